/*
 * A ConstraintLayout that inflates the recent-search card layout into itself, binds its child
 * views and styles them during construction. Styling looks up text styles and colours by string
 * key. When a config flag is on, it also shows a second background and raises the main one by 5
 * dp. Card corners are rounded from a comma-separated remote string. setTripType swaps the trip
 * icon afterwards, from a one-letter code.
 */
package com.dalrotia.mdp.dhpPage.dhprecentsearchcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.util.DimensionUtils
import app.util.DrawableUtils
import app.util.FeatureFlags
import app.style.ViewStyler
import app.config.remote.ResourceStore
import app.request2.DxUrlBuilder
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.drawable.BorderBackgroundDrawable
import app.style.applyTextStyle
import app.style.backgroundTint
import app.style.color.ColorResolver

import com.joooonho.SelectableRoundedImageView

class DHPRecentCard(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    var dhpRecentCardContainer: View
    var dhpSourceCityText: TextView
    var tripType: ImageView
    var dhpDestinationCityText: TextView
    var journeyDateDetailsText: TextView
    var fareFamilyText: TextView
    var paxImageIcon: ImageView
    var paxCount: TextView
    var verticalSeparator2: View
    var cardBackground: SelectableRoundedImageView
    var recentCardBg: SelectableRoundedImageView
    var cityCountView: TextView


    /**
     * Every view field is non-null and assigned here, so all lookups must finish before
     * applyCardStyles reads them. Inflating with attachToRoot true puts the layout's views inside
     * this card, where findViewById finds them.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_dhp_recent_card, this, true)
        dhpRecentCardContainer = findViewById(ResourceIds.recentCardContainer)
        dhpSourceCityText = findViewById(ResourceIds.sourceText)
        tripType = findViewById(ResourceIds.tripTypeIcon)
        dhpDestinationCityText = findViewById(ResourceIds.destinationText)
        journeyDateDetailsText = findViewById(ResourceIds.dateText)
        fareFamilyText = findViewById(ResourceIds.fareClassText)
        paxImageIcon = findViewById(ResourceIds.paxIcon)
        paxCount = findViewById(ResourceIds.paxCountText)
        verticalSeparator2 = findViewById(ResourceIds.separator2)
        cardBackground = findViewById(ResourceIds.customCardBackground)
        recentCardBg = findViewById(ResourceIds.recentSearchCardBg);
        cityCountView = findViewById(ResourceIds.city_count_view)
        applyCardStyles()
    }

    fun applyCardStyles() {
        dhpRecentCardContainer.background = BorderBackgroundDrawable(
                "card3ContainerBorder", 1, "card3ContainerBg", "card3ContainerShadow")

        dhpSourceCityText.applyTextStyle("card3Title", context);

        dhpDestinationCityText.applyTextStyle("card3Title", context);

        paxCount.applyTextStyle("card3ContentPriority", context);

        journeyDateDetailsText.applyTextStyle("card3Content", context)

        fareFamilyText.applyTextStyle("card3Content", context)

        verticalSeparator2.backgroundTint("card3Title");

        paxImageIcon.setColorFilter(ColorResolver.getColor("card3Title"))

        tripType.setColorFilter(ColorResolver.getColor("card3Title"))
        ViewStyler.applyIconStyle(tripType, context);
        cityCountView.applyTextStyle("cityCountText", context)
        cityCountView.background = BorderBackgroundDrawable("btnTertiaryHPBg", 5)
        // Only with the flag enabled is the extra background shown and cardBackground given a 5 dp
        // bottom margin. The cast assumes its parent is a ConstraintLayout.
        if( FeatureFlags.isEnabled(DxUrlBuilder.getConfigValue(context, "MC_DESIGNER_BORDER"))){
            recentCardBg.setVisibility(View.VISIBLE)
            val layoutParams = cardBackground.layoutParams as LayoutParams
            layoutParams.setMargins(0, 0, 0, DimensionUtils.dpToPx(5).toInt())
            cardBackground.layoutParams = layoutParams
        }
        applyCornerRadii();
    }
    /**
     * Kotlin runs initializers in declaration order, so these run after init and reset the radii
     * to 0 once construction ends. Corners already applied to the views stay.
     */
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    private fun applyCornerRadii() {
        val cardCornerType = ResourceStore.getString("cardCornerType")
        // An empty `cardCornerType` sets no corner radius
        if (cardCornerType.isNotEmpty()) {
            // Tokens are trimmed and matched case-sensitively; unknown or repeated tokens change
            // nothing. For example "TL, BR" sets top-left and bottom-right to 10 and leaves the
            // others at 0.
            cardCornerType.split(",").forEach { char ->
                when (char.trim()) {
                    "BL" -> bottomLeftRadius = 10f
                    "BR" -> bottomRightRadius = 10f
                    "TL" -> topLeftRadius = 10f
                    "TR" -> topRightRadius = 10f
                    else ->{}
                }
            }
        }
        // cardBackground gets only its left corners rounded, with the right forced to 0, while
        // recentCardBg gets all four.
        cardBackground.setCornerRadiiDP(topLeftRadius, 0f, bottomLeftRadius, 0f)
        recentCardBg.setCornerRadiiDP(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
    }
//Setting icons for trip type
    fun setTripType(tripTypeDetail:String){
        // Only the exact string "R" picks the round-trip icon. Any other value, including "" or
        // "r", shows one-way.
        if(tripTypeDetail =="R"){
            tripType.setImageDrawable(DrawableUtils.getDrawable(context, DrawableIds.img_dhp_recent_card_roundtrip))
        }else{
            tripType.setImageDrawable(DrawableUtils.getDrawable(context, DrawableIds.img_dhp_recent_card_oneway))
        }
    }
}
