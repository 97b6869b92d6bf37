package com.travel.app.core.theme

import app.theme.ColorConfig

/** Colour side of the theme registry ([ColorConfig]), as the colour helpers read it. */
object ThemeRegistry {
    @JvmField
    val instance: ThemeRegistry = this

    fun getColorValues(key: String): List<String> = ColorConfig.getColors(key)

    @JvmStatic
    fun getColors(key: String): List<String> = ColorConfig.getColors(key)

    /** First colour string of the key, "" when the theme has none. */
    @JvmStatic
    fun get(key: String): String = ColorConfig.ThemeRegistry.getColor(key)

    /** The theme key itself: the stylers take keys, not colour strings. */
    @JvmStatic
    fun getColorCode(key: String): String = key
}
