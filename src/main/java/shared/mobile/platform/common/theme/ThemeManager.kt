package shared.mobile.platform.common.theme

import app.theme.ColorConfig

/** The watch's name for the theme registry ([ColorConfig]). */
object ThemeManager {
    fun load(colorsJson: String, fontsJson: String) = ColorConfig.apply(colorsJson, fontsJson)

    fun getValues(key: String): List<String> = ColorConfig.getColors(key)
}
