/*
 * Builds a boarding pass summary card: the constructor inflates the card layout into this view,
 * looks up its child views, then styles them. Child views are fetched through findCachedView,
 * which stores each one by id. Text styles and colours come from ViewStyler. Corner rounding is
 * read from the remote config string cardCornerType when the card is constructed.
 */
package com.dalrotia.mdp.boardingpasspage.boardingPassCardStack

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.style.ViewStyler as ArrowStyler
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.drawable.BorderBackgroundDrawable
import com.joooonho.SelectableRoundedImageView

class BoardingPassCardView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    var deptAirport: TextView
    var tripArrow: ImageView
    var arrAirport: TextView
    var journeyDate: TextView
    var cardImage: ImageView

    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private val viewCache = HashMap<Int, View>()

    init {
        // Inflation attaches the layout to this view, so it must run before any lookup below; the
        // cast result is discarded.
        LayoutInflater.from(context).inflate(LayoutIds.layout_boardingpass_card, this, true) as ConstraintLayout
        deptAirport = findCachedView(ResourceIds.departure_airport) as TextView
        tripArrow = findCachedView(ResourceIds.trip_arrow) as ImageView
        arrAirport = findCachedView(ResourceIds.arrival_airport) as TextView
        journeyDate = findCachedView(ResourceIds.journey_date) as TextView
        cardImage = findCachedView(ResourceIds.customCardBackground) as SelectableRoundedImageView
        // bindViews runs last because it styles the fields assigned just above.
        bindViews()
    }

    private fun bindViews() {
        // Card Title Styles
        ViewStyler.applyTextStyle(deptAirport, "card2Title", context)
        // ArrowStyler is ViewStyler imported under a second name.
        ArrowStyler.applyTripArrowStyle(tripArrow, context)
        ViewStyler.applyTextStyle(arrAirport, "card2Title", context)

        // Card Date Styles
        ViewStyler.applyTextStyle(journeyDate, "card2Content", context)

        // Card background Styles
        val card = findCachedView(ResourceIds.boardingPassCardLayout) as RelativeLayout
        ViewStyler.applyBackgroundColor(card, "color20")
        val cardImg = findCachedView(ResourceIds.customCardBackground) as SelectableRoundedImageView
        ViewStyler.applyBackgroundColor(cardImg, "color20")
        applyCardCorners()
    }

    /**
     * Each recognised token sets its corner to 10 dp, unknown tokens are ignored, and unlisted
     * corners keep 0. Tokens are trimmed, so " BL, TR" passes 0, 10, 10, 0 in top-left, top-right,
     * bottom-left, bottom-right order. An empty string leaves all four corners square.
     */
    private fun applyCardCorners() {
        // Comma-separated list of rounded corners, e.g. "TL,BR"
        val cardCornerType = ResourceStore.getConfigString("cardCornerType")
        if (cardCornerType.isNotEmpty()) {
            val corners = cardCornerType.split(",")
            for (corner in corners) {
                when (corner.trim()) {
                    "TL" -> topLeftRadius = 10f
                    "TR" -> topRightRadius = 10f
                    "BL" -> bottomLeftRadius = 10f
                    "BR" -> bottomRightRadius = 10f
                }
            }
        }

        (findCachedView(ResourceIds.customCardBackground) as SelectableRoundedImageView).setCornerRadiiDP(
            topLeftRadius,
            topRightRadius,
            bottomLeftRadius,
            bottomRightRadius
        )

        val overlayView = findCachedView(ResourceIds.overlayView)
        // The safe call skips the border overlay when the lookup returns null.
        overlayView?.background = BorderBackgroundDrawable("card2BgOverlay", 2)

    }

    /**
     * Each id is looked up with findViewById once and then served from viewCache. The cache is
     * never cleared, which holds because the children are inflated only once, in init.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId).also { viewCache[viewId] = it }
    }


}
