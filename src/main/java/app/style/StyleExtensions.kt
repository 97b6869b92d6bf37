package app.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.style.color.ColorResolver
import app.theme.ColorConfig

// Extension forms of the ViewStyler members.

fun TextView.applyTextStyle(key: String, context: Context?) = ViewStyler.applyTextStyle(this, key, context)

fun TextView.applyStyle(key: String, context: Context? = null) = ViewStyler.applyTextStyle(this, key, context)

fun TextView.setStyle(key: String, context: Context?) = ViewStyler.applyTextStyle(this, key, context)

fun TextView.applyTextColor(key: String) = ViewStyler.applyTextColor(this, key)

fun View.applyBackground(key: String) = ViewStyler.applyBackground(this, key)

fun View.applyBackgroundStyle(key: String) = ViewStyler.applyBackground(this, key)

fun View.setBackgroundStyle(key: String) = ViewStyler.applyBackground(this, key)

fun View.applyViewStyle(key: String) = ViewStyler.applyBackground(this, key)

/** A text field takes the key as the tint of its own background (its line), so its text, in the same key, stays readable. */
fun android.widget.EditText.applyViewStyle(key: String) = backgroundTint(key)

/** Tints the view's own background with the key's colour, when the theme has one. */
fun View.backgroundTint(key: String) {
    if (ColorConfig.getColors(key).isNotEmpty()) backgroundTintList = ColorStateList.valueOf(ColorResolver.resolve(key))
}

/** Fills the shape with the key's colour, when the theme has one. */
fun GradientDrawable.applyDrawableStyle(key: String) {
    if (ColorConfig.getColors(key).isNotEmpty()) setColor(ColorResolver.resolve(key))
}

fun ImageView.applyArrowStyle(context: Context) = ViewStyler.applyStyle(this, context)
fun android.view.View.applyStyle(key: String) = ViewStyler.applyStyle(this, key)
