/*
 * Inflates the recent-search card layout into this view, binds its child views to fields, and then
 * colours and shapes them using named theme keys. Construction runs in a fixed order: inflate,
 * look up the children, then call applyStyles(). Because applyStyles() reads every bound field, it
 * can only work once the lookups are done. It is public, so callers can run it again to restyle
 * the card.
 */
package com.dalrotia.mdp.searchpage.recentsearchcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.joooonho.SelectableRoundedImageView
import common.mobile.core.res.R
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.style.ViewStyler as IconStyler
import app.ui.drawable.BorderBackgroundDrawable

/**
 * A view representing a recent search card.
 */
class RecentSearchCard constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * All ten fields are assigned exactly once, in init. They have non-null types, so a layout id
     * missing from the inflated layout would only fail when the field is first used.
     */
    var destImg: SelectableRoundedImageView
    var departureCode: TextView
    var arrivalCode: TextView
    var arrowIcon: ImageView
    var dateText: TextView
    var cabinText: TextView
    var paxText: TextView
    var passImg: ImageView
    var recentSearchLayout: ConstraintLayout
    var cityCountView: TextView

    init {
        // attachToRoot is true, so the layout's root becomes a child of this view. The cast result
        // is thrown away; the children are found through this view instead.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_recent_search_card, this, true) as ConstraintLayout
        // These lookups must come after inflation. Before it, this view has no children and
        // findViewById returns null.
        destImg = findViewById(R.id.dest_img)
        departureCode = findViewById(R.id.departure_code)
        arrivalCode = findViewById(R.id.arrival_code)
        arrowIcon = findViewById(R.id.arrow_icon)
        dateText = findViewById(R.id.date_text)
        cabinText = findViewById(R.id.cabin_text)
        paxText = findViewById(R.id.pax_text)
        recentSearchLayout = findViewById(R.id.recent_search_layout)
        passImg = findViewById(R.id.pass_img)
        cityCountView = findViewById(R.id.city_count_view)

        applyStyles()
    }

    fun applyStyles() {
        // The card background is built from string theme keys for border, fill and shadow, not
        // from resolved colours.
        recentSearchLayout.background = BorderBackgroundDrawable(
            "card3ContainerBorder",
            1,
            "card3ContainerBg",
            "card3ContainerShadow"
        )

        ViewStyler.applyTextColor(departureCode, "card3Title")

        // The arrow is tinted with the same key as the two airport codes. IconStyler is only an
        // alias of ViewStyler, so this is a second ViewStyler call made after the tint.
        arrowIcon.setColorFilter(ColorResolver.resolve("card3Title"))
        IconStyler.applyTheme(arrowIcon, context)

        ViewStyler.applyTextColor(arrivalCode, "card3Title")

        ViewStyler.applyTextColor(dateText, "card3Content")
        ViewStyler.applyTextColor(cabinText, "card3Content")
        // Passenger text uses a separate "Priority" content key, unlike the date and cabin text.
        ViewStyler.applyTextColor(paxText, "card3ContentPriority")

        // Only the third of the four corner arguments gets a radius (10 dp); the other three stay
        // square.
        destImg.setCornerRadiiDP(0f, 0f, 10f, 0f)
        passImg.setColorFilter(ColorResolver.resolve("card3Title"))
    }
}
