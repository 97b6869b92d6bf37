/*
 * Hosts the home screen and drives trip refreshing from two triggers: a connectivity broadcast
 * received while the activity is started, and the "DB_TRIPLIST" database callback registered on
 * each resume. Both paths first validate a token through Validator. An empty answer opens the
 * force-upgrade dialog; otherwise the first active trip found goes to TripRefresher, in one case
 * only after a package check. The refreshEnabled flag gates the connectivity path and is set back
 * to true when a trip list arrives or a refresh finishes, while paused and the stored refresh time
 * throttle the trip-list path. onCreate must assign safeContext and the receiver callback before
 * anything reads those lateinit fields.
 */
package com.dalrotia.mdesmdp.activities

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.dalrotia.mdesmdp.AppController
import com.dalrotia.mdesmdp.navigation.TripRefresher
import com.dalrotia.mdesmdp.navigation.TripUtils
import com.dalrotia.mdesmdp.connectivity.ConnectivityReceiver
import com.dalrotia.mdesmdp.service.validation.Validator
import com.dalrotia.mdesmdp.service.version.VersionChecker
import com.dalrotia.merci.np.R
import lib.app.core.alms.session.AlmsSession
import app.base.BaseActivity
import app.config.remote.ResourceStore
import app.analytics.AnalyticsTracker as DatabaseObserver
import app.prefs.PreferenceStore
import app.util.FeatureFlags as StringUtils
import app.util.AndroidUtils as UtilityUi
import app.bridge.DeviceInfoHolder
import app.config.flags.DebugFlags
import app.trip.TripObject
import app.init.AppInitializer
import app.profile.session.ProfileManager
import lib.app.core.prompt.PromptManager
import app.analytics2.ActivityTracker
import app.trips.TripRepository
import lib.app.core.upgrade.ForceUpgradeDialogFragment
import lib.app.core.upgrade.ForceUpgradeListener
import lib.app.core.verification.PackageVerifier
import logging.core.Logger
import java.lang.ref.WeakReference
import java.util.Locale

open class HomeActivity : BaseActivity(), ForceUpgradeListener {

    /**
     * Set true on every pause and read by shouldRefreshTrips; while it is false and no webview
     * return is flagged, trips refresh without the time check.
     */
    private var paused = false
    private val connectivityReceiver = ConnectivityReceiver()
    private val tripRefreshTimeKey = "TRIP_REFRESH_TIME"
    private val navigatedFromWebviewKey = "NAVIGATED_FROM_WEBVIEW"
    private var refreshEnabled = true

    /**
     * Assigned to this in onCreate; any read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var safeContext: Context
    /**
     * Assigned only by createForceUpgradeDialog, so updateForceUpgradeText and
     * styleForceUpgradeDialog depend on that having run first.
     */
    private lateinit var forceUpgradeDialogFragment: ForceUpgradeDialogFragment

    /**
     * A set webview flag is cleared and then, like a paused state, falls through to the interval
     * check instead of returning true.
     */
    private fun shouldRefreshTrips(): Boolean {
        val prefs = PreferenceStore.preferences
        if (prefs.getBoolean(navigatedFromWebviewKey, false)) {
            prefs.edit {
                putBoolean(navigatedFromWebviewKey, false)
            }
        } else if (!paused) {
            return true
        }
        // A missing or non-numeric config gives 15 minutes, i.e. 15 * 60 * 1000 = 900000 ms.
        val refreshIntervalMinutes = ResourceStore.getConfig("tripCardRefreshInterval").toLongOrNull() ?: 15L
        val lastRefreshInMs = prefs.getLong(tripRefreshTimeKey, 0L)
        // With a last refresh at 1,000,000 ms and now 1,500,000, the gap of 500,000 is below
        // 900,000, so the result is false; a clock earlier than the stored time also gives false.
        return System.currentTimeMillis().let {
            it > lastRefreshInMs && it - lastRefreshInMs > refreshIntervalMinutes * 60 * 1000
        }
    }

    private fun updateForceUpgradeText() {
        // Stored preference texts take priority over the remote-config defaults, and a null result
        // becomes an empty string.
        val upgradeMessageText =
            PreferenceStore.preferences
                .getString("FORCE_UPGRADE_TEXT", ResourceStore.getText("tx_merciapps_upgrade_forced"))
            ?: ""
        // The app name is the single format argument for the message.
        val upgradeMessage = StringUtils.format(upgradeMessageText, listOf(getString(R.string.app_name)))
        val upgradeRequired =
            PreferenceStore.preferences
                .getString("FORCE_UPGRADE_REQUIRED_TEXT", ResourceStore.getText("tx_merciapps_upgrade_required"))
            ?: ""
        val upgradeButtonText = ResourceStore.getText("tx_merciapps_upgrade")
        forceUpgradeDialogFragment.setContent(
            UtilityUi.getCompatDrawable(
                safeContext,
                R.drawable.img_force_upgrade_bg
            ),
            upgradeRequired,
            upgradeMessage,
            upgradeButtonText
        )
    }


    private fun showStartupNotice() {
        AlmsSession(safeContext).start { }
    }

    private fun checkSessionState() {
        if (AppController.instance.renewSession) {
            VersionChecker.check(this, true) { }
            if (StringUtils.parseFlag(ResourceStore.getConfig("enableALMS")))
                showStartupNotice()
            // This branch runs only when renewSession is true, so this clears it and later resumes
            // take the plain version check.
            AppController.instance.renewSession = !AppController.instance.renewSession
        } else {
            VersionChecker.check(this) { }
        }
    }

    private fun loadUserProfile() {
        registerConnectivityListener {
            // The validated token itself is passed on as the id that openTripById looks up.
            handleConnectivityChange { openTripById(it) }
        }
    }

    fun refreshUserProfile() {
        observeUserProfiles(RefreshProfileOnStart.INSTANCE as (Boolean) -> Unit)
    }

    private fun observeTripList() {
        DatabaseObserver.registerCallback("DB_TRIPLIST") { tripList ->
            if (shouldRefreshTrips()) {
                // Here the token only gates the call; the trip-list value, or an empty string if
                // it is null, is what gets looked up.
                handleConnectivityChange { openTripById(tripList.orEmpty()) }
            }
        }
    }

    private fun observeTripListUpdates() {
        DatabaseObserver.registerCallback("DB_TRIPLIST") {
            refreshEnabled = true
        }
    }

    private fun createForceUpgradeDialog() {
        // The first lambda finishes every activity in the task, the second only this one.
        forceUpgradeDialogFragment = ForceUpgradeDialogFragment.newInstance(
            this,
            { finishAffinity() },
            { finish() }
        )
        forceUpgradeDialogFragment.show(supportFragmentManager, "forceUpgrade")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Applies the device language before onCreate, so resources loaded afterwards already use
        // it.
        detectDefaultLanguage(DeviceInfoHolder.getLanguage())
    }

    override fun styleForceUpgradeDialog() {

        forceUpgradeDialogFragment.setColor(R.color.colorPrimaryDark)
        forceUpgradeDialogFragment.setAnimation(R.style.DialogAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        safeContext = this

        val preference = PreferenceStore.preferences
        // commit = true writes synchronously, so both values are stored before the profile and
        // trip loading below starts.
        preference.edit(commit = true) {
            putString("login", "false")
            putString("lastSearchSince", "0")
        }

        AppInitializer.getInstance().setLoginService(ProfileManager(this))
        // Sets the receiver callback. This has to come before DynamicHomeCardLoader, because the
        // companion registerConnectivityListener reads the existing callback and an unset lateinit
        // would throw.
        loadUserProfile()
        DynamicHomeCardLoader(this).invoke()
    }

    override fun onDestroy() {
        Validator.setActive(false)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        ActivityTracker.INSTANCE.trackPause(this)
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.INSTANCE.trackResume(this)
        UtilityUi.updateDefaultLocale(safeContext, DeviceInfoHolder.getLanguage())
        observeTripListUpdates()
        // A LaunchActivity subclass gets only tracking, the locale update and the trip-list flag
        // reset; session, trip, profile and prompt handling are skipped.
        if (this !is LaunchActivity) {
            checkSessionState()

            if (StringUtils.isFeatureEnabled(ResourceStore.getConfig("tripCardSync"), false))
                observeTripList()
            refreshUserProfile()

            if (ResourceStore.isPromptEnabled())
                PromptManager.show(safeContext as AppCompatActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop, so connectivity changes are handled only
        // between start and stop.
        registerReceiver(
            connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        ActivityTracker.INSTANCE.trackStart(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(connectivityReceiver)
    }


    private fun observeUserProfiles(callback: (Boolean) -> Unit) {
        // A stored sign-in answer signs the member in again (consent) before the callback runs.
        DatabaseObserver.registerCallback(
            "DB_USERPROFILES_RESPONSE", LoginResultHandler(callback) as (String?) -> Unit
        )
    }

    private fun fetchTokenInfo(callback: (String) -> Unit) {
        Validator.validate(
            WeakReference<Context>(applicationContext)
        ) { token ->
            // An empty validation result requires the user to upgrade the app
            if (token.isNullOrEmpty()) createForceUpgradeDialog() else callback(token)
        }
    }

    private fun detectDefaultLanguage(language: String) {
        val locale = StringUtils.toLocale(language)
        // Sets both the JVM default locale and this context's resource configuration, so
        // formatting and string lookups agree.
        Locale.setDefault(locale)
        UtilityUi.updateDefaultLocale(this, language)

        val res = resources
        val conf = res.configuration
        conf.setLocale(locale)
        resources.updateConfiguration(conf, resources.displayMetrics)
    }

    private fun openTripById(ppr: String) {
        // Only the first active trip is used; when there is no active trip, nothing happens.
        val matchingTripItems = TripUtils.filterActiveTrips(TripRepository.getTrips(ppr))
        if (matchingTripItems.isNotEmpty()) {
            val matchingItem = matchingTripItems[0]
            // When the running package matches DeviceInfoHolder's package id, the trip starts only
            // inside PackageVerifier's callback.
            if (safeContext.packageName == DeviceInfoHolder.getPackageId()) {
                val packageName = safeContext.packageName
                PackageVerifier.verify(packageName ?: "com.dalrotia.mdp") { startTrip(matchingItem) }
            } else {
                startTrip(matchingItem)
            }
        }
    }

    private fun registerConnectivityListener(connectivityCallback: () -> Unit) {
        // refreshEnabled is read when a broadcast arrives rather than when this is set, so later
        // changes to it take effect.
        connectivityReceiver.connectivityCallback = {
            if (refreshEnabled) connectivityCallback()
        }
    }

    private fun handleConnectivityChange(callback: (String) -> Unit) {
        fetchTokenInfo { callback(it) }
        Logger.log("Connectivity Change received")
    }

    override fun bindForceUpgradeContent() {
        updateForceUpgradeText()
    }

    companion object {
        /**
         * DynamicHomeCardLoader's hook: each connection also runs the callback, after the one set
         * before; it gets no versions of its own (null: the app data's dynamicHomeCard).
         */
        @JvmStatic
        fun registerConnectivityListener(activity: HomeActivity, callback: (String?) -> Unit) {
            val before = activity.connectivityReceiver.connectivityCallback
            // Each call wraps the previous callback, so repeated registrations nest and run in
            // order.
            activity.connectivityReceiver.connectivityCallback = { before(); callback(null) }
        }
    }

    private fun startTrip(trip: TripObject) {
        DebugFlags.setEnabled(true)
        // The non-null assertions throw if the trip lacks a booking reference or last name;
        // completion re-enables connectivity refreshes.
        TripRefresher.INSTANCE.startRefresh(
            applicationContext,
            trip.bookingRef!!,
            trip.lastName!!
        ) { refreshEnabled = true }
    }

}
