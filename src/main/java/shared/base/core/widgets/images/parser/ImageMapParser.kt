package shared.base.core.widgets.images.parser

import org.json.JSONObject

/** The image service's answer, {"CODE": "url", ...}, as a code-to-URL map (codes upper case). */
object ImageMapParser {
    @JvmStatic
    fun parse(data: String, isForRecent: Boolean): HashMap<String, String> {
        val images = HashMap<String, String>()
        val json = JSONObject(data)
        for (code in json.keys()) {
            val url = json.optString(code)
            if (url.isNotEmpty()) {
                images[code.uppercase()] = url
            }
        }
        return images
    }
}
