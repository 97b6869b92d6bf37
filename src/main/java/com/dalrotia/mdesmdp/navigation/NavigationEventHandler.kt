/*
 * Takes NavigationEvents from the EventBus and turns each event's action string into one step: a
 * fragment transaction through a FragmentNavigator built on the event's activity, a relaunch of
 * MainActivity in a cleared task, a login-service call, an analytics log or a sync of bundle data
 * to the watch. Building the handler registers it on the bus and sets library-wide state, so one
 * construction wires both. Some actions do nothing at once and instead register a listener on
 * AnalyticsTracker.listeners under a key ("search_data_key", "DB_USERPROFILES", "TIME_TABLE")
 * whose callback runs later. The activity is read from the event's reference on each event, and a
 * null activity makes most branches do nothing.
 */
package com.dalrotia.mdesmdp.navigation

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.FirebaseAnalyticsTracker
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.bridge.DeviceInfoHolder
import app.mdp.core.model.data.button.CustomButton
import app.config.remote.ResourceStore
import app.database.DatabaseStore
import app.bus.EventBus
import app.init.AppInitializer
import app.analytics.Analytics
import app.prefs.PreferenceStore
import app.style.color.ColorResolver
import app.analytics.AnalyticsTracker
import app.util.AndroidUtils
import app.util.FeatureFlags
import com.dalrotia.mdesmdp.activities.MainActivity
import com.dalrotia.mdesmdp.tripsync.TripSyncManager
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.LoggerHolderKt.setLogger
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent
import org.jetbrains.anko.intentFor

class NavigationEventHandler : k.d.i_2<NavigationEvent> {

    init {
        // Registration happens during construction, so the handler receives events as soon as the
        // instance exists; the library setup follows right after.
        EventBus.instance.register(this, SubscriptionMapper.INSTANCE)
        initLibraries()
    }

    private fun initLibraries() {
        // Sets shared library state, the holder's locale field and the library logger, each time a
        // handler is built.
        DeviceInfoHolder.locale = "com.dalrotia.mdp.androidLibs"
        setLogger(SessionCookieSetter)
    }

    /**
     * A null event returns at once; otherwise the action string picks exactly one branch, and
     * unknown actions fall to the relaunch in the else branch.
     */
    override fun a(event: NavigationEvent?) {
        event ?: return
        val destination = event.action
        val hostActivity = event.activityRef?.get()
        // The navigator exists only when the activity is still available; every later
        // `navigator?.` call is skipped when it is null.
        val navigator = hostActivity?.let { FragmentNavigator(it) }

        when (destination) {

            "RESTART" -> {
                // RESTART wipes the app data and its lists and resets the stored flags before the
                // relaunch is scheduled; the user's trips, boarding passes and profiles stay.
                AnalyticsTracker.listeners.register("TIME_TABLE", NoOpAction.INSTANCE)
                DatabaseStore.companion.getInstance().clearDatabase()
                with(PreferenceStore.companion.preferences.edit()) {
                    putBoolean("DB_DATA_IS_PRESENT", false)
                    putInt("storedAppVersion", -1)
                    // commit writes the preferences synchronously, so the cleared flags are stored
                    // before the relaunch listener is registered.
                    commit()
                }

                // The relaunch waits for the search_data_key callback, and the activity is read
                // again at that point because it may be gone by then: the app starts anew from
                // LaunchActivity, which loads the app data of the stored language.
                listenForSearch(RestartAppAction(event))
            }

            "LOGIN" -> {
                val bundle = event.bundle
                hostActivity?.let {
                    // ADD_TO_BACKSTACK is always true here, so Back returns from the login screen
                    // to the screen that sent the event.
                    val addToBackStack = hashMapOf<String, Any>("ADD_TO_BACKSTACK" to true)
                    navigator?.dispatchCustomButton(CustomButton(url = "LOGIN"), addToBackStack, bundle)
                }
            }

            "BOARDING_PASS_DETAILS" -> {
                // Opens the boarding pass details fragment under its own tag, passing the event's
                // source and bundle through unchanged.
                navigator?.openBoardingPassDetails(
                    event.source, event.bundle, "BOARDING_PASS_DETAILS_FRAGMENT", true
                )
            }

            "COOKIE_PREFERENCE" -> {
                navigator?.openCheckInPage(
                    event.source, event.bundle, "COOKIE_PREFERENCE", true
                )
            }

            "FORGOT_PASSWORD_FRAGMENT" -> {
                // The back-stack choice comes from the caller's bundle, and a missing bundle or
                // key counts as false. For example, a bundle with ADD_TO_BACKSTACK=true gives
                // {ADD_TO_BACKSTACK=true, ANIMATE_TRANSACTION=true}, and an empty one gives
                // ADD_TO_BACKSTACK=false.
                val addToBackStack = hashMapOf<String, Any>(
                    "ADD_TO_BACKSTACK" to (event.bundle?.get("ADD_TO_BACKSTACK") ?: false),
                    "ANIMATE_TRANSACTION" to true
                )
                navigator?.navigateToDestination(
                    event.source, "FORGOT_PASSWORD_FRAGMENT",
                    addToBackStack, event.bundle
                )
            }

            "HOME" -> {
                val bundle = event.bundle
                // From the web view activity, or any host but MainActivity (the login host),
                // HOME relaunches MainActivity in a cleared task. From any other source it
                // dispatches the HOME button in the current activity.
                when {
                    // A null activity also passes `!is MainActivity`, but the `let` below then
                    // does nothing. A WEBVIEW_ACTIVITY source relaunches even when the host is
                    // MainActivity.
                    event.source == "WEBVIEW_ACTIVITY" || hostActivity !is MainActivity -> {
                        hostActivity?.let {
                            // The extra carries the action ("HOME") as the destination
                            // MainActivity opens on its relaunch.
                            val intent = it.intentFor<MainActivity>(
                                "intent_key_destination" to event.action
                            )
                            // NEW_TASK together with CLEAR_TASK ends the existing activities of
                            // the task, so Back can't return to the web view or login host.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            it.startActivity(intent)
                        }
                    }
                    else -> {
                        hostActivity?.let {
                            // The navigator is non-null whenever the activity is, so the fallback
                            // only rebuilds the same navigator.
                            val nav = navigator ?: FragmentNavigator(it)
                            nav.dispatchCustomButton(CustomButton(url = "HOME"), bundle = bundle)
                        }
                    }
                }
            }

            "LOGOUT" -> {
                hostActivity?.let {
                    // Consent is cleared first and its current value is then tracked under
                    // "login". The profile subscriber registered below holds the activity until
                    // DB_USERPROFILES fires.
                    DeviceInfoHolder.consent = false
                    Analytics.track("login", DeviceInfoHolder.isConsent().toString())
                    AnalyticsTracker.listeners.register(
                        "DB_USERPROFILES",
                        ProfileResponseSubscriber(it)
                    )
                }
            }

            "BOARDINGPASS" -> {
                hostActivity?.let {
                    val addToBackStack = hashMapOf<String, Any>(
                        "ADD_TO_BACKSTACK" to true
                    )
                    // The button URL is the action itself ("BOARDINGPASS"), opened with a
                    // back-stack entry and the event's bundle.
                    navigator?.dispatchCustomButton(
                        CustomButton(url = event.action),
                        addToBackStack, event.bundle
                    )
                }
            }

            "MYTRIPS" -> {
                hostActivity?.let {
                    // My Trips maps to the RETRIEVE button with no back-stack options, only the
                    // bundle.
                    navigator?.dispatchCustomButton(CustomButton(url = "RETRIEVE"), bundle = event.bundle)
                }
            }

            "PROFILE_REFRESH" -> {
                val bundle = event.bundle
                // Only FORCE_REFRESH_PROFILE set to true forces a profile refresh. The value
                // false, or a missing bundle or key, finishes the login instead. A non-Boolean or
                // null value makes the cast throw.
                if (bundle != null && bundle.keySet().contains("FORCE_REFRESH_PROFILE")) {
                    if (bundle.get("FORCE_REFRESH_PROFILE") as Boolean) {
                        AppInitializer.getInstance().getLoginService().refreshProfile(true)
                    } else {
                        AppInitializer.getInstance().getLoginService().finishLogin()
                    }
                } else {
                    AppInitializer.getInstance().getLoginService().finishLogin()
                }
            }

            "ENROLL_FRAGMENT" -> {
                // Same back-stack rule as FORGOT_PASSWORD_FRAGMENT: taken from the bundle,
                // defaulting to false, and always animated.
                val addToBackStack = hashMapOf<String, Any>(
                    "ADD_TO_BACKSTACK" to (event.bundle?.get("ADD_TO_BACKSTACK") ?: false),
                    "ANIMATE_TRANSACTION" to true
                )
                navigator?.navigateToDestination(
                    event.source, "ENROLL_FRAGMENT",
                    addToBackStack, event.bundle
                )
            }

            "VIEW_PROFILE" -> {
                // The profile screen is always added to the back stack, whatever the bundle holds.
                navigator?.navigateToDestination(
                    event.source, "VIEW_PROFILE",
                    hashMapOf<String, Any>("ADD_TO_BACKSTACK" to true), event.bundle
                )
            }

            "PROFILE_CLICK" -> {
                hostActivity?.let {
                    // There are three outcomes. With consent, the profile opens with the "my
                    // profile" label and the navigator. Without consent and with profileType
                    // "OAUTH_WEB" (compared case-sensitively), it opens with the login label and
                    // no navigator. In every other case the native login screen opens with
                    // animation.
                    if (DeviceInfoHolder.isConsent())
                        TripUtils.openProfile(
                            it,
                            ResourceStore.getInstance()
                                .getLocalizedString("tx_merci_dl_myProfile"),
                                navigator,
                                event.source
                        )
                    else if (ResourceStore.getInstance()
                            .getConfigValue("profileType")
                            .equals("OAUTH_WEB", false))
                        TripUtils.openProfile(
                            it, ResourceStore.getInstance()
                                .getLocalizedString("tx_merci_dl_login"),
                            null, event.source
                        )
                    else
                        navigator?.openLogin(
                                "Profile Click",
                                event.bundle,
                                hashMapOf<String, Any>("ANIMATE_TRANSACTION" to true),
                                "LOGIN",
                                true
                        )

                }
            }

            "CONFIRM_PASSWORD_FRAGMENT" -> {
                // The copy lets DISPLAY_BACK be added without changing the bundle the caller sent;
                // a null event bundle yields a bundle holding only DISPLAY_BACK.
                val bundle = Bundle()
                event.bundle?.let { bundle.putAll(it) }
                bundle.putBoolean("DISPLAY_BACK", true)
                val addToBackStack = hashMapOf<String, Any>(
                        "ADD_TO_BACKSTACK" to (event.bundle?.get("ADD_TO_BACKSTACK") ?: false),
                        "ANIMATE_TRANSACTION" to true
                )
                hostActivity?.let {
                    if (it is MainActivity) {
                        // The bottom bar is hidden only when the host is MainActivity, since other
                        // hosts aren't looked up for it.
                        val bottomBar = it.findViewById<BottomNavigationComponent>(
                            com.dalrotia.mdesmdp.R.id.bottomBar
                        )
                        bottomBar.visibility = View.GONE
                    }
                }
                // Navigates with the copied bundle, so the destination sees DISPLAY_BACK=true
                // along with the caller's keys.
                navigator?.navigateToDestination(
                        event.source, event.action,
                        addToBackStack, bundle
                )
            }

            "SEARCH_PAGE" -> {
                (hostActivity as? MainActivity ?: return openSearchInMain(hostActivity, event.bundle)).let {
                    // A host that isn't MainActivity, or a null host, leaves the method through
                    // openSearchInMain before this point. For MainActivity the BOOKFLIGHT button
                    // is dispatched with animation and no back-stack entry.
                    val addToBackStack = hashMapOf<String, Any>(
                            "ANIMATE_TRANSACTION" to true
                    )
                    FragmentNavigator(it).dispatchCustomButton(
                            CustomButton(url = "BOOKFLIGHT"),
                            addToBackStack, event.bundle
                    )
                }
            }

            "VOUCHERS", "CONTACT_DETAILS",
            "PERSONAL_INFORMATION", "PREFERENCES",
            "ACCOUNT_INFORMATION", "MILES_ACTIVITIES",
            "TRAVEL_COMPANIONS", "PASSPORT_DETAILS",
            "CLAIM_MISSING_MILES" -> {
                // Each account screen navigates to the destination named by its own action, always
                // with a back-stack entry.
                val addToBackStack = hashMapOf<String, Any>(
                        "ADD_TO_BACKSTACK" to true
                )
                // Without an activity nothing happens, including the bottom-bar change; with
                // MainActivity the bar is hidden before the transaction.
                hostActivity?.let {
                    if (it is MainActivity) {
                        val bottomBar = it.findViewById<BottomNavigationComponent>(
                            com.dalrotia.mdesmdp.R.id.bottomBar
                        )
                        bottomBar.visibility = View.GONE
                    }
                    navigator?.navigateToDestination(
                            event.source, event.action,
                            addToBackStack, event.bundle
                    )
                }
            }

            "LANGUAGE_CHANGE" -> {
                // Logs the stored LANGUAGE preference. When no value is stored, the device
                // language is the default, and the trailing elvis also covers a null that
                // getString may return.
                FirebaseAnalyticsTracker.INSTANCE.logEvent(
                    "app_language",
                    PreferenceStore.companion.preferences.getString(
                        "LANGUAGE",
                        DeviceInfoHolder.getLanguage()
                    ) ?: DeviceInfoHolder.getLanguage()
                )
            }

            "COUNTRY_CHANGE" -> {
                // Same pattern for the country: the stored COUNTRY_SITE, falling back to the
                // device country code.
                FirebaseAnalyticsTracker.INSTANCE.logEvent(
                    "app_country",
                    PreferenceStore.companion.preferences.getString(
                        "COUNTRY_SITE",
                        DeviceInfoHolder.getCountryCode()
                    ) ?: DeviceInfoHolder.getCountryCode()
                )
            }

            "WEB_VIEW" -> {
                // Hands the bundle as it is to the navigator's web-view opener, and only when an
                // activity exists.
                navigator?.openWebView(event.bundle)
            }

            "DISPATCH_TO_WATCH" -> {
                hostActivity?.let {
                    // Runs only when both the activity and the bundle exist; an empty bundle sends
                    // nothing.
                    event.bundle?.apply {
                        // Forwards every known payload of the bundle to the watch, in key order
                        for (key in keySet()) {
                            // Keys not listed below are ignored, and each listed value is cast to
                            // String, so a value of another type throws.
                            when (key) {
                                "UPDATED_TRIP_LIST" -> {
                                    // A trip update first re-sends the labels built by TripUtils,
                                    // then the trip list, so both reach the watch before the trip
                                    // list goes to the notifier.
                                    TripSyncManager.sync(
                                        it,
                                        TripUtils.buildLabelsJson(),
                                        "TYPE_LABELS"
                                    )
                                    TripSyncManager.sync(
                                        it,
                                        get("UPDATED_TRIP_LIST") as String,
                                        "TYPE_TRIP"
                                    )
                                    // The reminders and, with enableAppsNotification, the CEM tracking.
                                    TripListNotifier.INSTANCE.invoke(get("UPDATED_TRIP_LIST") as String)
                                }
                                "APP_DATA_JSON" -> {
                                    TripSyncManager.sync(
                                        it,
                                        get("APP_DATA_JSON") as String,
                                        "TYPE_APP_DATA_JSON"
                                    )
                                }
                                "labels" -> {
                                    TripSyncManager.sync(
                                        it,
                                        get("labels") as String,
                                        "TYPE_LABELS"
                                    )
                                }
                                "baseParams" -> {
                                    TripSyncManager.sync(
                                        it,
                                        get("baseParams") as String,
                                        "TYPE_BASE_PARAM"
                                    )
                                }
                                "LANGUAGE" -> {
                                    TripSyncManager.sync(
                                        it,
                                        get("LANGUAGE") as String,
                                        "TYPE_LANGUAGE"
                                    )
                                }
                                "siteParams" -> {
                                    TripSyncManager.sync(
                                        it,
                                        get("siteParams") as String,
                                        "TYPE_SITE_PARAM"
                                    )
                                }
                                "errorList" -> {
                                    TripSyncManager.sync(
                                        it,
                                        get("errorList") as String,
                                        "TYPE_ERROR_LIST"
                                    )
                                }
                            }
                        }
                    }
                }
            }

            "POSITIVE_RATING" -> {
                hostActivity?.let {
                    // The application context is passed rather than the activity itself.
                    TripUtils.openStoreLink(it.applicationContext)
                }
            }

            "NEGATIVE_RATING" -> {
                // The feedback page opens only when the webRedirect config value enables it;
                // otherwise a negative rating does nothing.
                if (FeatureFlags.isEnabled(
                        ResourceStore.getInstance().getConfigValue("webRedirect")
                    )
                ) {
                    hostActivity?.let {
                        // The URL is the language-based redirect from the config, opened with the
                        // resolved primary color.
                        AndroidUtils.openWebUrl(
                            it,
                            ResourceStore.getInstance()
                                .getConfigValue("langBasedWebRedirectUrl"),
                            ColorResolver.resolve("primaryColor")
                        )
                    }
                }

            }

            else -> {
                // Any other destination restarts MainActivity on that destination
                hostActivity?.run {
                    // Builds the same cleared-task relaunch as HOME, with the unknown action as
                    // the destination extra, so MainActivity decides what that action opens.
                    val intent = intentFor<MainActivity>(
                        "intent_key_destination" to event.action
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * A search sent from a screen outside the main shell (the chatbot's web page) relaunches
     * MainActivity on its search tab with the search's data, as HOME does from the web view.
     */
    private fun openSearchInMain(host: android.app.Activity?, bundle: Bundle?) {
        // A null host sends nothing, which also ends the SEARCH_PAGE branch without navigation.
        host?.run {
            // The destination sent is "SEARCH", not the event's "SEARCH_PAGE" action.
            val intent = intentFor<MainActivity>("intent_key_destination" to "SEARCH")
            // The search data travels as intent extras so the relaunched MainActivity can read it.
            bundle?.let { intent.putExtras(it) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * Wraps the callback in a SearchDataHandler registered under "search_data_key", so the
     * callback runs when that key's listener fires. RESTART uses this to delay its relaunch.
     */
    fun listenForSearch(callback: () -> Unit) {
        AnalyticsTracker.listeners.register(
            "search_data_key",
            SearchDataHandler(callback)
        )
    }

}
