package app.rules

import app.config.remote.ResourceStore
import app.prefs.PreferenceStore

/** The value of a rule's fact or site parameter: the app's stored value of that name, else the app data setting. */
object DestinationImageHelper {
    fun getFactValue(key: String): String {
        val stored = PreferenceStore.getPreferences().all[key]
        return stored?.toString() ?: ResourceStore.getSetting(key)
    }
}
