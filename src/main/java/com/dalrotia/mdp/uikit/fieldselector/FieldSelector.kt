package com.dalrotia.mdp.uikit.fieldselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.drawable.BorderBackgroundDrawable
import com.dalrotia.merci.np.R

/** A tappable field showing the chosen value, with an optional icon and an arrow. */
class FieldSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    val fieldSelectorText: TextView
    val fieldSelectorIcon: ImageView
    val fieldSelectorIconFrame: FrameLayout
    val fieldSelectorArrow: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_field_selector, this, true)
        fieldSelectorText = findViewById(R.id.field_selector_text)
        fieldSelectorIcon = findViewById(R.id.icon)
        fieldSelectorIconFrame = findViewById(R.id.iconFrame)
        fieldSelectorArrow = findViewById(R.id.field_selector_arrow)
        background = BorderBackgroundDrawable("widgetBorder", 1, "widgetBg", "widgetBorderShadow")
    }
}
