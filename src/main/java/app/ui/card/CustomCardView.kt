/*
 * Builds a card by inflating a layout into itself, keeping references to its text and image
 * children, and styling it while still in the constructor. applyTextStyles sets each text's style
 * from a config key and ends by calling applyCardStyle. That method reads the rounded corners from
 * configuration, sets the container background and rounds the top, bottom and badge images to
 * match. setTopImage loads a remote image into the top panel.
 */
package app.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.style.ViewStyler
import app.config.remote.ResourceStore
import app.ui.drawable.BorderBackgroundDrawable
import app.request2.DxUrlBuilder
import app.res.LayoutIds
import app.res.ResourceIds
import app.util.isTrue
import com.joooonho.SelectableRoundedImageView
import com.squareup.picasso.Picasso

class CustomCardView constructor(
        context: Context,
        attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Radii start at 0 and are only ever set to 10 by applyCardStyle, never reset, so a later call
     * cannot square a corner that was rounded before.
     */
    private var topRightRadius: Float = 0.toFloat()
    private var topLeftRadius: Float = 0.toFloat()
    private var bottomRightRadius: Float = 0.toFloat()
    private var bottomLeftRadius: Float = 0.toFloat()
    var dhpCustomCard: ConstraintLayout
    var topLayoutImage: SelectableRoundedImageView
    var bottomLayoutImage: SelectableRoundedImageView
    var customCardTextContent1: TextView
    var customCardTextContent2Text1: TextView
    var customCardTextContent2Text2: TextView
    var customCardTextContent3: TextView
    var customCardBadgeText: TextView
    var customCardBadgeImg: SelectableRoundedImageView

    init {
        val view = LayoutInflater.from(context)
                .inflate(LayoutIds.layout_dhp_custom_card, this, true)

        val customCardInflatedView = view as ConstraintLayout
        dhpCustomCard = findViewById(ResourceIds.dhpCustomCardView)
        topLayoutImage = findViewById(ResourceIds.topImagePanel)
        bottomLayoutImage = findViewById(ResourceIds.bottomImagePanel)

        customCardTextContent1 = findViewById(ResourceIds.customCardContent1)
        customCardTextContent2Text1 = findViewById(ResourceIds.customCardContent2Text1)
        customCardTextContent2Text2 = findViewById(ResourceIds.customCardContent2Text2)
        customCardTextContent3 = findViewById(ResourceIds.customCardContent3)

        customCardBadgeText = findViewById(ResourceIds.newBadgeText)
        customCardBadgeImg = findViewById(ResourceIds.newBadge)

        // Runs after every lookup because it styles these views and, through applyCardStyle, their
        // corners.
        applyTextStyles()
    }

    fun applyCardStyle() {
        val cornerTypes = ResourceStore.getString("cardCornerType")

        // Each corner listed in the config (TL, TR, BL, BR) gets rounded.
        if (cornerTypes.isNotEmpty()) {
            // Entries are trimmed, so "TL, BR" rounds the top-left and bottom-right corners;
            // unknown entries are ignored.
            val corners = cornerTypes.split(",")
            for (element in corners) {
                when (element.trim()) {
                    "TL" -> topLeftRadius = 10f
                    "TR" -> topRightRadius = 10f
                    "BL" -> bottomLeftRadius = 10f
                    "BR" -> bottomRightRadius = 10f
                }
            }
        }

        // The background receives the raw corner string rather than the parsed radii.
        dhpCustomCard.background = BorderBackgroundDrawable("customCard1ContainerBg", 2, cornerType = cornerTypes)

        customCardBadgeImg.setCornerRadiiDP(
                0f, topRightRadius, 0f, 0f
        )
        // With "TL, BR" the top image gets 10, 0, 0, 0 and the bottom image 0, 0, 0, 10 in
        // argument order; the badge only ever takes the top-right radius.
        topLayoutImage.setCornerRadiiDP(
                topLeftRadius, topRightRadius, 0f, 0f
        )
        bottomLayoutImage.setCornerRadiiDP(
                0f, 0f, bottomLeftRadius, bottomRightRadius
        )

        // The bottom image is made visible only when the flag is true; otherwise it keeps the
        // visibility set in the layout.
        if (DxUrlBuilder.getConfigValue(context, "MC_DESIGNER_BORDER").isTrue()) {
            bottomLayoutImage.visibility = View.VISIBLE
        }
    }

    fun setTopImage(imageUrl: String) {
        // An empty URL leaves the current image, and unlike loadAirportImage no placeholder or
        // error image is set.
        if (imageUrl.isNotEmpty()) {
            val builder = Picasso.get().load(imageUrl)
            builder.fit()
            builder.into(topLayoutImage, CardImageTransformation())
        }
    }


    fun applyTextStyles() {
        ViewStyler.applyTextStyle(customCardTextContent1, "customCard1Heading1", context)
        ViewStyler.applyTextStyle(customCardTextContent3, "customCard1Content2", context)
        ViewStyler.applyTextStyle(customCardTextContent2Text1, "customCard1Content1", context)
        ViewStyler.applyTextStyle(customCardTextContent2Text2, "customCard1Heading1", context)
        ViewStyler.applyTextStyle(customCardBadgeText, "customCard1Content1", context)
        applyCardStyle()
    }
}
