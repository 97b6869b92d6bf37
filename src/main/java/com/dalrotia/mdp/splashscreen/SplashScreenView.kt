/*
 * Inflates the splash screen layout into itself, binds the centre text view and the background,
 * and then themes the text. The text colour always comes from the "color3" key. A text style is
 * applied on top only if the theme registry has an entry for "homeHeaderText".
 */
package com.dalrotia.mdp.splashscreen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import common.mobile.core.res.R
import app.theme.ColorConfig
import app.style.ViewStyler

class SplashScreenView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    val mainTextView: TextView

    val mainBackGround: ConstraintLayout

    init {
        // The inflated root is attached to this view, and the cast result is not used.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_mdp_splash_screen_view, this, true) as ConstraintLayout
        mainTextView = findViewById(R.id.centerTextView)
        mainBackGround = findViewById(R.id.mainBackground)

        applyTheme()
    }

    private fun applyTheme() {
        ViewStyler.applyTextColor(mainTextView, "color3")
        // If no "homeHeaderText" style is registered, this step is skipped and the text keeps its
        // layout style with only the colour set.
        ColorConfig.ThemeRegistry.get("homeHeaderText")?.let { style ->
            ViewStyler.applyTextStyle(mainTextView, context, style)
        }
    }
}
