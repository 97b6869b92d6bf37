/*
 * Hosts the home screen: it applies the theme and toast styling, owns the fragment navigator, and
 * reacts to the result of the device-location request. It routes push-notification extras to a web
 * view, an external browser, a stored notification card or a bottom tab. When it starts, it
 * validates an expirable link that was saved in preferences. The primary and secondary tab buttons
 * are written through the companion bridges, and then `onTabsUpdated` fills `tabKeys` from the
 * primary list. `navigator` is set in `onCreate`, so every navigation path depends on that having
 * run first.
 */
package com.dalrotia.mdesmdp.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import app.analytics.Analytics
import app.bus.EventBus as MessageBus
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.theme.ColorConfig
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.util.AndroidUtils
import app.push3.PushNotification
import app.mdp.core.model.data.button.CustomButton
import app.mdp.core.home.ui.events.LocationDeniedEvent
import app.mdp.core.home.ui.events.NotificationCardEvent
import app.mdp.core.home.ui.events.RefreshEvent
import app.mdp.core.links.api.LinkValidator
import app.quavaro.QuavaRoValidator
import app.dialog.ProgressDialogWrapper
import com.dalrotia.mdesmdp.ViewIds
import com.dalrotia.mdesmdp.navigation.FragmentNavigator
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent
import com.dalrotia.mdp.webview.WebViewActivity
import com.dalrotia.merci.np.R
import java.text.ParseException
import java.text.SimpleDateFormat

class MainActivity : HomeActivity() {

    /**
     * Assigned in onCreate; reading it earlier, including through getNavigator, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigator: FragmentNavigator
    private val customDealKey = "CUSTOM_DEAL_OBJECT"
    private var localSearchKey = "LOCAL_SEARCH_DATA"
    private var progressDialog: ProgressDialogWrapper? = null
    private val locationRequestCode = 1000
    private val locationPopupDismissedKey = "LOCATION_POPUP_DISMISSED"
    /**
     * When set, this is consulted on back press; only an explicit false blocks the back press,
     * while null or no callback allows it.
     */
    private var backPressCheck: (() -> Boolean?)? = null
    /**
     * Primary bottom-tab buttons, empty until the companion's setTabs replaces the list;
     * collectTabKeys and updateTab read it.
     */
    private var customButtons = listOf<CustomButton>()
    private var secondaryButtons = listOf<CustomButton>()
    /**
     * Pattern used to parse the card expiry after its first colon is removed: date, hour and
     * minute run together, then a zone offset.
     */
    private val cardExpiryFormat = "yyyyMMdd HHmm Z"
    private val tabCount = 5
    /**
     * Only grows: collectTabKeys adds to it and no shown code clears it, so keys from earlier
     * button lists stay.
     */
    private var tabKeys: HashSet<String> = HashSet<String>()
    private val quavaRoKey = "EXPIRABLE_LINK_TO_VALIDATE"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigator = FragmentNavigator(this)
        applyStaticSkin()
        listenToCustomButtons(DeepLinkHandler(this) as (String) -> Unit)
        progressDialog = ProgressDialogWrapper(this)
        // With no "toastMsgText" style the typeface stays null and the toast config falls back to
        // Typeface.DEFAULT.
        val themeTextStyle = ColorConfig.getTextStyle("toastMsgText")
        val toastMsgTextStyle = if(themeTextStyle != null)
            ViewStyler.getTypeface(this, themeTextStyle.font) else null
        es.dmoral.toasty.Toasty.Config.getInstance().apply {
            // Only the first configured colour is used; Color.parseColor throws
            // IllegalArgumentException on a malformed colour string.
            setTextColor(Color.parseColor(ColorConfig.getColors("toastMsgText")[0]))
            setInfoColor(Color.parseColor(ColorConfig.getColors("toastMsgBg")[0]))
            setToastTypeface(toastMsgTextStyle ?: Typeface.DEFAULT)
            apply()
        }
    }

    private fun applyStaticSkin() {
        // Seeds the skin only once, when the stored value is missing or empty; commit writes
        // synchronously before onCreate continues.
        if (PreferenceStore.getPreferences().getString("PARAM_STATIC_SKIN", "").isNullOrEmpty()) {
            PreferenceStore.getPreferences().edit().apply {
                putString("PARAM_STATIC_SKIN", ResourceStore.getConfigValue("staticSkin"))
                commit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the location request is handled here; other request codes and other result codes go
        // straight to super.
        if (requestCode == locationRequestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    timber.log.Timber.d("Device Location turned on")
                    MessageBus.getInstance().post(RefreshEvent())
                    PreferenceStore.getPreferences().edit().apply {
                        putBoolean("LOCATION_PERMISSION_DENIED", false)
                        apply()
                    }
                }

                // A cancel records both that the popup was dismissed and that location is denied,
                // in two separate edits, and then notifies listeners.
                Activity.RESULT_CANCELED -> {
                    timber.log.Timber.d("Device Location turned off")
                    PreferenceStore.getPreferences().edit().apply {
                        putBoolean(locationPopupDismissedKey, true)
                        apply()
                    }
                    // location turned off
                    PreferenceStore.getPreferences().edit().apply {
                        putBoolean("LOCATION_PERMISSION_DENIED", true)
                        apply()
                    }
                    MessageBus.getInstance().post(LocationDeniedEvent())

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // markSheetOpen below runs even when the callback blocks the back press.
        val allowBackPress = backPressCheck?.invoke() ?: true
        if (allowBackPress) {
            super.onBackPressed()
        }
        markSheetOpen()
    }

    private fun markSheetOpen() {
        PreferenceStore.getPreferences().edit().apply {
            putString("SHEET_STATE", "open")
            apply()
        }
    }

    // Collects the tab keys of the primary buttons, always including "MORE-N"
    private fun collectTabKeys() {
        // Names are grouped by prefix, so "HOME-2" is stored as "HOME"; any other name is stored
        // verbatim, and buttons with a null name are skipped.
        for (button in customButtons) {
            val tabName = button.tabName
            if (tabName != null) {
                when {
                    tabName.startsWith("HOME") -> tabKeys.add("HOME")
                    tabName.startsWith("BOOKFLIGHT") -> tabKeys.add("BOOKFLIGHT")
                    tabName.startsWith("VIEWPROFILE") -> tabKeys.add("VIEWPROFILE")
                    else -> tabKeys.add(tabName)
                }
            }
        }
        if (!tabKeys.contains("MORE-N")) {
            tabKeys.add("MORE-N")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the navigator's shared current tag so a later instance does not inherit this
        // one's tab.
        FragmentNavigator.setCurrentTag("")
        backPressCheck = null
        markSheetOpen()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent matters because the MYTRIPS destination reads the booking reference
        // from the activity's intent, not from the bundle.
        setIntent(intent)
        // Passing a null date means an internal-url promo opens only the web view, with no tab
        // navigation first.
        handlePushIntent(null, intent?.getExtras())
    }

    override fun onStart() {
        super.onStart()
        if (PreferenceStore.getPreferences().getString(quavaRoKey, "")?.isNotEmpty() == true)
            validateQuavaRo()
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps the loading dialog shown by validateQuavaRo from outliving the
        // visible activity.
        progressDialog?.dismiss()
    }

    fun validateQuavaRo() {
        val link = PreferenceStore.getPreferences().getString(quavaRoKey, "")
        // These navigation flags travel with PasswordResetAction.
        var params = HashMap<String, Boolean>()
        params["ADD_TO_BACKSTACK"] = true
        params["ANIMATE_TRANSACTION"] = true
        if (!link.isNullOrBlank()) {
            val linkValidator: LinkValidator = QuavaRoValidator(this)
            progressDialog?.show(ResourceStore.getTranslation("tx_merciapps_loading"))
            // value of the link's "hash" parameter, or an empty string if there is none
            val hash = link!!.split("hash=").let {
                // Example: "x?hash=ab12&y=1" splits into ["x?", "ab12&y=1"], and the part before
                // the first "&" gives "ab12".
                if (it.size >= 2)
                    it[1].split("&")[0]
                else ""
            }
            // Kept for the new password: PasswordChanger sends it with this hash.
            PreferenceStore.getPreferences().edit().putString("EXPIRABLE_LINK_HASH", hash).apply()
            // The stored link under quavaRoKey is not removed here, so onStart repeats the
            // validation while it is still present.
            linkValidator.validate(hash, PasswordResetAction(this, params)::clearPasswordAndNotify
            )
        }
    }

    /**
     * Returns the live set itself, so callers see later additions.
     */
    fun getTabKeysSnapshot() = tabKeys

    /**
     * Passing null removes the check, and back presses are then always allowed.
     */
    fun setBackPressCheck(callback: (() -> Boolean?)?) {
        backPressCheck = callback
    }

    fun listenToCustomButtons(callback: ((String) -> Unit)? = null) {
        ResourceStore.observe("customButtons",
                BottomTabsUpdater(this, callback) as (Nothing) -> Unit)
    }

    private fun navigateTo(url: String) {
        // The value is used directly as a tab name when the tab is opened.
        navigator.openTab(CustomButton(tabName = url))
    }

    private fun handlePushIntent(date: String?, extras: Bundle?): Boolean {
        val payload = extras?.getParcelable("PushNotification") as PushNotification?
        when {
            // Cases are tried in order: parcelled promo, promo in plain extras, parcelled card,
            // card in plain extras, then destination. Only the first match runs.
            payload?.notificationIdentifier == "promo" && payload.ctaAction.length > 0 ->
                return handlePromoUrl(payload?.ctaType,
                        payload?.ctaAction,
                        payload?.pageTitle, date)

            // With no page title in the extras, the translated company name becomes the web-view
            // title.
            extras?.getString("notification-identifier") == "promo" &&
                    !extras.getString("cta-action").isNullOrEmpty() ->
                return handlePromoUrl(extras?.getString("cta-type") ?: "",
                        extras?.getString("cta-action") ?: "",
                        extras?.getString("page-title")
                                ?: ResourceStore.getTranslation("tx_merciapps_company"),
                        date)

            // The card branches always return false, because handleCardExpiry does.
            !payload?.cardUrl.isNullOrEmpty() && !payload?.cardExpiry.isNullOrEmpty() -> {
                payload?.let {
                    return handleCardExpiry(it.cardUrl, it.cardExpiry)
                }
            }

            !extras?.getString("CARD_URL").isNullOrEmpty() &&
                    !extras?.getString("CARD_EXPIRY").isNullOrEmpty() -> {
                extras?.let {
                    val cardUrl = it.getString("CARD_URL") ?: ""
                    val cardExpiry = it.getString("CARD_EXPIRY") ?: ""
                    return handleCardExpiry(cardUrl, cardExpiry)
                }
            }

            else -> return handleDestination(extras)
        }
        return false
    }

    private fun handleDestination(bundle: Bundle?): Boolean {
        return bundle?.let {
            // Returns true only for the four known destinations; a missing bundle or an unknown
            // destination gives false.
            when (it.get("intent_key_destination")) {
                "HOME" -> {
                    navigator.openTab(CustomButton(tabName = "HOME"))
                    true
                }

                "SEARCH" -> {
                    // The whole incoming bundle is forwarded to the search tab.
                    navigator.openTab(CustomButton(tabName = "BOOKFLIGHT"), bundle = bundle)
                    true
                }

                "MYTRIPS" -> {
                    // The booking reference is read from the activity's intent (the latest one,
                    // as onNewIntent keeps it), not from the bundle passed in.
                    if (intent.hasExtra("intent_key_booking_ref"))
                        navigator.openTab(CustomButton(tabName = "RETRIEVE"),
                                params = hashMapOf("intent_key_booking_ref"
                                        to intent.getStringExtra("intent_key_booking_ref")))
                    else {
                        navigator.openTab(CustomButton(tabName = "RETRIEVE"))
                    }
                    true
                }

                "MORE" -> {
                    navigator.openTab(CustomButton(tabName = "MORE"))
                    true
                }

                else -> false
            }
        } ?: false
    }

    private fun handleCardExpiry(cardUrl: String, cardExpiry: String): Boolean {
        // Example: "D 18:30 +0100" splits on ":" into "D 18" and "30 +0100", which join to "D 1830
        // +0100". A value with no colon throws IndexOutOfBoundsException and expiry becomes 0.
        val expiry: Long = try {
            val dateComponents = cardExpiry.trim().split(":")
            val expiryTimestamp = dateComponents[0] + dateComponents[1]
            SimpleDateFormat(cardExpiryFormat).parse(expiryTimestamp).time
        } catch (ex: IndexOutOfBoundsException) {
            timber.log.Timber.e(ex)
            0L
        } catch (ex: ParseException) {
            timber.log.Timber.e(ex)
            0L
        }
        // An expiry of 0 from a failed parse is always in the past, so the card is stored only
        // when the expiry is empty or still ahead.
        if (cardExpiry.isEmpty() || System.currentTimeMillis() <= expiry) {
            PreferenceStore.getPreferences().edit().apply {
                putString("PUSH_NOTIFICATION_CUSTOM_CARD_URL", cardUrl)
                commit()
            }
            Analytics.track("notificationCard", "true")
            MessageBus.getInstance().post(NotificationCardEvent())
        }
        return false
    }

    private fun handlePromoUrl(urlType: String?, url: String?, pageTitle: String?, date: String?): Boolean {
        // Only internal-url returns true; for it, a non-null date is first opened as a tab, and
        // then the web view opens over it.
        when (urlType) {
            "internal-url" -> {
                date?.let {
                    navigateTo(it)
                }
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this,
                        WebViewActivity::class.java,
                        arrayOf<Pair<String, Any?>>("WV_TITLE" to pageTitle,
                                "WV_REQ_URL" to url))
                return true
            }
            "external-url" -> AndroidUtils.openExternalUrl(this,
                    url,
                    ColorResolver.resolve("primaryColor"))
            else -> {
                timber.log.Timber.d("Wrong Push Notification Url ")
            }
        }
        return false
    }

    fun updateTab(customButton: CustomButton) {
        // Primary matches update that tab's title from the stored button, not from the argument.
        val indexInPrimary = indexOfTab(customButton, customButtons)
        if (indexInPrimary != -1){
            val bottomNavigationComponent = findViewById<BottomNavigationComponent>(ViewIds.bottomBar)
            bottomNavigationComponent.setTabTitle(indexInPrimary, customButtons[indexInPrimary].title ?: "")
        }

        val indexInSecondary = indexOfTab(customButton, secondaryButtons)
        // A secondary match, or any tab name containing "MORE", refreshes the overflow tab instead
        // of a title.
        if(indexInSecondary != -1 || customButton.tabName.toString().contains("MORE")) {
            val bottomNavigationComponent = findViewById<BottomNavigationComponent>(ViewIds.bottomBar)
            bottomNavigationComponent.updateMoreTab()
        }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    // Bridges for the Java callbacks of this package (Kotlin's synthetic accessor forms).
    companion object {
        // Each bridge reads or writes one private member. setTabs and setActiveTab replace the
        // button lists, and onTabsUpdated must follow setTabs for tabKeys to reflect the new
        // buttons.
        @JvmStatic fun getTabCount(activity: MainActivity) = activity.tabCount
        @JvmStatic fun setActiveTab(activity: MainActivity, buttons: List<CustomButton>) { activity.secondaryButtons = buttons }
        @JvmStatic fun setTabs(activity: MainActivity, buttons: List<CustomButton>) { activity.customButtons = buttons }
        @JvmStatic fun onTabsUpdated(activity: MainActivity) = activity.collectTabKeys()
        @JvmStatic fun getTabKey(activity: MainActivity) = activity.customDealKey
        @JvmStatic fun getTabStateKey(activity: MainActivity) = activity.localSearchKey
        @JvmStatic fun getNavigator(activity: MainActivity) = activity.navigator
        @JvmStatic fun tryDeepLink(activity: MainActivity, link: String, extras: Bundle?) = activity.handlePushIntent(link, extras)
        @JvmStatic fun openFallback(activity: MainActivity, link: String) = activity.navigateTo(link)
        @JvmStatic fun getPasswordKey(activity: MainActivity) = activity.quavaRoKey
        @JvmStatic fun getProgressDialog(activity: MainActivity) = activity.progressDialog
    }

    private fun indexOfTab(button: CustomButton, tabs: List<CustomButton>): Int {
        for(i in 0 until tabs.count()) {
            val tabName = tabs[i].tabName
            // The first entry wins that equals the requested name or starts with it, so a stored
            // "HOME-2" matches a requested "HOME". Null names compare as the text "null".
            if(tabName == button.tabName || tabName.toString().startsWith(button.tabName.toString())) {
                return i
            }
        }
        return -1
    }
}
