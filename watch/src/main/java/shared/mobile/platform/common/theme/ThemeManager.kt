package shared.mobile.platform.common.theme

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The watch's theme from its assets: colors.json maps each key to a list of colour strings
 * (e.g. "primaryColor": ["#0055AA"]). The watch reads no text style from fonts.json.
 */
object ThemeManager {
    private var colors: Map<String, List<String>> = emptyMap()

    fun load(colors: String, fonts: String) {
        this.colors = Gson().fromJson(colors, object : TypeToken<Map<String, List<String>>>() {}.type)
    }

    fun getValues(key: String): List<String> = colors[key] ?: emptyList()
}
