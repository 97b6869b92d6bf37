package app.theme

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import org.json.JSONObject

/**
 * The app's theme registry, filled once at start from the assets colors.json (theme key -> list of
 * colour strings) and <LANG>_fonts.json / fonts.json (theme key -> font, size, style).
 */
object ColorConfig {

    /** A text style of fonts.json: font file name, text size in sp and style ("bold", "italic", "bold_italic" or "normal"). */
    data class TextStyle(val font: String?, val size: Float?, val style: String?) {
        val family: String? get() = font
    }

    private var colors: Map<String, List<String>> = emptyMap()
    private var fonts: Map<String, TextStyle> = emptyMap()

    @JvmStatic
    fun apply(colorsJson: String, fontsJson: String) {
        val colorsObject = JSONObject(colorsJson)
        val parsedColors = HashMap<String, List<String>>()
        for (key in colorsObject.keys()) {
            val array = colorsObject.optJSONArray(key)
            parsedColors[key] = if (array == null) listOf(colorsObject.getString(key))
                else List(array.length()) { array.getString(it) }
        }
        val fontsObject = JSONObject(fontsJson)
        val parsedFonts = HashMap<String, TextStyle>()
        for (key in fontsObject.keys()) {
            val style = fontsObject.getJSONObject(key)
            parsedFonts[key] = TextStyle(
                if (style.has("font")) style.getString("font") else style.optString("family", null),
                if (style.has("size")) style.getDouble("size").toFloat() else null,
                style.optString("style", null)
            )
        }
        colors = parsedColors
        fonts = parsedFonts
    }

    @JvmStatic
    fun getColors(key: String): List<String> = colors[key] ?: emptyList()

    @JvmStatic
    fun getTextStyle(key: String): TextStyle? = fonts[key]

    @JvmStatic
    fun fontNames(): Set<String> = fonts.values.mapNotNull { it.font }.toSet()

    object ThemeRegistry {
        /** First colour string of the key, "" when the theme has none. */
        @JvmStatic
        fun getColor(key: String): String = getColors(key).firstOrNull() ?: ""

        @JvmStatic
        fun getColors(key: String): List<String> = ColorConfig.getColors(key)

        @JvmStatic
        fun getColorList(key: String): List<String> = ColorConfig.getColors(key)

        @JvmStatic
        fun getTextStyle(key: String): TextStyle? = ColorConfig.getTextStyle(key)

        @JvmStatic
        fun get(key: String): TextStyle? = ColorConfig.getTextStyle(key)

        /** A top-to-bottom gradient of the given colours; two or more make a gradient, one a solid fill. */
        @JvmStatic
        fun createGradientDrawable(colors: List<String>): GradientDrawable {
            val drawable = GradientDrawable()
            when {
                colors.size >= 2 -> {
                    drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    drawable.colors = colors.map { Color.parseColor(it) }.toIntArray()
                }
                colors.size == 1 -> drawable.setColor(Color.parseColor(colors[0]))
            }
            return drawable
        }
    }
}
