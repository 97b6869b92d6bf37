/*
 * A custom ConstraintLayout that inflates the auto-complete layout into itself, keeps references
 * to its label, value, icon frame, image and arrow views, and then styles them. Construction is
 * the only setup step: inflation and lookups happen in init, and applyStyles runs once after them.
 */
package app.zallato.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.claim.view.ClaimViewMarker
import app.ui.drawable.BorderBackgroundDrawable
import app.style.ViewStyler

class AutoCompleteView(context: Context) : ConstraintLayout(context), ClaimViewMarker {

    lateinit var autoCompleteSelectorContainer: ConstraintLayout
    lateinit var autoCompleteLabel: TextView
    lateinit var autoCompleteValue: TextView
    lateinit var iconFrame1: FrameLayout
    lateinit var autoCompleteImage: ImageView
    lateinit var autoCompleteArrow: ImageView

    init {
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so the cast to ConstraintLayout holds and the lookups below search this view's own
        // children.
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_auto_complete, this, true) as ConstraintLayout
        autoCompleteSelectorContainer = view.findViewById(ResourceIds.auto_complete_selector_container)
        autoCompleteLabel = view.findViewById(ResourceIds.auto_complete_label)
        autoCompleteValue = view.findViewById(ResourceIds.auto_complete_view)
        iconFrame1 = view.findViewById(ResourceIds.icon_frame1)
        autoCompleteImage = view.findViewById(ResourceIds.auto_complete_image)

        autoCompleteArrow = view.findViewById(ResourceIds.auto_complete_arrow)
        // This runs last in init because it touches every property assigned above; calling it
        // earlier would throw on an unassigned lateinit.
        applyStyles()
    }

    private fun applyStyles() {
        ViewStyler.style(autoCompleteLabel, "inputTextTitle", context)
        ViewStyler.style(autoCompleteValue, "inputText", context)
        // INVISIBLE hides the icon frame but still reserves its space in the layout, unlike GONE.
        iconFrame1.visibility = View.INVISIBLE
        autoCompleteArrow.setImageResource(DrawableIds.img_nav_arrow)
        autoCompleteSelectorContainer.background = BorderBackgroundDrawable("widgetBorder",1, "widgetBg", "widgetBorderShadow" )

    }


}
