/*
 * Builds a placeholder panel for empty content by inflating a fixed layout with an icon, heading,
 * body text and action button. These are exposed as public fields for callers to fill in, and the
 * two texts get themed styles. Children are fetched through a lazy id-to-view cache, so each id is
 * searched in the hierarchy only once.
 */
package com.dalrotia.mdp.uiKitCommon.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import shared.base.core.res.R

import app.style.applyTextStyle

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton

class EmptyView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    lateinit var emptyIcon: ImageView
    lateinit var emptyHeadingText: TextView
    lateinit var emptyContentText: TextView
    lateinit var emptyViewButton: ActionButton
    private var viewCache: HashMap<Int, View>? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mdp_empty_view, this, true) as ConstraintLayout

        emptyIcon = getCachedView(R.id.empty_icon) as ImageView
        emptyHeadingText = getCachedView(R.id.empty_heading_text) as TextView
        emptyContentText = getCachedView(R.id.empty_content_text) as TextView
        emptyViewButton = getCachedView(R.id.empty_view_button) as ActionButton

        applyStyles()
    }

    private fun applyStyles() {
        // Only the two texts are styled here; the icon and button keep the look set by the layout.
        emptyHeadingText.applyTextStyle("emptyStateHeading1", context)
        emptyContentText.applyTextStyle("emptyStateContent1", context)

    }

    /**
     * Creates the map on first call; afterwards a hit returns the stored view, and a miss calls
     * findViewById and stores the result.
     */
    fun getCachedView(resId: Int): View {
        if (viewCache == null)
            viewCache = HashMap()

        val view = viewCache!![resId] ?: findViewById<View>(resId).also {
            viewCache!![resId] = it
        }
        return view
    }
}
