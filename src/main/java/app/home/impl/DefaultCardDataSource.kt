package app.home.impl

import app.home.contract.CardDataSource
import app.prefs.PreferenceStore

/**
 * The airport codes of the upcoming trips, saved while their cards are built
 * (AIRPORT_CODES_FOR_IMAGE, comma-separated): the first one is handed on; with none, nothing is.
 */
class DefaultCardDataSource : CardDataSource {
    override fun load(callback: (String) -> Unit) {
        val codes = PreferenceStore.getPreferences().getString("AIRPORT_CODES_FOR_IMAGE", "") ?: ""
        codes.split(",").firstOrNull { it.isNotBlank() }?.let { callback(it.trim().uppercase()) }
    }
}
