/*
 * Builds a tile-style menu button by inflating a fixed layout into itself, looking up its children
 * through a lazily created id-to-view cache, and styling them. The init block runs the steps in
 * order: inflate, bind the public view fields, hide the count badge, install a bordered
 * background, then apply themed text and colour styles. The child lookups depend on the inflate
 * call having attached the layout to this view first.
 */
package com.dalrotia.mdp.uiKitCommon.customButton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import shared.base.core.res.R

import app.ui.drawable.BorderBackgroundDrawable
import app.style.applyDrawableStyle
import app.style.applyTextColor
import app.style.applyTextStyle
import app.style.applyViewStyle

class MoreButton(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    lateinit var drawableView: View
    /**
     * Public so callers can set the icon and text after construction; each field is assigned
     * exactly once, in init.
     */
    lateinit var optionIcon: ImageView
    lateinit var optionDescription: TextView
    lateinit var optionContainer: ConstraintLayout
    private var viewCache: HashMap<Int, View>? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_morepage_custom_button, this, true) as ConstraintLayout
        drawableView = getCachedView(R.id.drawable_view) as ConstraintLayout
        optionIcon = getCachedView(R.id.option_icon) as ImageView
        optionDescription = getCachedView(R.id.option_description) as TextView
        optionContainer = getCachedView(R.id.option_container) as ConstraintLayout
        val countText = getCachedView(R.id.count) as TextView
        // The badge starts hidden, but applyStyles still colours it, so it is already styled if a
        // caller makes it visible.
        countText.visibility = GONE

        val borderDrawable = BorderBackgroundDrawable("tileBorder", 1, "tileBg", "tileShadow", "TR,TL,BR,BL")
        borderDrawable.withCornerRadius(10f)
        // Radius and width are set before the drawable becomes the background, so it is installed
        // in its final state.
        borderDrawable.withBorderWidth(2f)
        drawableView.background = borderDrawable

        applyStyles()
    }

    private fun applyStyles() {

        optionDescription.applyTextStyle("tileItemText", context)

        optionContainer.applyViewStyle("tileBg")

        // This goes through the cache again, so it returns the badge stored in init without a
        // second tree search.
        val countTextView = getCachedView(R.id.count) as TextView
        countTextView.applyTextColor("notification1Text")
        (countTextView.background.current as GradientDrawable).applyDrawableStyle("notification1Bg")
    }

    /**
     * Creates the map on first use; a hit returns the stored view, and a miss runs findViewById
     * and stores the result under the id.
     */
    fun getCachedView(resId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache?.get(resId) ?: findViewById<View>(resId).also {
            viewCache?.put(resId, it)
        }
        return view
    }
}
