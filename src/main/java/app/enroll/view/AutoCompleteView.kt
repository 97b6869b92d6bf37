/*
 * Builds a labelled selector row for the enrollment form. The constructor inflates the
 * auto-complete layout into this ConstraintLayout, looks up each child through an id-keyed cache
 * and then styles them. The lookups must come before applyStyling, because styling reads the
 * lateinit fields and would throw on any that were unset.
 */
package app.enroll.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.style.applyStyle
import app.enroll.contract.ScreenMarker
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.drawable.BorderBackgroundDrawable

class AutoCompleteView : ConstraintLayout, ScreenMarker {

    lateinit var autoCompleteSelectorContainer: ConstraintLayout
    lateinit var autoCompleteLabel: TextView
    lateinit var autoCompleteValue: TextView
    lateinit var iconFrame1: FrameLayout
    lateinit var autoCompleteImage: ImageView
    lateinit var autoCompleteArrow: ImageView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_auto_complete, this, true) as ConstraintLayout
        // Each cast throws if the id is absent from the layout, because findCachedView then
        // returns null and null cannot be cast to a non-null view type.
        autoCompleteSelectorContainer = this.findCachedView(ResourceIds.auto_complete_selector_container) as ConstraintLayout
        autoCompleteLabel = this.findCachedView(ResourceIds.auto_complete_label) as TextView
        autoCompleteValue = this.findCachedView(ResourceIds.auto_complete_view) as TextView
        iconFrame1 = this.findCachedView(ResourceIds.icon_frame1) as FrameLayout
        autoCompleteImage = this.findCachedView(ResourceIds.auto_complete_image) as ImageView
        autoCompleteArrow = this.findCachedView(ResourceIds.auto_complete_arrow) as ImageView
        applyStyling()

    }

    private fun applyStyling() {
        autoCompleteLabel.applyStyle("inputTextTitle", context)
        autoCompleteValue.applyStyle("inputText", context)
        // INVISIBLE rather than GONE hides the icon frame but keeps its space in the layout.
        iconFrame1.visibility = View.INVISIBLE
        autoCompleteArrow.setImageResource(DrawableIds.img_nav_arrow)
        autoCompleteSelectorContainer.background = BorderBackgroundDrawable(
            "widgetBorder",
            1,
            "widgetBg",
            "widgetBorderShadow"
        )
    }
    /**
     * The cache is created on first lookup. It is keyed only by id, so every receiver shares the
     * same entries.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns the cached view for a known id; otherwise it searches under the receiver and stores
     * only non-null results, so a missing id is searched again on every call.
     */
    fun View.findCachedView(id: Int): View? {
        //intializing the viewCache
        viewCache = (viewCache ?: HashMap())

        return viewCache!![id] ?: run {
            this.findViewById<View>(id)?.also {
                viewCache!![id] = it
            }
        }
    }
}
