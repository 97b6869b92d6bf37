package app.quavaro

import app.analytics.AnalyticsTracker
import app.bus.EventBus
import app.config.remote.ResourceStore
import app.home.profile.HomePageProfileDbWorkerInterface
import app.store.actions.WelcomeTextAction
import org.json.JSONArray

/**
 * Welcome text from the first stored profile ("<welcome> <first name>"); without a stored profile
 * the localized default welcome text.
 */
class ProfileDbWorker : HomePageProfileDbWorkerInterface {
    override fun fetch(key: String) {
        AnalyticsTracker.instance.getValue(key) { profiles: String? ->
            val firstName = if (profiles.isNullOrEmpty()) "" else
                JSONArray(profiles).optJSONObject(0)?.optString("firstName") ?: ""
            val text = if (firstName.isEmpty()) ResourceStore.getLocalizedString("tx_merciapps_welcome_text_1")
            else ResourceStore.getLocalizedString("tx_merci_text_booking_home_welcome") + " " + firstName
            EventBus.getInstance().b(WelcomeTextAction(welcomeText = text))
            Unit
        }
    }
}
