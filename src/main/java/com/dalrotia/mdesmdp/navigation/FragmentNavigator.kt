/*
 * Hosts the app's screens inside one activity. Each public open method builds one fragment and
 * passes it to showFragment, which replaces the content of R.id.container, can apply slide
 * animations and can add a back-stack entry. Button presses enter through clickCustomButton.
 * Custom, profile and chat-bot types lead to actions (a web view, a custom tab, the check-in
 * launcher or the profile), and every other type goes to routeByName, which picks a fragment by
 * the prefix of the button type. navigateToDestination and openProfileSection route by destination
 * name instead. A companion currentTag, shared by all instances, together with MainActivity's tab
 * keys, decides which transactions are skipped, when the bottom bar is hidden or restored, and
 * which back-press check navigateTo and onTagSelected install.
 */
package com.dalrotia.mdesmdp.navigation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.actions.ActionRegistry
import app.analytics.Analytics
import app.boardingpass.upcoming.BoardingPassFragment
import app.bridge.DeviceInfoHolder
import app.mdp.core.model.data.button.CustomButton
import app.search.callbacks.FragmentCallbacks
import app.bridge.navigation.ProfileTracker
import app.checkin.form.CheckinFragment
import app.cookie.fragment.CookiePreferenceFragment
import app.analytics.AnalyticsTracker
import app.prefs.PreferenceStore
import app.enroll.view.EnrollFragment
import app.flightstatus.ui.FlightStatusFragment
import app.home.HomeFragment
import app.launcher.CheckInLauncher
import logging.core.Logger
import app.login.forgotpassword.view.ForgotPasswordFragment
import app.login.navigation.LoginFragment
import app.zallato.ui.ContactDetailsFragment
import app.zallato.ui.ZallaToFragment
import app.zallato.ui.PassportDetailsFragment
import app.zallato.ui.PersonalInformationFragment
import app.zallato.ui.PersonalInformationFragment2
import app.zallato.ui.PreferencesFragment
import app.zallato.ui.ProfileFragment
import app.zallato.ui.RetroClaimMilesFragment
import app.zallato.ui.VouchersFragment
import app.password.confirm.ConfirmPasswordFragment
import app.search.page.SearchPageFragment as BookFlightFragment
import app.settings.SettingsFragment
import app.style.color.ColorResolver
import app.timetable.TimeTableFragment
import app.trips.list.TripListPageFragment
import app.ui.socialmenu.SocialMenuFragment
import app.util.AndroidUtils
import app.util.FeatureFlags
import app.voucher.ProfileData
import com.dalrotia.mdesmdp.ViewIds
import com.dalrotia.mdesmdp.activities.MainActivity
import com.dalrotia.mdp.boardingpasspage.boardingpassdetailspage.BoardingPassDetailsFragment
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent
import com.dalrotia.mdp.webview.WebViewActivity
import com.dalrotia.merci.np.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Navigator that hosts fragments inside a given [AppCompatActivity] and
 * keeps track of the current tag to avoid unnecessary transactions.
 */
class FragmentNavigator(private val activity: AppCompatActivity) : FragmentCallbacks,
    ProfileTracker {
    /**
     * Only openLogin reads this list. When it contains "LOGIN", the login screen receives the
     * caller's bundle as it is, without the added DISPLAY_BACK flag.
     */
    private val tagStack = ArrayList<String>()

    /**
     * Members here are static, so currentTag is shared by every FragmentNavigator in the process.
     * The bridges take the navigator as an explicit first argument so that Java callers can reach
     * its private members.
     */
    companion object {
        /** Tag of the currently visible fragment. Used to avoid duplicate transactions. */
        private var currentTag = ""
        /** Lets callers outside of this class change the current tag. */
        fun setCurrentTag(tag: String) {
            // This write changes the skip check in showFragment for every instance. Storing ""
            // makes the next showFragment call run a transaction whatever tag it receives.
            currentTag = tag
        }

        // Bridges for the Java callbacks of this package (Kotlin's synthetic accessor forms).
        @JvmStatic
        fun getActivity(host: FragmentNavigator): AppCompatActivity = host.activity

        /** The default-argument form of [clickCustomButton] (masks 4 and 6 leave data, and properties, out). */
        @JvmStatic
        fun handleCustomButton(host: FragmentNavigator, button: CustomButton, properties: Map<String, Any>?,
                               data: Bundle?, mask: Int, marker: Any?) =
            host.clickCustomButton(button, HashMap(properties ?: emptyMap()), data)

        // Delegates to the private buildUrl with the same url and flow. For example, flow
        // "check-in" gets the ENC and ENCT query parameters added.
        @JvmStatic
        fun buildUrlFor(host: FragmentNavigator, url: String, flow: String): String = host.buildUrl(url, flow)

        // Delegates to flowToCode. "booking" maps to "DDS", "check-in" maps to "SSCI", and any
        // other name maps to "".
        @JvmStatic
        fun flowCodeOf(host: FragmentNavigator, flow: String): String = host.flowToCode(flow)

        // The mask and marker arguments are not read. isProtectionRequired is always passed on
        // explicitly, so the private method's default of true never applies through this bridge.
        @JvmStatic
        fun openUrl(host: FragmentNavigator, type: String, title: String, url: String, flow: String,
                    isProtectionRequired: Boolean, mask: Int, marker: Any?) =
            host.openUrl(type, title, url, flow, isProtectionRequired)
    }

    // ---------------------------------------------------------------------------------
    // Fragment factory methods – each creates the fragment and then forwards the call
    // to `showFragment`.
    // ---------------------------------------------------------------------------------

    fun openMyTrips(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for button types starting with "FLIFO", and the full
        // type name becomes the tag. Like the other open methods, it only builds the fragment and
        // leaves arguments, animation and back stack to showFragment.
        val frag: Fragment = FlightStatusFragment.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openForgotPassword(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // navigateToDestination calls this method for "FORGOT_PASSWORD_FRAGMENT" and uses that
        // name as the tag.
        val frag: Fragment = ForgotPasswordFragment.newInstance(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openHome(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        isBackPresent: Boolean,
    ) {
        // routeByName reaches this method for types starting with "HOME", always with the fixed
        // tag "HOME". The home fragment also receives a card click handler built around this
        // navigator.
        val frag: Fragment = HomeFragment.create(this, CustomCardClickHandler(this))
        showFragment(activity, frag, data, properties, tag, R.id.container, isBackPresent)
    }

    fun openLogin(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        val frag: Fragment = LoginFragment.Companion.newInstance(this)
        // The default bundle asks the login screen to display back. Example: with no "LOGIN" in
        // tagStack and data {X=1}, the bundle becomes {DISPLAY_BACK=true, X=1}, and a DISPLAY_BACK
        // key in data overrides the default because putAll runs second. With "LOGIN" present, data
        // is used alone and may be null.
        var bundle: Bundle? = bundleOf("DISPLAY_BACK" to true)
        if (tagStack.contains("LOGIN")) {
            bundle = data
        } else if (data != null) bundle?.putAll(data)
        showFragment(activity, frag, bundle, properties, tag, R.id.container, is_back_present)
    }

    fun openMilesActivities(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "MILES_ACTIVITIES", with PROFILE_DATA in data.
        val frag: Fragment = ZallaToFragment.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openClaimMissingMiles(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "CLAIM_MISSING_MILES". Its bundle carries
        // PROFILE_DATA and also DISPLAY_BACK=true.
        val frag: Fragment = RetroClaimMilesFragment.newInstance(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openMore(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for types starting with "MORE". The menu fragment also
        // gets a button click handler built around this navigator.
        val frag: Fragment = SocialMenuFragment.create(this, CustomButtonClickHandler(this))
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /** Builds passport-details fragment and shows it with supplied navigation params. */
    fun openPassportDetails(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "PASSPORT_DETAILS", with PROFILE_DATA in data.
        val frag: Fragment = PassportDetailsFragment.factory.newInstance(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openPersonalInformation(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "PERSONAL_INFORMATION", with PROFILE_DATA in
        // data.
        val frag: Fragment = PersonalInformationFragment.newInstance(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openPreferences(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "PREFERENCES", with PROFILE_DATA in data.
        val frag: Fragment = PreferencesFragment.FACTORY.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openBookFlight(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for types starting with "BOOKFLIGHT", with the fixed tag
        // "BOOKFLIGHT". mapTagName also maps "search_page_fragment" to this tab name.
        val frag: Fragment = BookFlightFragment.FACTORY.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openSettings(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for types starting with "SETTING", and the full type
        // name becomes the tag.
        val frag: Fragment = SettingsFragment.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /** Opens the time-table fragment with the supplied navigation parameters. */
    fun openTimetable(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for types starting with "TIMETABLE", and the full type
        // name becomes the tag.
        val frag: Fragment = TimeTableFragment.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /** Shows the travel-companions profile fragment described by the supplied navigation params. */
    fun openTravelCompanions(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "TRAVEL_COMPANIONS", with PROFILE_DATA in data.
        val frag: Fragment = PersonalInformationFragment2.FACTORY.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /** Opens the trips retrieval fragment. */
    fun openRetrieve(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for types starting with "RETRIEVE", and the full type
        // name becomes the tag.
        val frag: Fragment = TripListPageFragment.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /**
     * Builds the profile fragment, hides the bottom bar when [tag] is not one of its tabs
     * and shows the fragment in the host container.
     */
    fun openViewProfile(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        val frag: Fragment = ProfileFragment.newInstance(this, this)
        if (activity is MainActivity) {
            val hostActivity: MainActivity = activity as MainActivity
            // mapTagName turns "VIEW_PROFILE" into "VIEWPROFILE". The bar is hidden only when that
            // name is not among the activity's tab keys. This method never makes the bar visible
            // again; onTagSelected does that.
            val mapped = mapTagName(tag)
            if (!hostActivity.getTabKeysSnapshot().contains(mapped))
                hostActivity.findViewById<BottomNavigationComponent>(ViewIds.bottomBar).visibility =
                    View.GONE
        }
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /** Creates a fragment for vouchers screen and shows it into the host container. */
    fun openVouchers(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "VOUCHERS", with PROFILE_DATA in data.
        val frag: Fragment = VouchersFragment.newInstance(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /** Builds a fragment for confirm password screen and shows it into the host container. */
    fun openConfirmPassword(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // navigateToDestination calls this method with the tag "CONFIRM_PASSWORD_FRAGMENT".
        // onTagSelected installs a bottom-bar back-press check for that exact tag.
        val frag: Fragment = ConfirmPasswordFragment.newInstance(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /**
     * Creates a fragment for the contact details screen and shows it into the host
     * container using the
     * supplied navigation data.
     */
    fun openContactDetails(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // openProfileSection calls this method for "CONTACT_DETAILS", with PROFILE_DATA in data.
        val frag: Fragment = ContactDetailsFragment.newInstance(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    fun openPreferencesList(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for types starting with "CHECKIN_HOME", and the full
        // type name becomes the tag.
        val frag: Fragment = CheckinFragment.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /** Shows the cookie preference fragment with optional navigation data. */
    fun openCheckInPage(source: String, data: Bundle?, tag: String, is_back_present: Boolean) {
        // The fragment receives a back-press action built around this navigator. The call below
        // leaves params at its default empty map, so ANIMATE_TRANSACTION is absent and the
        // transaction runs without animation.
        val frag: Fragment =
            CookiePreferenceFragment.companion.newInstance(this, BackPressAction(this))
        showFragment(
            activity,
            frag,
            data,
            tag = tag,
            is_back_present = is_back_present
        )
    }

    fun openBoardingPassDetails(source: String, data: Bundle?, tag: String, is_back_present: Boolean) {
        // With a MainActivity host, the bottom bar is always hidden here, whatever the tag.
        // navigateTo installs ShowMainBottomBarAction for "BOARDING_PASS_DETAILS" as the matching
        // back-press check.
        val frag: Fragment = BoardingPassDetailsFragment.newInstance(this, this)
        if (activity is MainActivity) {
            val hostActivity: MainActivity = activity as MainActivity
            hostActivity.findViewById<BottomNavigationComponent>(ViewIds.bottomBar).visibility =
                View.GONE
        }
        // The arguments are set before showFragment runs. When the tag check in showFragment skips
        // the transaction, the fragment still holds data but is never shown.
        frag.arguments = data
        showFragment(
                activity,
            frag,
            data,
            tag = tag,
                is_back_present = is_back_present
        )
    }

    fun openDetailsPage(
        source: String,
        data: Bundle?,
        properties: HashMap<String, Any>,
        tag: String,
        is_back_present: Boolean,
    ) {
        // routeByName reaches this method for types starting with "BOARDINGPASS", and the full
        // type name becomes the tag.
        val frag: Fragment = BoardingPassFragment.create(this)
        showFragment(activity, frag, data, properties, tag, R.id.container, is_back_present)
    }

    /**
     * Logs-out by clearing the login state, tracking it for analytics and wiping
     * cached user profiles.
     */
    fun logout() {
        // Consent is cleared first, so the value read back on the next line and tracked under
        // "login" reflects the logged-out state. The profile table is cleared last, with a
        // callback that holds this navigator.
        DeviceInfoHolder.setConsent(false)
        Analytics.track("login", DeviceInfoHolder.isConsent().toString())
        AnalyticsTracker.clearTable("DB_USERPROFILES", ClearProfilesCallback(this))
    }
    // ---------------------------------------------------------------------------------
    // Navigation callbacks
    // ---------------------------------------------------------------------------------
    /**
     * Registers the activity callback needed after navigating from [source] to
     * [destination].
     */
    override fun navigateTo(source: String, destination: String) {
        // Only a MainActivity host gets a back-press check. Example: VIEW_PROFILE reached from
        // ENROLL_FRAGMENT installs NavigateHomeAction, and from any other source it installs
        // PostTabResetAction. Destinations other than these two leave the current check unchanged.
        if (activity is MainActivity) {
            when (destination) {
                "VIEW_PROFILE" -> {
                    if (source == "ENROLL_FRAGMENT") (activity as MainActivity).setBackPressCheck(
                        NavigateHomeAction(this)
                    )
                    else (activity as MainActivity).setBackPressCheck(PostTabResetAction.INSTANCE)
                }

                "BOARDING_PASS_DETAILS" -> {
                    val hostActivity: MainActivity = activity as MainActivity
                    hostActivity.setBackPressCheck(ShowMainBottomBarAction(hostActivity))
                }
            }
        }
    }

    /** Nothing needs to happen when the tag changes. */
    override fun onTagChanged(tag: String) {
    }
    /** Restores the bottom bar and the activity callback when the fragment with [tag] is shown. */
    override fun onTagSelected(tag: String) {
        // Runs when a tag is selected. When the tag maps to a tab key, the bar is made visible if
        // it is not already. Example: "home_page_fragment" maps to "HOME", so it counts as a tab
        // when "HOME" is a tab key.
        if (activity is MainActivity) {
            val homeActivity = activity as MainActivity
            if (homeActivity.getTabKeysSnapshot().contains(mapTagName(tag))) {
                if (homeActivity.findViewById<BottomNavigationComponent>(ViewIds.bottomBar).visibility != View.VISIBLE) homeActivity.findViewById<BottomNavigationComponent>(
                    ViewIds.bottomBar
                ).visibility = View.VISIBLE
            }
            // Clearing must happen before the CONFIRM_PASSWORD_FRAGMENT case below; in the other
            // order, the null would overwrite the action just set. VIEW_PROFILE is excluded so
            // that the check navigateTo installed for the profile is kept.
            if (tag != "VIEW_PROFILE") homeActivity.setBackPressCheck(null)
            if (tag == "CONFIRM_PASSWORD_FRAGMENT") homeActivity.setBackPressCheck(
                ShowHostBottomBarAction(this)
            )
        }
    }
    // ---------------------------------------------------------------------------------

    /**
     * Starts the in-app web view activity using parameters contained in [params].
     */
    fun openWebView(params: Bundle?) {
        // A null params bundle opens nothing. Each of the seven extras is copied under the same
        // key, and an absent key becomes a null extra in the started activity.
        params?.let {
            activity.startActivity<WebViewActivity>(
                "WV_TITLE" to params.getString("WV_TITLE"),
                "WV_REQ_URL" to params.getString("WV_REQ_URL"),
                "WV_TYPE" to params.getString("WV_TYPE"),
                "WV_REQ_PARAMS" to params.getString("WV_REQ_PARAMS"),
                "WV_SOURCE" to params.getString("WV_SOURCE"),
                "WV_LIST_OF_PLUGINS" to params.getParcelableArrayList<Parcelable>(
                    "WV_LIST_OF_PLUGINS"
                ),
                "WV_INPUT_MODE" to params.getString("WV_INPUT_MODE"),
            )
        }
    }

    /**
     * Builds a bundle for opening chat-bot web view.
     */
    private fun buildChatBotBundle(button: CustomButton): Bundle {
        // actionData and title are turned into strings before use, so a null value becomes the
        // text "null" rather than an error.
        val params = button.actionData.toString()
        val title = button.title.toString()
        // actionData must be JSON with a "url" string. Otherwise JSONException goes to the
        // caller, which logs it, and nothing opens.
        val url = JSONObject(params).getString("url")
        // With consent given, user profiles are loaded before the web view starts. Without
        // consent, no load is requested.
        if (DeviceInfoHolder.isConsent()) UserProfileLoader.INSTANCE.loadUserProfiles()
        // The registered actions are passed to the web view under WV_LIST_OF_PLUGINS. WV_TYPE and
        // WV_SOURCE are both "CHATBOT", and WV_REQ_PARAMS and WV_INPUT_MODE are left out.
        val pluginList = ActionRegistry.instance.actions
        val bundle: Bundle = bundleOf(
            "WV_TITLE" to title,
            "WV_REQ_URL" to url,
            "WV_TYPE" to "CHATBOT",
            "WV_SOURCE" to "CHATBOT"
        )
        bundle.putParcelableArrayList("WV_LIST_OF_PLUGINS", pluginList)
        return bundle
    }

    /**
     * Opens the fragment for [destination], falling back to the profile sections
     * when the destination has no own screen.
     */
    fun navigateToDestination(
        source: String,
        destination: String,
        properties: HashMap<String, Any>,
        mBundle: Bundle?,
    ) {
        // Only a real Boolean counts here. A missing key, or the String "true", gives false.
        // handleCustomButton instead parses the value's text through FeatureFlags.
        val is_back_present: Boolean = properties["ADD_TO_BACKSTACK"] as? Boolean ?: false
        when (destination) {
            "VIEW_PROFILE" -> {
                // The caller's bundle is copied into a new one, so adding SOURCE does not change
                // mBundle. ANIMATE_TRANSACTION is written into the caller's own map, so the caller
                // sees that flag afterwards.
                val mBundle1 = Bundle()
                mBundle?.let { mBundle1.putAll(it) }
                mBundle1.putString("SOURCE", source)
                properties["ANIMATE_TRANSACTION"] = true
                openViewProfile(source, mBundle1, properties, "VIEW_PROFILE", is_back_present)
            }

            "FORGOT_PASSWORD_FRAGMENT" -> {
                openForgotPassword(source, mBundle, properties, "FORGOT_PASSWORD_FRAGMENT", is_back_present)
            }

            "CONFIRM_PASSWORD_FRAGMENT" -> {
                // destination equals "CONFIRM_PASSWORD_FRAGMENT" in this branch, so it serves
                // directly as the tag.
                openConfirmPassword(source, mBundle, properties, destination, is_back_present)
            }

            "ENROLL_FRAGMENT" -> {
                // Enrolment has no open method of its own, so the fragment is built and shown
                // here. navigateTo later gives VIEW_PROFILE a different back-press check when the
                // source is "ENROLL_FRAGMENT".
                val enrollFragment = EnrollFragment.newInstance(this)
                showFragment(
                    activity,
                    enrollFragment,
                    mBundle,
                    properties,
                    "ENROLL_FRAGMENT",
                    R.id.container,
                    is_back_present
                )
            }

            else -> {
                // Every other destination is treated as a profile section. A null bundle does
                // nothing. ProfileData is read under "profileData" and becomes null when that key
                // is missing or holds another type, in which case openProfileSection does nothing.
                if (mBundle != null) {
                    val profileData =
                        mBundle.get("profileData") as? ProfileData?
                    properties["ANIMATE_TRANSACTION"] = true
                    openProfileSection(destination, profileData, properties)
                }
            }
        }
    }

    fun openProfileSection(
        target: String,
        profileData: ProfileData?,
        properties: HashMap<String, Any>,
    ) {
        // Without profileData, nothing opens. Each section gets a fresh bundle holding only
        // PROFILE_DATA, an empty source and its own name as tag. Unknown targets and
        // "ACCOUNT_INFORMATION" open nothing.
        profileData?.let {
            val is_back_present: Boolean = properties["ADD_TO_BACKSTACK"] as? Boolean ?: false
            val bundle: Bundle = bundleOf("PROFILE_DATA" to profileData)
            when (target) {
                "PERSONAL_INFORMATION" -> {
                    openPersonalInformation(
                        "",
                        bundle,
                        properties,
                        "PERSONAL_INFORMATION",
                        is_back_present
                    )
                }

                "PREFERENCES" -> {
                    openPreferences("", bundle, properties, "PREFERENCES", is_back_present)
                }

                "MILES_ACTIVITIES" -> {
                    openMilesActivities("", bundle, properties, "MILES_ACTIVITIES", is_back_present)
                }

                "CLAIM_MISSING_MILES",
                -> {
                    bundle.putBoolean("DISPLAY_BACK", true)
                    openClaimMissingMiles(
                        "",
                        bundle,
                        properties,
                        "CLAIM_MISSING_MILES", is_back_present
                    )
                }

                "CONTACT_DETAILS" -> {
                    openContactDetails("", bundle, properties, "CONTACT_DETAILS", is_back_present)
                }

                "PASSPORT_DETAILS" -> {
                    openPassportDetails("", bundle, properties, "PASSPORT_DETAILS", is_back_present)
                }

                "TRAVEL_COMPANIONS" -> {
                    openTravelCompanions(
                        "",
                        bundle,
                        properties,
                        "TRAVEL_COMPANIONS",
                        is_back_present
                    )
                }

                "VOUCHERS" -> {
                    openVouchers("", bundle, properties, "VOUCHERS", is_back_present)
                }

                "ACCOUNT_INFORMATION" -> {
                }
            }
        }
    }

    /**
     * Generic entry-point that should be called when a user hits any
     * [CustomButton]. It decides whether
     * the button triggers a custom action or an in-app fragment and proceeds
     * accordingly.
     */
    fun clickCustomButton(
        customButton: CustomButton,
        properties: HashMap<String, Any> = HashMap(),
        data: Bundle? = null,
    ) {
        // Matching uses contains, but the private dispatch below matches with startsWith. Example:
        // a type "XCUSTOM" passes this test but reaches no branch there, so nothing happens. The
        // two-argument call resolves to the private overload, because Kotlin prefers a candidate
        // that needs no default arguments.
        if (customButton.type.toString().contains("CUSTOM") || customButton.type.toString()
                .contains("VIEWPROFILE") || customButton.type.toString()
                .contains("CHATBOT")
        ) {
            dispatchCustomButton(customButton, properties)
        } else {
            handleCustomButton(customButton, properties, data)
        }
        // Runs after both branches on every click. The drawable's tint list is cleared, and a null
        // drawable is skipped by the safe call.
        AppCompatResources.getDrawable(activity, R.drawable.img_page_back)?.setTintList(null)
    }

    /** A button press from outside (tabs, navigation events): the same as [clickCustomButton]. */
    fun dispatchCustomButton(button: CustomButton, properties: HashMap<String, Any> = HashMap(), bundle: Bundle? = null) =
        clickCustomButton(button, properties, bundle)

    /** Opens the tab of [button] as a tab click would (MainActivity's push and start links). */
    fun openTab(button: CustomButton, params: HashMap<String, out Any?> = HashMap(), bundle: Bundle? = null) {
        // The unchecked cast only relabels the map's type, so any null values in params reach
        // clickCustomButton as they are.
        @Suppress("UNCHECKED_CAST")
        clickCustomButton(button, params as HashMap<String, Any>, bundle)
    }

    private fun dispatchCustomButton(
        button: CustomButton,
        params: HashMap<String, Any>,
    ) {
        // Branches are tried in order and match on the start of the type. Example: "CUSTOM_LINK"
        // runs handleCustomAction, which receives the button's name (not its type) as the value it
        // compares with "openURLInner".
        val type = button.type.toString()
        when {
            type.startsWith("CUSTOM") -> {
                handleCustomAction(
                    button.name.toString(),
                    button.actionData.toString(),
                    button.title.toString()
                )
            }

            type.startsWith("VIEWPROFILE") -> {
                // The profile is opened with the button title, a null third argument and an empty
                // fourth. params is not passed on.
                TripUtils.openProfile(activity, button.title.toString(), null, "")
            }

            type.startsWith("CHATBOT") -> {
                // Only a JSONException from buildChatBotBundle is caught and logged. In that case
                // no web view starts.
                try {
                    openWebView(buildChatBotBundle(button))
                } catch (e: JSONException) {
                    Logger.error(e.toString())
                }
            }
        }
    }

    /**
     * Opens the in-app fragment for [customButton] through [routeByName] and
     * registers the button with the host activity.
     */
    fun handleCustomButton(
        customButton: CustomButton,
        properties: HashMap<String, Any>,
        data: Bundle?,
    ) {
        // The ADD_TO_BACKSTACK value is turned into text first, so a missing key is tested as the
        // string "null".
        val type = customButton.type.toString()
        var is_back_present = FeatureFlags.isTrue(properties["ADD_TO_BACKSTACK"].toString())
        if (activity is MainActivity) {
            val hostActivity: MainActivity = activity as MainActivity
            val mapped = type
            // A type that is one of the host's tab keys never adds a back-stack entry, whatever
            // properties ask for.
            if (hostActivity.getTabKeysSnapshot().contains(mapped)) is_back_present = false
        }
        // Buttons with level above 4 get the flow value "MORE". routeByName passes this value on
        // as the source of the open method it picks.
        val mTag = if (customButton.level > 4) "MORE" else ""
        // Example: level 5 with data {A=1} gives {DISPLAY_BACK=true, A=1}. Level 2, no back stack
        // and data {A=1} gives data itself. Both null gives null. When both bundles exist, data's
        // keys win because putAll runs last.
        var mBundle: Bundle? =
            if (mTag == "MORE" || is_back_present) bundleOf("DISPLAY_BACK" to true) else null
        data?.let { mBundle?.putAll(it); mBundle = mBundle ?: it }
        // After routing, the activity is cast to MainActivity without a check, so any other host
        // throws ClassCastException here, after the fragment transaction was already committed.
        routeByName(type, mTag, mBundle, properties, is_back_present)
        (activity as MainActivity).updateTab(customButton)
    }

    /**
     * Handles [CustomButton] custom actions: starting the check-in flow or
     * opening the action's URL.
     */
    private fun handleCustomAction(type: String, actionData: String, title: String) {
        // Any exception in the parsing or launching below is caught and logged, and then nothing
        // opens. A missing "url" is one such case.
        try {
            // url and flow are held in Ref objects so that UrlNavigationHandler receives the same
            // holders and can see later changes to them. flow is still "" when the handler is
            // created.
            val url = Ref.ObjectRef<String>()
            url.element = JSONObject(actionData).getString("url")
            // optString returns "" when "isProtectionRequired" is absent, and FeatureFlags then
            // decides what "" means.
            val isProtectionRequired =
                FeatureFlags.isTrue(JSONObject(actionData).optString("isProtectionRequired"))
            val navigation = JSONObject(actionData).optString("navigation")
            val flow = Ref.ObjectRef<String>()
            flow.element = ""
            // With no "navigation" key, the parsed isProtectionRequired is honoured. Named flows
            // other than check-in call openUrl without it, so the default of true applies.
            if (navigation.isNotEmpty()) {
                when (navigation) {
                    "check-in" -> {
                        // The check-in launcher runs only when this app's package equals the one
                        // in DeviceInfoHolder. Otherwise the check-in branch opens nothing.
                        if (activity.packageName == DeviceInfoHolder.packageName) {
                            val checkInLauncher = CheckInLauncher
                            val packageName = activity.packageName ?: "com.dalrotia.mdp"
                            checkInLauncher.launch(
                                packageName,
                                UrlNavigationHandler(
                                    url,
                                    navigation,
                                    flow,
                                    this@FragmentNavigator,
                                    actionData,
                                    type,
                                    title
                                )
                            )
                        }
                    }

                    else -> {
                        // Example: navigation "booking" sets flow to "DDS", and any unknown
                        // navigation name sets it to "".
                        flow.element = flowToCode(navigation)
                        openUrl(type, title, url.element, flow.element)
                    }
                }
            } else {
                openUrl(type, title, url.element, flow.element, isProtectionRequired)
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }

    private fun openUrl(
        type: String,
        title: String,
        url: String,
        flow: String,
        isProtectionRequired: Boolean = true,
    ) {
        // type is the button's name as passed down from dispatchCustomButton. Only "openURLInner"
        // opens the in-app web view, where WV_IS_CUSTOM_LINK is the inverse of
        // isProtectionRequired. Every other name opens a custom tab tinted with the resolved
        // "primaryColor".
        when (type) {
            "openURLInner" -> {
                activity.startActivity<WebViewActivity>(
                    "WV_TITLE" to title,
                    "WV_REQ_URL" to url,
                    "WV_TYPE" to "",
                    "WV_IS_CUSTOM_LINK" to !isProtectionRequired
                )
            }

            else -> {
                AndroidUtils.openCustomTab(activity, url, ColorResolver.resolve("primaryColor"))
            }
        }
    }

    /**
     * Core helper that performs the actual [FragmentManager] transaction and
     * maintains the `tag`
     * to avoid reloading the same destination twice [currentTag].
     */
    private fun showFragment(
        activity: AppCompatActivity,
        fragment: Fragment,
        data: Bundle?,
        params: HashMap<String, Any> = HashMap(),
        tag: String,
        container: Int = R.id.container,
        is_back_present: Boolean,
    ) {
        try {
            // REVERSE_ANIMATION is parsed from its text, but ANIMATE_TRANSACTION must equal
            // Boolean true. The String "true" does not animate.
            val isLeftToRight = FeatureFlags.isTrue(params["REVERSE_ANIMATION"].toString())
            val args = params["ANIMATE_TRANSACTION"] == true
            // Example: with currentTag "HOME", a second "HOME" call is skipped entirely, its
            // bundle included. Any other tag runs, and when the stored tag is "" every call runs.
            if (currentTag != tag || currentTag == "") {
                with(activity.supportFragmentManager.beginTransaction()) {
                    // The reverse order uses the left-slide pair. The default uses the right-slide
                    // pair. With no animation flag, no custom animations are set.
                    if (args) if (isLeftToRight) setCustomAnimations(
                        com.dalrotia.merci.np.R.anim.slide_out_left,
                        com.dalrotia.merci.np.R.anim.slide_in_left
                    ) else setCustomAnimations(
                        com.dalrotia.merci.np.R.anim.slide_in_right,
                        com.dalrotia.merci.np.R.anim.slide_out_right
                    )
                    // The arguments are set inside the transaction block. A skipped call therefore
                    // leaves the new fragment without data.
                    fragment.arguments = data
                    replace(container, fragment)
                    // The tag is also the back-stack entry name, so tab tags and screen tags share
                    // one naming scheme.
                    if (is_back_present) addToBackStack(tag)
                    if (activity is MainActivity) {
                        val hostActivity: MainActivity = activity
                        // Only tab destinations are remembered, together with a popBackStack call
                        // with a null name and POP_BACK_STACK_INCLUSIVE, which targets every
                        // entry, issued through the fragment's manager if it has one. Non-tab tags
                        // reset currentTag to "", so reopening the same screen always transacts. A
                        // host other than MainActivity never changes currentTag.
                        val mapped = mapTagName(tag)
                        if (hostActivity.getTabKeysSnapshot().contains(mapped)) {
                            currentTag = tag
                            fragment.fragmentManager?.popBackStack(
                                null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                        } else setCurrentTag("")
                    }
                    commit()
                }
            }
        } catch (e: IllegalStateException) {
            // commit throws IllegalStateException when it is called after the activity saved its
            // state. That error is logged, and the screen stays as it was.
            Logger.error(e)
        }
    }

    /**
     * Routes to a particular module based on [name] (the [CustomButton.type]).
     */
    private fun routeByName(
        name: String,
        flow: String,
        mBundle: Bundle?,
        params: HashMap<String, Any>,
        is_back_present: Boolean,
    ) {
        // Matching is by prefix, in this order, and names matching no prefix open nothing.
        // BOOKFLIGHT and HOME use fixed tags. Every other branch uses the full name as tag, so
        // "RETRIEVE_2" is tagged "RETRIEVE_2".
        when {
            name.startsWith("BOOKFLIGHT") -> {
                openBookFlight(flow, mBundle, params, "BOOKFLIGHT", is_back_present)
            }

            name.startsWith("HOME") -> openHome(flow, mBundle, params, "HOME", is_back_present)
            name.startsWith("RETRIEVE") -> {
                openRetrieve(flow, mBundle, params, name, is_back_present)
            }

            name.startsWith("CHECKIN_HOME") -> {
                openPreferencesList(flow, mBundle, params, name, is_back_present)
            }
            name.startsWith("FLIFO") -> openMyTrips(flow, mBundle, params, name, is_back_present)
            name.startsWith("TIMETABLE") -> {
                openTimetable(flow, mBundle, params, name, is_back_present)
            }

            name.startsWith("BOARDINGPASS") -> {
                openDetailsPage(flow, mBundle, params, name, is_back_present)
            }

            name.startsWith("MORE") -> openMore(flow, mBundle, params, name, is_back_present)
            name.startsWith("SETTING") -> openSettings(flow, mBundle, params, name, is_back_present)
            name.startsWith("LOGIN") -> {
                openLogin(flow, mBundle, params, name, is_back_present)
            }

            // Logout runs before the login screen opens, so consent is already cleared when the
            // login fragment is created. The tag is the full LOGOUT name.
            name.startsWith("LOGOUT") -> {
                logout()
                openLogin(flow, mBundle, params, name, is_back_present)
            }
        }
    }

    /** Converts a navigation flow name to its flow code. */
    private fun flowToCode(navigationFlow: String): String = when (navigationFlow) {
        "booking" -> "DDS"
        "check-in" -> "SSCI"
        else -> ""
    }

    /** Maps a screen's internal tag name to the corresponding bottom-bar tab name. */
    private fun mapTagName(tagName: String): String {
        // Only three names are renamed. Example: "VIEW_PROFILE" becomes "VIEWPROFILE", while
        // "SETTINGS" is returned unchanged and is compared with the tab keys as it stands.
        var modifiedTagName: String = tagName
        when (modifiedTagName) {
            "home_page_fragment" -> modifiedTagName = "HOME"
            "search_page_fragment" -> modifiedTagName = "BOOKFLIGHT"
            "VIEW_PROFILE" -> modifiedTagName = "VIEWPROFILE"
        }
        return modifiedTagName
    }
    /**
     * Builds a URL from the supplied [url], adding the encryption query parameters
     * when [flow] is the check-in flow.
     */
    private fun buildUrl(url: String, flow: String): String {
        // flow here is a navigation name, not a code from flowToCode. Only "check-in" adds the
        // stored ENCRYPTION value (or "" when none is saved) and ENCT=2 as query parameters, which
        // Uri.Builder encodes. Any other flow returns the URL in its rebuilt form without
        // additions.
        val builder = Uri.parse(url).buildUpon()
        if (flow == "check-in") {
            builder.appendQueryParameter("ENC", PreferenceStore.getPreferences().getString("ENCRYPTION", ""))
            builder.appendQueryParameter("ENCT", "2")
        }
        return builder.toString()
    }
}
