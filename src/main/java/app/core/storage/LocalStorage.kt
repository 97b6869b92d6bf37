package app.core.storage

import app.analytics.AnalyticsTracker

/** Reads an entry of the app's key/value store; the callback gets its value ("" when absent). */
object LocalStorage {
    @JvmStatic
    fun read(key: String, callback: (String) -> Unit) {
        AnalyticsTracker.instance.getValue(key) { value: String? -> callback(value ?: "") }
    }
}
