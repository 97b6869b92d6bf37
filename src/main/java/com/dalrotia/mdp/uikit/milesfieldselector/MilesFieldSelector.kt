/*
 * Builds a composite field widget by inflating its layout directly into this ConstraintLayout,
 * then keeping the text, icon, icon frame, arrow and progress bar child views as public properties
 * that callers can fill or toggle. The constructor needs a non-null context and fails on null.
 */
package com.dalrotia.mdp.uikit.milesfieldselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.drawable.BorderBackgroundDrawable

class MilesFieldSelector(context: Context?, attrs: AttributeSet? = null) :
    ConstraintLayout(context!!, attrs) {
    var fieldSelectorText: TextView
    var fieldSelectorIcon: ImageView
    var fieldSelectorIconFrame: FrameLayout
    var fieldSelectorArrow: ImageView
    var milesFieldSelectorProgressBar: ProgressBar

    init {
        // attachToRoot is true, so the inflated views become children of this view, and the
        // findViewById lookups below rely on that.
        LayoutInflater.from(context).inflate(LayoutIds.layout_miles_field_selector, this, true) as ConstraintLayout
        fieldSelectorText = findViewById(ResourceIds.miles_field_selector_text)
        fieldSelectorIcon = findViewById(ResourceIds.icon)
        fieldSelectorIconFrame = findViewById(ResourceIds.iconFrame)
        fieldSelectorArrow = findViewById(ResourceIds.field_selector_arrow)
        milesFieldSelectorProgressBar = findViewById(ResourceIds.miles_progress_bar)

        // Replaces any background from XML attributes with a 1-unit border and fill taken from
        // named theme colors.
        background = BorderBackgroundDrawable(
            borderColor = "widgetBorder",
            borderWidth = 1,
            backgroundColor = "widgetBg",
            shadowColor = "widgetBorderShadow"
        )

    }
}
