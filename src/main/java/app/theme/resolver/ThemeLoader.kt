package app.theme.resolver

import android.content.Context
import app.style.ViewStyler
import app.theme.ColorConfig

/** Loads the typefaces the theme's text styles name, once the theme is applied. */
object ThemeLoader {
    fun init(context: Context) {
        for (font in ColorConfig.fontNames()) {
            ViewStyler.getTypeface(context, font)
        }
    }
}
