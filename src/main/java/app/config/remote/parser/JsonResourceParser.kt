package app.config.remote.parser

import app.analytics.AnalyticsTracker
import app.config.remote.ResourceStore
import app.config.remote.model.ErrorObject
import app.service.GlobalListFetcher
import app.service.cache.GlobalListCache
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the sections of the app data JSON: LABEL, PARAMETER and BASE_PARAM map keys to text,
 * ERROR maps codes to [ErrorObject]s, GLOBAL_LIST holds the global lists.
 */
object JsonResourceParser {

    /**
     * The named section of the JSON as a map. When the JSON has no such section, a lenient read
     * takes the whole JSON as the section (the form stored for the next start); a strict one
     * throws JSONException.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseSection(json: String, section: String, lenient: Boolean = true): MutableMap<String, Any> {
        val sectionObject = section(JSONObject(json), section, lenient)
        val result = mutableMapOf<String, Any>()
        for (key in sectionObject.keys()) {
            val value = sectionObject.get(key)
            result[key] = if (section == "ERROR") errorObject(key, value) else value.toString()
        }
        return result
    }

    /**
     * Puts each global list into GlobalListCache (all but the route lists, which are read from
     * the database when asked for) and stores each in GlobalListDatabase; the callback runs once
     * all are stored.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseGlobalLists(json: String, callback: () -> Unit, lenient: Boolean) {
        val lists = section(JSONObject(json), "GLOBAL_LIST", lenient)
        val keys = lists.keys().asSequence().toList()
        if (keys.isEmpty()) {
            callback()
            return
        }
        var left = keys.size
        for (key in keys) {
            val list = lists.get(key).toString()
            if (!ResourceStore.getRouteKeys().contains(key)) {
                GlobalListCache.getInstance().put(key, list)
            }
            GlobalListFetcher.registry.write(key, list) {
                // Store callbacks all run on the main thread, so the count needs no lock.
                left -= 1
                if (left == 0) callback()
            }
        }
    }

    private fun section(root: JSONObject, section: String, lenient: Boolean): JSONObject = when {
        root.has(section) -> root.getJSONObject(section)
        lenient -> root
        else -> throw JSONException("No $section section")
    }

    private fun errorObject(code: String, value: Any): ErrorObject =
        if (value is JSONObject) ErrorObject(code, value.optString("text", value.optString("value")))
        else ErrorObject(code, value.toString())
}
