/*
 * Shows a header with a logo, a title, body text and a layered background. Construction inflates
 * the layout, looks up its views once and applies the named text styles. bind then fills in the
 * logo and texts. It also builds the container background by stacking the themed color layer from
 * createBackgroundGradient over the supplied image.
 */
package com.dalrotia.mdp.uikit.customheader

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.LayoutIds
import app.res.ResourceIds
import app.theme.ColorConfig
import app.style.ViewStyler

class CustomHeader(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Only bind assigns this. setBackgroundDrawable reads it and falls back to the themed layer
     * alone when it was never assigned.
     */
    private lateinit var mainBackgroundDrawable: Drawable
    lateinit var customHeaderLogo: ImageView
    lateinit var customHeaderTitle: TextView
    lateinit var customHeaderContent: TextView
    lateinit var customHeaderContainer: ConstraintLayout
    private var viewCache: HashMap<Int, View>? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: ConstraintLayout =
            inflater.inflate(LayoutIds.layout_mdp_custom_header, this, true) as ConstraintLayout
        findViews()
        applyTextStyles()
    }

    private fun findViews() {
        customHeaderContainer = findViewCached(ResourceIds.custom_header_container) as ConstraintLayout
        customHeaderLogo = findViewCached(ResourceIds.app_logo) as ImageView
        customHeaderTitle =
            findViewCached(ResourceIds.custom_header_title) as TextView
        customHeaderContent =
            findViewCached(ResourceIds.custom_header_content) as TextView
    }

    private fun setBackgroundDrawable(): LayerDrawable {
        val customDrawable = createBackgroundGradient("customHeaderBg")
        // Alpha runs from 0 to 255, so 204 makes the themed layer about 80 percent opaque and lets
        // the main image show through.
        customDrawable.alpha = 204
        try {
            // LayerDrawable draws its layers in array order, so the themed layer sits on top of
            // the main background.
            return LayerDrawable(arrayOf(mainBackgroundDrawable, customDrawable))
        } catch (e: UninitializedPropertyAccessException) {
            // Without a main background only the themed layer is shown
            timber.log.Timber.tag("Initialization Error").e("Please set a main background drawable")
            return LayerDrawable(arrayOf(customDrawable))
        }
    }

    private fun applyTextStyles() {
        ViewStyler.applyStyle(
            customHeaderTitle,
            "customHeaderTitle",
            context
        )
        ViewStyler.applyStyle(
            customHeaderContent,
            "customHeaderContent",
            context
        )
    }

    fun bind(
        drawableBackgroundImage: Drawable,
        drawableIcon: Drawable,
        title: String,
        content: String
    ) {
        // The image is stored before the container background is built, because
        // setBackgroundDrawable reads it.
        mainBackgroundDrawable = drawableBackgroundImage
        customHeaderLogo.setImageDrawable(drawableIcon)
        customHeaderTitle.setText(title)
        customHeaderContent.setText(content)
        customHeaderContainer.setBackground(setBackgroundDrawable())
    }

    // A single configured color gives a solid fill instead of a gradient
    private fun createBackgroundGradient(colorKey: String): GradientDrawable {
        val colors = ColorConfig.ThemeRegistry.getColorList(colorKey)
        var drawable = ColorConfig.ThemeRegistry.createGradientDrawable(colors)
        // With an empty list or with two or more colors, the drawable built by the registry is
        // kept. Exactly one color string is parsed with Color.parseColor into a solid fill.
        if (colors.size < 2 && !colors.isEmpty()) {
            drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(colors[0]))
        }
        return drawable
    }

    // Looks up child views by id once and caches them
    private fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: findViewById<View>(id).also {
            viewCache?.set(id, it)
        }
    }
}
