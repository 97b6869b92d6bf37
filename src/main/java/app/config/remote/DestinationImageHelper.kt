package app.config.remote

import app.analytics.AnalyticsTracker
import org.json.JSONObject

/**
 * Runs once initAppData has stored the global lists: stores the settings, labels, errors and base
 * parameters under the keys the next start reads them from (siteParams, labels, errorList,
 * baseParams), then calls the callback.
 */
internal class DestinationImageHelper(private val appDataJSON: String, private val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        val root = JSONObject(appDataJSON)
        var left = SECTIONS.size
        for ((key, section) in SECTIONS) {
            AnalyticsTracker.instance.write(key, root.optJSONObject(section)?.toString() ?: "{}") {
                left -= 1
                if (left == 0) callback?.invoke()
            }
        }
    }

    companion object {
        /** Each stored key with the app data section it holds. */
        @JvmField
        val SECTIONS = listOf("siteParams" to "PARAMETER", "labels" to "LABEL", "errorList" to "ERROR", "baseParams" to "BASE_PARAM")
    }
}
