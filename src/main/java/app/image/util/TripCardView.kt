/*
 * Builds a trip card view. The constructor inflates the card layout into itself and looks up each
 * child view through a lazily built id-to-view cache. It then styles the text and image views and,
 * last, the card's corners and backgrounds from remote config. The corners read from config are
 * stored in the four radius fields and shared by the outer border, the bottom section, the top
 * image, the overlay and the upcoming-trip background, so these parts agree. Callers bind a trip
 * or segment afterwards; when no destination image can be loaded, the card passes airport codes to
 * DestinationImageIntentService as queued background work.
 */
package app.image.util

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.JobIntentService
import app.config.remote.ResourceStore
import app.request2.DxUrlBuilder
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.style.ViewStyler
import app.trip.TripObject
import app.trip.TripSegment
import app.ui.drawable.BorderBackgroundDrawable
import app.util.AndroidUtils
import app.util.FeatureFlags
import app.style.ViewStyler as ImageStyler
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uiKitCommon.imagemanager.service.DestinationImageIntentService
import com.joooonho.SelectableRoundedImageView
import java.util.HashMap

class TripCardView : ConstraintLayout {

    /**
     * Filled by findCachedView; it stays null until the first lookup, which creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private lateinit var dhpContext : Context
    /**
     * Read by applyCardStyling to pick the trip icon: "O" gives the one-way image, and any other
     * value gives the round-trip one.
     */
    private var tripType = "O"
    /**
     * Each radius is 0 until applyCardStyling finds its corner code in the configured corner type,
     * which sets it to 10. Nothing shown sets it back to 0, so a later styling pass keeps corners
     * set by an earlier one.
     */
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f

    /**
     * All of these are assigned once in the constructor from the inflated layout. Reading any of
     * them before that throws UninitializedPropertyAccessException, which is why the styling call
     * comes after every assignment.
     */
    lateinit var dhpTripCardContainer: ConstraintLayout
    lateinit var dhpTripCardTopContainer: View
    lateinit var dhpTripCardMiddleContainer: View
    lateinit var dhpTripCardBottomContainer: View
    lateinit var compactContentLayout: LinearLayout
    lateinit var compactContent1: TextView
    lateinit var compactContent2: TextView
    lateinit var expandedContentLayout: LinearLayout
    lateinit var expandedContent1: TextView
    lateinit var expandedContent2: TextView
    lateinit var flightStatusInfoLayout: LinearLayout
    lateinit var flightIconLogo: ImageView
    lateinit var flightNumberText: TextView
    lateinit var flightStatusText: TextView
    lateinit var topLayoutImage: SelectableRoundedImageView
    lateinit var middleLayerTripInfoLayout: LinearLayout
    lateinit var sourceAirportCodeText: TextView
    lateinit var destAirportCodeText: TextView
    lateinit var tripTypeImage: ImageView
    lateinit var tripDurationText: TextView
    lateinit var tripDetailsContent: LinearLayout
    lateinit var sourceCityNameText: TextView
    lateinit var destCityNameText: TextView
    lateinit var journeyDateLayout: LinearLayout
    lateinit var journeyStartDateText: TextView
    lateinit var journeyEndDateText: TextView
    lateinit var scheduledDepartureTimeText: TextView
    lateinit var scheduledArrivalTimeText: TextView
    lateinit var changedDepartureTimeText: TextView
    lateinit var changedArrivalTimeText: TextView
    lateinit var depatureExtraDayBadge: TextView
    lateinit var arrivalExtraDayBadge: TextView
    lateinit var bottomLayerHeaderRowLayout: LinearLayout
    lateinit var bottomLayerHeaderText1: TextView
    lateinit var bottomLayerHeaderText2: TextView
    lateinit var bottomLayerHeaderText3: TextView
    lateinit var bottomLayerContentText1: TextView
    lateinit var bottomLayerContentText2: TextView
    lateinit var bottomLayerContentText3: TextView
    lateinit var checkinRowSmallText: LinearLayout
    lateinit var checkinTextSml: TextView
    lateinit var checkinTimeSml: TextView
    lateinit var checkinRowLargeText: LinearLayout
    lateinit var checkinTextLarge: TextView
    lateinit var checkinTimeLarge: TextView
    lateinit var bottomLayerButton: ActionButton
    lateinit var upcomingTripBg: SelectableRoundedImageView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dhpContext = context ?: getContext()
        var inflater = LayoutInflater.from(context)
        // Inflation must come first because the lookups below search this view's children. With no
        // layout attached they would return null, and each !! or cast to a non-null type would
        // throw.
        inflater.inflate(LayoutIds.layout_dhp_trip_card, this, true) as ConstraintLayout

        // Each lookup goes through findCachedView, so later requests for the same id, such as
        // those in applyCardStyling, get this same view object without another tree search.
        dhpTripCardContainer = findCachedView(ResourceIds.dhp_trip_card) as ConstraintLayout
        dhpTripCardTopContainer = findCachedView(ResourceIds.topLayout)!!
        dhpTripCardMiddleContainer = findCachedView(ResourceIds.middleLayout)!!
        dhpTripCardBottomContainer = findCachedView(ResourceIds.bottomLayout)!!
        compactContentLayout = findCachedView(ResourceIds.shortTextLayout) as LinearLayout
        compactContent1 = findCachedView(ResourceIds.shortText1) as TextView
        compactContent2 = findCachedView(ResourceIds.shortText2) as TextView
        expandedContentLayout = findCachedView(ResourceIds.expandedTextLayout) as LinearLayout
        expandedContent1 = findCachedView(ResourceIds.expandedText1) as TextView
        expandedContent2 = findCachedView(ResourceIds.expandedText2) as TextView
        flightStatusInfoLayout = findCachedView(ResourceIds.flightStatusLayout) as LinearLayout
        flightIconLogo = findCachedView(ResourceIds.flightIcon) as ImageView
        flightNumberText = findCachedView(ResourceIds.flightNumber) as TextView
        flightStatusText = findCachedView(ResourceIds.flightStatus) as TextView
        topLayoutImage = findCachedView(ResourceIds.customCardBackground) as SelectableRoundedImageView
        middleLayerTripInfoLayout = findCachedView(ResourceIds.mlayerTripInfo) as LinearLayout
        sourceAirportCodeText = findCachedView(ResourceIds.sourceAirportCode) as TextView
        destAirportCodeText = findCachedView(ResourceIds.destinationAirportCode) as TextView
        tripTypeImage = findCachedView(ResourceIds.tripTypeIcon) as ImageView
        tripDurationText = findCachedView(ResourceIds.tripTimeText) as TextView
        tripDetailsContent = findCachedView(ResourceIds.mlayerTripContent) as LinearLayout
        sourceCityNameText = findCachedView(ResourceIds.sourceCityName) as TextView
        destCityNameText = findCachedView(ResourceIds.destinationCityName) as TextView
        journeyDateLayout = findCachedView(ResourceIds.mlayerDateRow) as LinearLayout
        journeyStartDateText = findCachedView(ResourceIds.journeyStartDate) as TextView
        journeyEndDateText = findCachedView(ResourceIds.journeyEndDate) as TextView
        scheduledDepartureTimeText = findCachedView(ResourceIds.scheduledDepartTime) as TextView
        scheduledArrivalTimeText = findCachedView(ResourceIds.scheduledArrivalTime) as TextView
        changedDepartureTimeText = findCachedView(ResourceIds.changedDepartTime) as TextView
        changedArrivalTimeText = findCachedView(ResourceIds.changedArrivalTime) as TextView
        depatureExtraDayBadge = findCachedView(ResourceIds.departureBadgeDelayText) as TextView
        arrivalExtraDayBadge = findCachedView(ResourceIds.arrivalBadgeDelayText) as TextView
        bottomLayerHeaderRowLayout = findCachedView(ResourceIds.blayerHeaderRow) as LinearLayout
        bottomLayerHeaderText1 = findCachedView(ResourceIds.blayerHeader1) as TextView
        bottomLayerHeaderText2 = findCachedView(ResourceIds.blayerHeader2) as TextView
        bottomLayerHeaderText3 = findCachedView(ResourceIds.blayerHeader3) as TextView
        bottomLayerContentText1 = findCachedView(ResourceIds.blayerPnr) as TextView
        bottomLayerContentText2 = findCachedView(ResourceIds.blayerPaxCount) as TextView
        bottomLayerContentText3 = findCachedView(ResourceIds.blayerClass) as TextView
        checkinRowSmallText = findCachedView(ResourceIds.checkinTextRowSmall) as LinearLayout
        checkinTextSml = findCachedView(ResourceIds.checkinText) as TextView
        checkinTimeSml = findCachedView(ResourceIds.checkinTime) as TextView
        checkinRowLargeText = findCachedView(ResourceIds.checkinTextRowLrg) as LinearLayout
        checkinTextLarge = findCachedView(ResourceIds.checkinTextLrg) as TextView
        checkinTimeLarge  = findCachedView(ResourceIds.checkinTimeLrg) as TextView
        bottomLayerButton = findCachedView(ResourceIds.blayerActionButton) as ActionButton
        upcomingTripBg = findCachedView(ResourceIds.upcomingTripCardBg) as SelectableRoundedImageView

        // Runs last because it styles the views assigned above and then calls applyCardStyling,
        // which also reads the radius fields.
        applyTextStyles()
    }

    private fun applyCardStyling() {
        //applying corner radius to the trip card (dhp_trip_card)
        val cornerType = ResourceStore.getString("cardCornerType")
        val cornerTypeFlag = cornerType.length > 0

        if (cornerTypeFlag) {
            //splitting the corner types
            val cornerCoordinates = cornerType.split(",")

            // Tokens are trimmed and matched exactly, so "TL, br" rounds only the top left corner.
            // Unknown tokens are ignored, and a repeated token just sets the same 10f again.
            for (i in cornerCoordinates) {
                when (i.trim()) {
                    "TL" -> {
                        topLeftRadius = 10f
                    }
                    "TR" -> {
                        topRightRadius = 10f
                    }
                    "BL" -> {
                        bottomLeftRadius = 10f
                    }
                    "BR" -> {
                        bottomRightRadius = 10f
                    }
                }
            }
            // This local shadows the field of the same name but resolves to the same cached view.
            val dhpTripCardContainer = findCachedView(ResourceIds.dhp_trip_card) as ConstraintLayout
            // The outer border gets the raw configured string, spaces included, while the inner
            // parts below get strings rebuilt from the radius fields.
            val backgroundTripCard = BorderBackgroundDrawable(
                    "color23",
                    2,
                    cornerType = cornerType
            )

            dhpTripCardContainer.setBackground(backgroundTripCard)
        }

        //applying corner radius to the bottom layout of the trip card (bottomLayout)
        var cornerTypeBottom = ""
        // Builds a list of bottom corners only, in a fixed order. With "TL,BR,BL" configured,
        // bottomRight and bottomLeft are both 10, which gives "BR,BL". With no bottom corners the
        // list stays empty.
        if (bottomRightRadius > 0){
            cornerTypeBottom = "BR"
        }
        if (bottomLeftRadius > 0){
            if (cornerTypeBottom.isNotEmpty()) cornerTypeBottom += ","
            cornerTypeBottom += "BL"
        }

        // This is applied even when no corner type is configured. In that case the radii are still
        // 0, unless an earlier pass set them, and an empty string is passed.
        findCachedView(ResourceIds.bottomLayout)!!.setBackground(
                BorderBackgroundDrawable(
                        "dhpCardContainerBg",
                        2,
                        cornerType = cornerTypeBottom
                )
        )

        //applying corner radius to the imageView of the trip card
        var cornerTypeTop = ""
        // Uses the same scheme for the top: "TR" alone gives "TR", and both top corners give
        // "TR,TL".
        if (topRightRadius > 0){
            cornerTypeTop = "TR"
        }
        if (topLeftRadius > 0){
            if (cornerTypeTop.isNotEmpty()) cornerTypeTop += ","
            cornerTypeTop += "TL"
        }

        // The top image rounds only its upper corners, and the upcoming-trip background below
        // rounds only its lower ones, so together they follow the configured outer corners. With
        // radius 10, each rounded corner is 10dp.
        topLayoutImage.setCornerRadiiDP(
                topLeftRadius,
                topRightRadius,
                0f,
                0f
        )

        upcomingTripBg.setCornerRadiiDP(
                0f,
                0f,
                bottomLeftRadius,
                bottomRightRadius
        )

        // The overlay takes the same top-corner string as the image above.
        findCachedView(ResourceIds.overlayView)!!.setBackground(
                BorderBackgroundDrawable(
                        "dhpTripCardImgOverlay",
                        2,
                        cornerType = cornerTypeTop
                )
        )

        //applying styling highlight badge

        flightStatusText.setBackground(
                BorderBackgroundDrawable(
                        "dhpCardStatusBg",
                        5
                )
        )


        // The middle section always gets an empty corner type, whatever corners are configured.
        findCachedView(ResourceIds.middleLayout)!!.setBackground(
                BorderBackgroundDrawable(
                        "dhpCardHighlightSectionBg",
                        2,
                        cornerType = ""
                )
        )

        // tripType is "O" unless changed elsewhere. setTripType sets the icon from its own
        // argument and can replace the one chosen here.
        if (tripType.equals("O")) {
            tripTypeImage.setImageDrawable(AndroidUtils.getDrawable(dhpContext, DrawableIds.img_dhp_trip_card_oneway))
        } else {
            tripTypeImage.setImageDrawable(AndroidUtils.getDrawable(dhpContext, DrawableIds.img_dhp_trip_card_roundtrip))
        }
    }

    //saves the segment's airport code, falling back to its city code
    fun bindSegment(tripSegment: TripSegment) {
        // Passes arrivalCode, or departureCode only when arrivalCode is null. The code is passed
        // as given, without the uppercasing that showSegmentPlaceholder applies.
        AirportImageHelper.saveAirportCode(tripSegment.arrivalCode ?: tripSegment.departureCode)
    }

    //applies the text styles to the card's views, then the card styling
    fun applyTextStyles() {
        // The string names are style keys passed to ViewStyler. Views with the same role share a
        // key; for example, both airport codes use dhpTripCardHeading1 and all three bottom
        // headers use dhpCardHeading4.
        ViewStyler.applyTextStyle(expandedContent1, "dhpCardHeading3", getContext())
        ViewStyler.applyTextStyle(flightNumberText, "dhpCardContent5", getContext())
        ViewStyler.applyTextStyle(flightStatusText, "dhpCardStatusSeverityHigh", getContext())
        // Unlike the calls around it, this one passes no context and uses the OrDefault variant.
        ViewStyler.applyTextStyleOrDefault(expandedContent2, "dhpCardContent6")
        ViewStyler.applyTextStyle(compactContent1, "dhpCardHeading3", getContext())
        ViewStyler.applyTextStyle(compactContent2, "dhpCardContent1", getContext())
        ViewStyler.applyTextStyle(sourceAirportCodeText, "dhpTripCardHeading1", getContext())
        ViewStyler.applyTextStyle(destAirportCodeText, "dhpTripCardHeading1", getContext())
        ViewStyler.applyTextStyle(sourceCityNameText, "dhpCardHeading2", getContext())
        ViewStyler.applyTextStyle(destCityNameText, "dhpCardHeading2", getContext())
        ViewStyler.applyTextStyle(tripDurationText, "dhpCardContent7", getContext())
        ViewStyler.applyTextStyle(journeyStartDateText, "dhpCardContent2", getContext())
        ViewStyler.applyTextStyle(journeyEndDateText, "dhpCardContent2", getContext())
        ViewStyler.applyTextStyle(scheduledDepartureTimeText, "dhpCardContent3", getContext())
        ViewStyler.applyTextStyle(scheduledArrivalTimeText, "dhpCardContent3", getContext())
        ViewStyler.applyTextStyle(changedDepartureTimeText, "dhpCardContent8", getContext())
        ViewStyler.applyTextStyle(changedArrivalTimeText, "dhpCardContent8", getContext())
        ViewStyler.applyTextStyle(depatureExtraDayBadge, "dhpCardContent9", getContext())
        ViewStyler.applyTextStyle(arrivalExtraDayBadge, "dhpCardContent9", getContext())
        // ImageStyler is an import alias of ViewStyler, so the same object styles the trip type
        // icon.
        ImageStyler.applyImageStyle(tripTypeImage, getContext())
        ViewStyler.applyTextStyle(bottomLayerHeaderText1, "dhpCardHeading4", getContext())
        ViewStyler.applyTextStyle(bottomLayerHeaderText2, "dhpCardHeading4", getContext())
        ViewStyler.applyTextStyle(bottomLayerHeaderText3, "dhpCardHeading4", getContext())
        ViewStyler.applyTextStyle(bottomLayerContentText1, "dhpCardContent4", getContext())
        ViewStyler.applyTextStyle(bottomLayerContentText2, "dhpCardContent4", getContext())
        ViewStyler.applyTextStyle(bottomLayerContentText3, "dhpCardContent4", getContext())
        ViewStyler.applyTextStyle(checkinTimeSml, "dhpCardMessageValue", getContext())
        ViewStyler.applyTextStyle(checkinTextSml, "dhpCardMessage", getContext())
        ViewStyler.applyTextStyle(checkinTimeLarge, "dhpCardMessageValue", getContext())
        ViewStyler.applyTextStyle(checkinTextLarge, "dhpCardMessage", getContext())

        //show the upcoming trip background when the designer border config is enabled
        if (FeatureFlags.isEnabled(DxUrlBuilder.getConfigValue(getContext(), "MC_DESIGNER_BORDER"))) {
            // The view is only ever made visible here. When the flag is off, it keeps whatever
            // visibility the layout gave it.
            upcomingTripBg.setVisibility(View.VISIBLE)
        }

        // Runs at the end of every applyTextStyles call, so calling that method again also
        // re-applies the backgrounds and corners.
        applyCardStyling()
    }

    //sets the oneway/roundtrip icon for the given trip type
    fun setTripType(tripTypeDetail: String) {
        // Only the exact string "O" counts as one-way; any other string, including "o" or an empty
        // one, shows the round-trip icon. This method does not update the tripType field.
        if (tripTypeDetail.equals("O")) {
            tripTypeImage.setImageDrawable(AndroidUtils.getDrawable(dhpContext, DrawableIds.img_dhp_trip_card_oneway))
        } else {
            tripTypeImage.setImageDrawable(AndroidUtils.getDrawable(dhpContext, DrawableIds.img_dhp_trip_card_roundtrip))
        }
    }

    //enqueues the DestinationImageIntentService for the requested images,
    //falling back to the saved airport codes when none are given
    fun requestDestinationImages(
        airportRequestMap: HashMap<Int, String>? = null
    ) {
        // A null or empty map falls back to the codes saved earlier through bindSegment; a
        // non-empty map is used as is.
        val imageRequests = when {
            airportRequestMap.isNullOrEmpty() -> AirportImageHelper.loadSavedAirportCodes()
            else -> airportRequestMap
        }

        // Nothing is queued when neither source has codes, so an empty request never reaches the
        // service.
        if (imageRequests.isEmpty()) return

        val request = Intent()
        // The map is sent under the key imagesRequested, and requestSource marks this card as the
        // sender.
        request.putExtra("imagesRequested", imageRequests)
        request.putExtra("requestSource", "dhpTripCard")
        // JobIntentService expects every enqueueWork call for one service class to use the same
        // job id, so this number has to match any other caller that enqueues
        // DestinationImageIntentService.
        JobIntentService.enqueueWork(context, DestinationImageIntentService::class.java, 654, request)

        timber.log.Timber.d("Destination images $imageRequests")
    }

    /**
     * Loads the destination image into the card; if that fails, requests it
     * via the intent service
     */
    fun bindTrip(trip: TripObject) {
        // Does nothing when the trip has no arrival airport code.
        trip.arrAirportIATA?.let {
            //if load fails, request the image
            if (!AirportImageHelper.loadAirportImage(topLayoutImage, it, context)) {
                // Only a false result from loadAirportImage triggers a request. If the map built
                // from the trip is null or empty, requestDestinationImages falls back to the saved
                // codes.
                requestDestinationImages(AirportImageHelper.getImageRequests(trip))
            }
        }
    }

    /** True on the card of the trip's final segment. */
    var isLastSegment: Boolean = false

    /** No image could be shown for the segment: its destination image is requested. */
    fun showSegmentPlaceholder(segment: TripSegment) {
        // Prefers the arrival code, then the departure code, and returns without a request when
        // both are null. Example: with arrivalCode null and departureCode "abc", the request sent
        // is {0="ABC"}.
        val code = segment.arrivalCode ?: segment.departureCode ?: return
        requestDestinationImages(hashMapOf(0 to code.uppercase()))
    }

    /** No image could be shown for the trip: its destination image is requested. */
    fun showTripPlaceholder(trip: TripObject) {
        // Takes the same request path as a failed load in bindTrip, but skips the load attempt.
        requestDestinationImages(AirportImageHelper.getImageRequests(trip))
    }

    fun markAsLast() {
        // Only ever sets the flag to true; nothing here resets it.
        isLastSegment = true
    }

    /**
     * Searches for a child by id at most once while it is found, and stores the result keyed by
     * id.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var cachedView = viewCache!![id]
        // A null result is stored but still reads as missing on the next call, so an id that is
        // not in the layout is searched again every time instead of being cached.
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }
}
