/*
 * Binds a list of trips to recyclable trip cards, filling each card's cities, dates, check-in
 * notice, image, buttons and overflow menu. onBindViewHolder drives the work: it wires the
 * listeners, then fills text, loads the image, and picks one button layout by checking the trip's
 * state in a fixed order. Refresh state is shared through a stored start time and the trips'
 * isRefreshing flags, and a refresh spinner shows for at most 30 seconds after that time. Images a
 * trip lacks are requested in one background job, and loadImages then rebinds the changed
 * positions. A delete confirmation dialog is kept in a field so that callers can close it.
 */
package app.trips.list

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.JobIntentService
import androidx.recyclerview.widget.RecyclerView
import app.bridge.DeviceInfoHolder
import app.config.client.ClientConfig
import app.config.flags.DebugFlags
import app.config.remote.ResourceStore
import logging.core.Logger
import app.overflowmenu.OverflowMenu
import app.overflowmenu.OverflowMenuItem
import app.overflowmenu.style.MenuTextStyle
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.RawIds
import app.res.ResourceIds
import app.prefs.PreferenceStore
import app.theme.ColorConfig
import app.style.color.ColorResolver
import app.trip.TripObject
import app.trip.action.TripAction
import app.trip.action.TripActionListener
import app.trip.action.TripButtonType
import app.trips.TripRepository
import app.ui.drawable.BorderBackgroundDrawable
import app.images.ImageKeyResolver
import app.util.AndroidUtils
import app.util.DateUtils
import app.util.FeatureFlags
import app.style.ViewStyler
import app.util.toDate
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AnalyticsKey
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.dalrotia.mdp.triplistpage.tripcard.ui.MyTripsCard
import com.dalrotia.mdp.uiKitCommon.imagemanager.service.DestinationImageIntentService
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.alert
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adapter over tripObjects. The context is used for drawables, image keys, dialogs and job
 * enqueueing, and onTripCardClicked receives the overflow actions this adapter does not handle
 * itself.
 */
class TripListAdapter(
    tripObjects: List<TripObject>,
    internal val context: Context,
    internal val onTripCardClicked: TripActionListener,
    internal val fragmentName: String
) : RecyclerView.Adapter<TripListAdapter.TripViewHolder>() {

    /**
     * Assigned only when a delete confirmation is shown, so every reader must check isInitialized
     * first, as dismissAlertDialog does.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Public and replaceable. Positions in menus, image maps and click handling are all indexes
     * into the list held here at that moment.
     */
    var tripObjects: List<TripObject> = tripObjects

    companion object {
        /**
         * Job id passed to JobIntentService.enqueueWork. That API expects the same id for every
         * request to the same service class.
         */
        private const val IMAGES_REQUEST_ID = 654
    }

    // ViewHolder for our view
    inner class TripViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The adapter, for the click listeners outside it. */
        val outer: TripListAdapter get() = this@TripListAdapter

        /**
         * The whole card view. Every binding method below reaches its texts, buttons and image
         * through this object.
         */
        val card: MyTripsCard =
            itemView.findViewById(ResourceIds.tripListCard)

        /**
         * Runs on every bind, not just on creation, so new listener objects are attached each time
         * a holder is reused.
         */
        fun bindListeners() {
            card.setOnClickListener(TripCardClickListener(this))
            card.tripPrimaryBtn.setOnClickListener(TripPrimaryClickListener(card, this))
            card.tripSecondaryBtn.setOnClickListener(TripSecondaryClickListener(card, this))

            // The share button is optional in the layout, hence the safe calls. Its content
            // description includes the booking reference so each card's button can be told apart.
            if (FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("enableSharingUpcomingTrips"))) {
                card.shareButton?.setOnClickListener(ShareTripClickListener(this))
                // Reads the trip through adapterPosition, not through the position argument given
                // to onBindViewHolder.
                card.shareButton?.contentDescription = "img_trip_share_with_circle_${tripObjects[adapterPosition].bookingRef}"
            }

            // Must run before the check below, because it can turn DebugFlags.enabled off once the
            // 30-second window has passed.
            refreshTripsIfStale()

            val trip = tripObjects[adapterPosition]
            // The spinner shows only when the trip is refreshing or DebugFlags is on, and fewer
            // than 30000 ms have passed since TRIP_REFRESH_START_TIME. Example: a refresh started
            // 10 s ago with isRefreshing true shows it, and 31 s later it is hidden even if
            // isRefreshing is still true. With no stored time the default 0 makes the gap huge, so
            // the spinner stays hidden.
            if (!trip.isRefreshing && !DebugFlags.enabled ||
                System.currentTimeMillis() -
                PreferenceStore.preferences().getLong("TRIP_REFRESH_START_TIME", 0) >= 30000) {
                // Cancels a running animation before hiding it, so a recycled card does not keep
                // looping a spinner that belonged to another trip.
                if (card.tripFlightAnimationView.isAnimating) card.tripFlightAnimationView.cancelAnimation()
                card.tripFlightAnimationView.visibility = View.GONE
                card.tripFlightAnimationHolder.visibility = View.GONE
            } else {
                card.tripFlightAnimationHolder.visibility = View.VISIBLE
                card.tripFlightAnimationView.visibility = View.VISIBLE
                card.tripFlightAnimationView.setImageAssetsFolder("images")
                card.tripFlightAnimationView.setAnimation(RawIds.refresh_trip)
                // A repeat count of -1 makes the animation loop until it is cancelled by a later
                // bind.
                card.tripFlightAnimationView.setRepeatCount(-1)
                card.tripFlightAnimationView.playAnimation()
            }
        }
    }

    /**
     * Tints the card image with the configured overlay colour. It is used for active trips that
     * have a bundled airport drawable.
     */
    internal fun setOverlayFilter(imageView: ImageView) {
        // Clears any earlier grayscale matrix first, so the two filters never stack on a reused
        // ImageView.
        imageView.colorFilter = null
        val overlayFilter = ColorResolver.resolve("card1InformationOverlay")
        imageView.setColorFilter(overlayFilter, PorterDuff.Mode.OVERLAY)
    }

    internal fun setGrayscale(imageView: ImageView) {
        imageView.colorFilter = null // remove already-applied filters
        val matrix = ColorMatrix()
        // A saturation of 0 removes all colour, so the image renders in gray. It marks expired
        // trips, pay-later-expired trips and lapsed holds.
        matrix.setSaturation(0f)

        val filter = ColorMatrixColorFilter(matrix)
        imageView.colorFilter = filter
    }

    // Creates a new view of type if the ViewHolder needs it
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        // Inflates with attachToRoot false, because RecyclerView attaches the view to the parent
        // itself.
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(LayoutIds.item_trip_list, parent, false)
        return TripViewHolder(itemView)
    }

    private fun isCheckinEnabled(trip: TripObject): Boolean {
        // Check-in counts as offered only when a checkinType is configured at all and the trip is
        // not blocked by the codeshare rule.
        return (ResourceStore.LocalizedStrings.getConfig("checkinType").isNotEmpty() && !isCodeshareCheckin(trip))
    }

    // Replaces the data in the view with a different element at a new position
    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        // Bind order matters. Content and image come first, and then the button binders may
        // grayscale the image and reset the message layout that content binding does not touch.
        val trip = tripObjects[position]
        holder.bindListeners()
        val card = holder.card

        bindTripCardContent(card, trip)
        loadTripImage(card, trip)
        bindTripButtons(card, trip)

        // Runs after the button binding and decides the share button's visibility per trip on
        // every bind, even when sharing is turned off.
        card.shareButton?.let { it.visibility = if (!trip.dorroVik) View.VISIBLE else View.GONE }
    }

    /**
     * Counts the trips that are neither dorroVik nor pay-later expired, and stores the count as a
     * string under the analytics key. Example: four trips with one expired store "3".
     */
    private fun saveUpcomingTripsCount() {
        val upcomingTrips = ArrayList<TripObject>()
        for (trip in tripObjects) {
            if (!trip.dorroVik && !trip.isPayLaterExpired) {
                upcomingTrips.add(trip)
            }
        }

        val editor = PreferenceStore.preferences().edit()
        editor.putString(AnalyticsKey.NUMBEROF_UPCOMINGTRIPS.value, upcomingTrips.size.toString())
        editor.apply()
    }

    /**
     * Fills the text parts of the card. Return-bound trips swap their cities, so the card shows
     * the direction actually being flown.
     */
    @SuppressLint("SetTextI18n")
    private fun bindTripCardContent(card: MyTripsCard, trip: TripObject) {
        card.tripCardImage.contentDescription = "trip_card_image"
        if (trip.isRTReturnBound) {
            card.tripDepartureCity.text = trip.arrCity
            card.tripArrivalCity.text = trip.depCity
        } else {
            card.tripDepartureCity.text = trip.depCity
            card.tripArrivalCity.text = trip.arrCity
        }
        val language = Locale.getDefault()
        // Parses and formats dates with the device default locale, but the displayed text is
        // rendered in DeviceInfoHolder.language.
        val dateFormatter = DisplayDateFormatter("dd MMM yyyy", language)
        // A value of the form "start - end" splits into two parts, and only the first two are
        // used. A single date, or an empty string (which split turns into one empty element), goes
        // to the else branch.
        val tripDates = trip.travelDates?.split(" - ")
        tripDates?.let {
            if (it.size > 1) {
                // When parsing fails the raw substring is passed to the formatter instead, so
                // unparseable text is still shown rather than dropped.
                val startDate = FeatureFlags.parseDate(it[0], "dd MMM yyyy")
                val returnDate = FeatureFlags.parseDate(it[1], "dd MMM yyyy")
                val formattedDate = dateFormatter.let { formatter ->
                    val startDateValue = startDate ?: it[0]
                    val returnDateValue = returnDate ?: it[1]
                    formatter.formatForLanguage(startDateValue, DeviceInfoHolder.language) +
                            " - " +
                            formatter.formatForLanguage(returnDateValue, DeviceInfoHolder.language)
                }
                card.tripTravelDates.text = formattedDate
            } else {
                // Single-date path. The whole travelDates string is parsed as one date, with the
                // same fallback to the raw text.
                trip.travelDates?.let { travelDate ->
                    val startDate = FeatureFlags.parseDate(travelDate, "dd MMM yyyy")
                    val formattedDate = dateFormatter.let {
                        val dateValue = startDate ?: travelDate
                        it.formatForLanguage(dateValue, DeviceInfoHolder.language)
                    }
                    card.tripTravelDates.text = formattedDate
                }
            }
        }

        card.tripBookingRefText.text = FeatureFlags.format(
            ResourceStore.LocalizedStrings.getString("tx_merciapps_booking_ref_with_colon"),
            listOf(trip.bookingRef.toString())
        )

        // Called on every bind, because the check-in message view is hidden first inside and would
        // otherwise keep a recycled trip's text.
        showCheckinMessage(card, trip)

        // Only "R" gets the round-trip arrow. "M" and any other type share the one-way arrow.
        if (trip.tripType == "R") {
            card.tripArrowImage.setImageDrawable(
                AndroidUtils.getDrawable(
                    card.context,
                    DrawableIds.img_trip_round
                )
            )
        } else {
            card.tripArrowImage.setImageDrawable(
                AndroidUtils.getDrawable(
                    card.context,
                    DrawableIds.img_trip_oneway
                )
            )
        }
        // Multi-city trips show the number of remaining segments. A null count is treated as 0,
        // which hides the text.
        if (trip.tripType == "M" && (trip.segmentsLeftCount ?: 0) > 0) {
            card.cityCountText.visibility = View.VISIBLE
            val displayText = FeatureFlags.format(
                ResourceStore.LocalizedStrings.getString("tx_merciapps_tripcard_multicity"),
                listOf(trip.segmentsLeftCount.toString())
            )
            card.cityCountText.text = displayText
        } else {
            card.cityCountText.visibility = View.GONE
        }
    }

    /**
     * Single-row button style for expired cards, applied only when layout 2 is on. It matches
     * bindButtonLayout except that the bottom margin is 4 instead of 6.
     */
    private fun applyTripButtonLayout(card: MyTripsCard) {
        if (FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("enableTripCardLayout2"))) {
            card.tripButtonLayout2.visibility = View.GONE
            card.tripButtonDivider.visibility = View.GONE
            // The corner spec comes from config, with "BL,BR" used when cardCornerType yields no
            // string.
            card.tripButtonLayout.background = BorderBackgroundDrawable(
                "card1ButtonsContainer",
                2,
                null,
                null,
                JsonUtils.getStringOrDefault(
                    ResourceStore.LocalizedStrings.getConfig("cardCornerType"),
                    "BL,BR"
                )
            )
            // The cast assumes the button row sits in a LinearLayout. The margin is set in raw
            // pixels and takes effect only once the params are assigned back.
            val tripButtonLayoutParams = card.tripButtonLayout.layoutParams as LinearLayout.LayoutParams
            tripButtonLayoutParams.bottomMargin = 4
            card.tripButtonLayout.layoutParams = tripButtonLayoutParams
        }
    }

    /**
     * Called only under layout 2, from bindPayNowTripCard. It hides the second row and divider and
     * gives the first row its bordered background.
     */
    private fun bindButtonLayout(card: MyTripsCard) {
        ViewStyler
            .hideViews(listOf(card.tripButtonLayout2, card.tripButtonDivider))
        card.tripButtonLayout.background = BorderBackgroundDrawable(
            "card1ButtonsContainer",
            2,
            null,
            null,
            JsonUtils.getStringOrDefault(
                ResourceStore.LocalizedStrings.getConfig("cardCornerType"),
                "BL,BR"
            )
        )
        val tripButtonLayoutParams = card.tripButtonLayout.layoutParams as LinearLayout.LayoutParams
        tripButtonLayoutParams.bottomMargin = 6
        card.tripButtonLayout.layoutParams = tripButtonLayoutParams
    }

    /**
     * True only when codeshare check-in handling is switched on and this trip disables check-in.
     * isCheckinEnabled then treats check-in as unavailable.
     */
    private fun isCodeshareCheckin(trip: TripObject) =
        FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("enableCodeshareCheckin")) && trip.disableCheckinCodeshare

    fun showCheckinMessage(tripListCard: MyTripsCard, current: TripObject) {
        // Hidden first, so if neither counter applies, or check-in is not offered, the card shows
        // no message.
        tripListCard.tripMsg.visibility = View.GONE
        if (isCheckinEnabled(current)) {

            // While check-in is open, the time until it closes takes priority. Otherwise a
            // positive open counter shows the time until it opens. Counters of 0 or below show
            // nothing.
            if (current.checkInOpen && current.checkInClosesCounter > 0) {
                tripListCard.tripMsg.visibility = View.VISIBLE
                tripListCard.tripMsg.text = FeatureFlags.format(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_checkin_close_msg"),
                    listOf(DateUtils.formatTimeSpan(current.checkInClosesCounter.toDate(), Date()))
                )
            } else if (current.checkInOpenCounter > 0) {
                tripListCard.tripMsg.visibility = View.VISIBLE
                tripListCard.tripMsg.text = FeatureFlags.format(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_checkin_open"),
                    listOf(DateUtils.formatTimeSpan(current.checkInOpenCounter.toDate(), Date()))
                )
            }
        }
    }

    /**
     * Load the appropriate trip image
     */
    private fun loadTripImage(card: MyTripsCard, trip: TripObject): Boolean {
        // Returns true when it has shown a bundled drawable or started a network load, and false
        // when no image applies. The card is then left blank, because the view was cleared below.
        val imageView = card.tripCardImage
        // Cancels any pending load for this reused view, so an image requested for its previous
        // trip cannot arrive late and overwrite this one.
        Picasso.get().cancelRequest(imageView)
        imageView.setImageDrawable(null)
        imageView.colorFilter = null
        val tripImageText = ImageKeyResolver.resolveTripKey(
            context,
            trip
        )

        // The resolved key has three forms. "drawableExists" means a bundled drawable is named
        // after the arrival code, "drawableDoesNotExist" means there is no image yet, and any
        // other non-empty text is treated as an image source for Picasso.
        if (!TextUtils.isEmpty(tripImageText)) {
            if (tripImageText == "drawableExists") {
                // The drawable name is the lower-cased arrival IATA code, using Locale.ENGLISH so
                // that device locale rules cannot change the letters.
                val lowerCasedAirport = trip.arrAirportIATA!!.lowercase(Locale.ENGLISH)
                val drawable = FeatureFlags.getDrawableByName(
                    lowerCasedAirport,
                    context
                )
                drawable?.let {
                    imageView.setImageDrawable(drawable)
                    // Inactive trips are grayed and active ones get the overlay tint. If the
                    // lookup returned null, no filter is set and the method still returns true.
                    if (trip.dorroVik || trip.isPayLaterExpired) {
                        setGrayscale(imageView)
                    } else {
                        setOverlayFilter(imageView)
                    }
                }
                return true
            } else if (tripImageText != "drawableDoesNotExist") {
                // A network or file image falls back to the default trip image while loading and
                // on error. fit() scales it to the view's measured size.
                val load = Picasso.get().load(tripImageText)
                load.placeholder(DrawableIds.img_trip_default)
                load.error(DrawableIds.img_trip_default)
                load.fit()
                load.into(imageView, TripImageLoadCallback(this, trip, imageView))
                return true
            }
        }
        return false
    }

    /**
     * Sends every arrival code that still lacks an image to DestinationImageIntentService in a
     * single job. An empty map enqueues nothing.
     */
    fun requestTripImages() {
        val imagesMap = getImageUrlsByPosition()
        if (imagesMap.isNotEmpty()) {
            val imagesIntent = Intent()
            // The position-to-code HashMap travels as a Serializable extra under
            // "imagesRequested".
            imagesIntent.putExtras(
                bundleOf(
                    "imagesRequested" to imagesMap
                )
            )
            JobIntentService.enqueueWork(
                context,
                DestinationImageIntentService::class.java,
                IMAGES_REQUEST_ID,
                imagesIntent
            )
        }
    }

    /**
     * Any resolved key other than empty or "drawableDoesNotExist" counts as an existing image,
     * whether bundled or remote.
     */
    fun hasAirportImage(airportCode: String): Boolean {
        val mapKey = ImageKeyResolver.resolveAirportKey(
            context,
            airportCode,
            true
        )

        return mapKey.isNotEmpty() && mapKey != "drawableDoesNotExist"
    }

    /**
     * Only the keys are used. Each position is rebound, which re-runs loadTripImage so the new key
     * can be resolved.
     */
    fun loadImages(imagesMap: Map<Int, String>) {
        for (position in imagesMap.keys) {
            notifyItemChanged(position)
        }
    }

    /**
     * Despite the name, the values are arrival airport codes, not URLs. Example: a list of three
     * trips where trip 0 has an image, trip 1 has no code and trip 2 has none gives {2: trip 2's
     * code}.
     */
    fun getImageUrlsByPosition(): HashMap<Int, String> {
        val imagesMap = HashMap<Int, String>()
        tripObjects.forEachIndexed { index, item ->
            val arrivalAirport = item.arrAirportIATA
            if (arrivalAirport != null && !hasAirportImage(arrivalAirport)) {
                imagesMap[index] = arrivalAirport
            }
        }
        return imagesMap
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = tripObjects.size

    /**
     * Shows the same builder on every tap, so the menu keeps the items added when the card was
     * last bound.
     */
    private class OverflowButtonClickListener(val overflowMenuBuilder: OverflowMenu.Builder) : View.OnClickListener {
        override fun onClick(v: View) {
            overflowMenuBuilder.show()
        }
    }

    private class OverflowMenuDismissListener :
        OverflowMenu.OnDismissListener {
        override fun onOverflowMenuDismiss(overflowMenu: OverflowMenu) {
        }
    }

    private class OverflowMenuShowListener :
        OverflowMenu.OnShowListener {
        override fun onOverflowMenuShow(overflowMenu: OverflowMenu) {
        }
    }

    /**
     * Maps a tapped menu entry back to its action. The index matches the order in which
     * showOverflowMenu added the items.
     */
    private inner class TripItemClickListener(
        private val actionsList: List<TripAction>,
        private val currentTrip: TripObject,
        private val position: Int
    ) : OverflowMenu.OnItemClickListener {

        override fun onOverflowMenuItemSelected(itemType: Int, index: Int) {
            val selectedAction = actionsList[index]
            // Action types are drawable ids. Delete and refresh are handled here, and every other
            // type goes to the listener with the position captured when the menu was built.
            when (selectedAction.type) {
                DrawableIds.img_delete -> showDeleteDialog(currentTrip, position)
                DrawableIds.img_trip_refresh -> refreshTrip(currentTrip)
                else -> onTripCardClicked.onTripActionClicked(position, selectedAction, currentTrip)
            }
        }
    }

    fun dismissAlertDialog() {
        // The isInitialized check prevents an exception when no delete dialog has been created
        // yet.
        if (::alertDialog.isInitialized && alertDialog.isShowing) {
            alertDialog.dismiss()
        }
    }

    // Asks for confirmation before a trip is deleted
    private fun showDeleteDialog(newTripObjects: TripObject, position: Int) {
        // The payload is filled only after confirmation, giving {"tripId": [tripId]} for this one
        // trip. No data is built if the user cancels.
        val tripPayload = JSONObject()
        val tripIds = JSONArray()

        // The dialog is stored so that dismissAlertDialog can close it later. Each new dialog
        // replaces the earlier reference.
        alertDialog = context.alert(
            ResourceStore.LocalizedStrings.getString("tx_merciapps_delete_trip_msg"),
            ResourceStore.LocalizedStrings.getString("tx_merciapps_are_you_sure")
        ) {
            yesButton {
                tripIds.put(newTripObjects.tripId)
                tripPayload.put("tripId", tripIds)
                // The deletion result goes to a callback built on this adapter, the card's
                // position and the trip.
                TripRepository.removeTrip(tripPayload, TripDeleteCallback(LowNetworkRunnable(this@TripListAdapter, position, newTripObjects)))
            }
            // The empty handler lets "no" simply close the dialog without touching the trip.
            noButton {}
        }.show() as AlertDialog
    }

    private fun bindTripButtons(card: MyTripsCard, trip: TripObject) {
        // Expired and dorroVik trips get the reduced card with only a delete action. All others go
        // through the active-trip choice.
        if (trip.isPayLaterExpired || trip.dorroVik) {
            bindExpiredTripCard(card, trip)
        } else {
            bindPayNowTripCard(card, trip)
        }
    }

    /**
     * Uses the first segment that reports status, and stops searching there. The action is added
     * at the front only if that segment's description is non-empty, so no segments, no available
     * status or an empty description add nothing.
     */
    private fun addFlightStatusAction(trip: TripObject, actionsList: MutableList<TripAction>) {
        var flightStatusInfo = Triple("", "", 0L)
        for (segment in trip.segments) {
            if (segment.isFlightStatusAvailable) {
                flightStatusInfo = Triple(segment.statusTitle, segment.statusDescription, segment.statusTime)
                break
            }
        }
        if (flightStatusInfo.second.isNotEmpty()) {
            actionsList.add(
                0,
                TripAction(
                    ResourceStore.LocalizedStrings.getString("tx_merci_text_flight_status"),
                    DrawableIds.img_trip_flight_status,
                    flightStatusInfo
                )
            )
        }
    }

    private fun buildTripActions(trip: TripObject): MutableList<TripAction> {
        // Every active card starts from these two actions, refresh then delete. Binders then
        // insert entries at index 0, so later insertions end up first in the menu.
        val actionsList = mutableListOf(
            TripAction(
                ResourceStore.LocalizedStrings.getString("tx_merciapps_refresh_trip"),
                DrawableIds.img_trip_refresh
            ),
            TripAction(
                ResourceStore.LocalizedStrings.getString("tx_merciapps_delete_trip"),
                DrawableIds.img_delete
            )
        )

        // The share entry is appended last, and only when both sharing and layout 2 are on and the
        // trip is not dorroVik.
        if (FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("enableSharingUpcomingTrips")) &&
            FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("enableTripCardLayout2"))
        ) {
            if (!trip.dorroVik) {
                val drawable = context.getDrawable(DrawableIds.img_trip_share)
                drawable?.setTint(ColorResolver.resolve("card1TripShare"))
                actionsList.add(
                    TripAction(
                        ResourceStore.LocalizedStrings.getString("tx_merciapps_share_trip"),
                        DrawableIds.img_trip_share
                    )
                )
            }
        }
        return actionsList
    }

    /**
     * Builds the menu for this card in the current order of actionsList, but shows it only when
     * the overflow button is tapped.
     */
    private fun showOverflowMenu(actionsList: List<TripAction>, card: MyTripsCard, trip: TripObject) {
        val overflowMenuActivity = OverflowMenu.Builder(context, card.tripOverFlowBtn)

        // The menu text style is applied only when the theme defines actionMenuItemsText, so
        // otherwise the builder keeps its default.
        ColorConfig.ThemeRegistry.getTextStyle("actionMenuItemsText")?.let {
            val textStyle = MenuTextStyle(
                it.family, it.size, it.style
            )
            overflowMenuActivity.setTextStyle(textStyle)
        }

        overflowMenuActivity.setOnShowListener(OverflowMenuShowListener())
        overflowMenuActivity.setOnDismissListener(OverflowMenuDismissListener())

        // The position is found by equality search (first match) at bind time. It is -1 if the
        // trip is no longer in tripObjects.
        val position: Int = tripObjects.indexOf(trip)
        for (action in actionsList) {
            overflowMenuActivity.addItem(
                OverflowMenuItem(
                    action.name,
                    action.type
                )
            )
        }
        overflowMenuActivity.setOnItemClickListener(TripItemClickListener(actionsList, trip, position))

        card.tripOverFlowBtn.setOnClickListener(OverflowButtonClickListener(overflowMenuActivity))
    }

    /**
     * Fallback for active trips with nothing special to offer. The card shows only the details
     * button, and the menu keeps the default actions.
     */
    private fun bindDefaultTripCard(card: MyTripsCard, trip: TripObject, actionsList: MutableList<TripAction>) {
        card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")

        card.tripPrimaryBtn.contentDescription = "breadcrumbs_details"
        ViewStyler.hideViews(listOf(card.tripSecondaryBtn, card.tripMessageLayout))

        // The tag records which TripButtonType the button stands for, alongside its text. Binders
        // set it whenever they change the button's text.
        card.tripPrimaryBtn.tag = TripButtonType.Dismiss.INSTANCE
        showOverflowMenu(actionsList, card, trip)
    }

    private fun bindExpiredTripCard(card: MyTripsCard, trip: TripObject) {
        // Grays the image again after loadTripImage. Because the filter is set on the ImageView
        // itself, it also applies to an image that Picasso delivers later.
        setGrayscale(card.tripCardImage)
        ViewStyler.hideViews(listOf(card.tripSecondaryBtn, card.tripMessageLayout))
        card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
        card.tripPrimaryBtn.contentDescription = "breadcrumbs_details"
        card.tripPrimaryBtn.tag = TripButtonType.Dismiss.INSTANCE
        applyTripButtonLayout(card)
        // Only pay-later-expired trips show the expired notice. dorroVik trips hide the message
        // area.
        if (trip.isPayLaterExpired) {
            card.tripMessageLayout.visibility = View.VISIBLE
            card.tripMessageText.text =
                ResourceStore.LocalizedStrings.getString("tx_merciapps_booking_expired")
        } else {
            card.tripMessageLayout.visibility = View.GONE
        }
        // Expired cards get a menu with delete only, so no refresh or share is offered.
        val actionsList = listOf(
            TripAction(
                ResourceStore.LocalizedStrings.getString("tx_merciapps_delete_trip"),
                DrawableIds.img_delete
            )
        )
        showOverflowMenu(
            actionsList,
            card,
            trip
        )
    }

    private fun bindPayNowTripCard(card: MyTripsCard, trip: TripObject) {
        // The actions are built before branching, and each branch may add entries at the front of
        // the shared list.
        val actionsList = buildTripActions(trip)
        val payNowEnabled = FeatureFlags.isEnabled(ClientConfig.getString(context, "MC_TRIPCARD_PAYNOW"), true)

        // Under layout 2 every card's buttons are the first row's; the second row stays hidden.
        if (FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("enableTripCardLayout2"))) {
            bindButtonLayout(card)
        }
        when {
            // The first matching case wins. Example: a held trip with pay-now enabled gets the
            // pay-now card even if it also has a boarding pass or open check-in.
            trip.onHold && payNowEnabled -> bindPayNowCard(card, trip, actionsList)
            // Add-service comes before the boarding-pass case, so a trip with both still shows
            // "add service" as its primary button.
            FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("enableAddServiceOnTripCard"), true) &&
                    trip.addServiceEnabled -> bindAddServiceCard(card, trip, actionsList)
            trip.isBoardingPassAvailable -> bindCheckinCard(card, trip, actionsList)
            trip.checkInOpen -> bindCheckinPrimaryCard(card, trip, actionsList)
            else -> bindDefaultTripCard(card, trip, actionsList)
        }
    }

    /**
     * Reached when check-in is open but no boarding pass exists yet. When check-in is offered, the
     * primary button is check-in. Otherwise the card falls back to the boarding pass or to
     * details, depending on tripCardCheckinEligibleShowBP.
     */
    private fun bindCheckinPrimaryCard(card: MyTripsCard, trip: TripObject, actionsList: MutableList<TripAction>) {
        if (isCheckinEnabled(trip)) {
            card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_mytrip_checkin")
            card.tripPrimaryBtn.contentDescription = "mytrip_checkin"
            card.tripMessageLayout.visibility = View.GONE

            card.tripPrimaryBtn.tag = TripButtonType.Modify.INSTANCE

            // When the boarding-pass button takes the secondary slot, details moves to the top of
            // the overflow menu so it stays reachable.
            if (FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("tripCardCheckinEligibleShowBP"))) {
                card.tripSecondaryBtn.visibility = View.VISIBLE
                card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_checkin_bptitle")
                card.tripSecondaryBtn.contentDescription = "checkin_bptitle"
                card.tripSecondaryBtn.tag = TripButtonType.Cancel.INSTANCE
                actionsList.add(
                    0,
                    TripAction(
                        ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details"),
                        DrawableIds.img_trip_show_details
                    )
                )
            } else {
                card.tripSecondaryBtn.visibility = View.VISIBLE
                card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
                card.tripSecondaryBtn.contentDescription = "breadcrumbs_details"
                card.tripSecondaryBtn.tag = TripButtonType.Dismiss.INSTANCE
            }
        } else {
            // With check-in not offered, the boarding pass can take the primary slot. Details
            // again moves into the menu.
            if (FeatureFlags.isEnabled(ResourceStore.LocalizedStrings.getConfig("tripCardCheckinEligibleShowBP"))) {
                card.tripPrimaryBtn.visibility = View.VISIBLE
                card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_checkin_bptitle")
                card.tripPrimaryBtn.contentDescription = "checkin_bptitle"
                card.tripPrimaryBtn.tag = TripButtonType.Cancel.INSTANCE
                actionsList.add(
                    0,
                    TripAction(
                        ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details"),
                        DrawableIds.img_trip_show_details
                    )
                )
            } else {
                card.tripPrimaryBtn.visibility = View.VISIBLE
                card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
                card.tripPrimaryBtn.contentDescription = "breadcrumbs_details"
                card.tripPrimaryBtn.tag = TripButtonType.Dismiss.INSTANCE
                card.tripSecondaryBtn.visibility = View.GONE
                card.tripMessageLayout.visibility = View.GONE
            }
        }
        showOverflowMenu(actionsList, card, trip)
    }

    /**
     * Boarding-pass card. Its primary button opens the boarding pass, and its secondary button is
     * check-in or details.
     */
    private fun bindCheckinCard(card: MyTripsCard, trip: TripObject, actionsList: MutableList<TripAction>) {
        card.tripMessageLayout.visibility = View.GONE

        card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_checkin_bptitle")
        card.tripPrimaryBtn.contentDescription = "checkin_bptitle"
        card.tripPrimaryBtn.tag = TripButtonType.Cancel.INSTANCE
        card.tripPrimaryBtn.visibility = View.VISIBLE

        // Example with check-in open: [refresh, delete] becomes [status, refresh, delete] here,
        // then [details, status, refresh, delete] below.
        addFlightStatusAction(trip, actionsList)
        if (isCheckinEnabled(trip) && trip.checkInOpen) {
            card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_mytrip_checkin")
            card.tripSecondaryBtn.contentDescription = "mytrip_checkin"
            card.tripSecondaryBtn.visibility = View.VISIBLE
            card.tripSecondaryBtn.tag = TripButtonType.Modify.INSTANCE

            actionsList.add(
                0,
                TripAction(
                    ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details"),
                    DrawableIds.img_trip_show_details
                )
            )
        } else {
            card.tripSecondaryBtn.visibility = View.VISIBLE
            card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
            card.tripSecondaryBtn.contentDescription = "breadcrumbs_details"
            card.tripSecondaryBtn.tag = TripButtonType.Dismiss.INSTANCE
        }

        showOverflowMenu(actionsList, card, trip)
    }

    /**
     * Add-service card. The secondary slot and the menu entries depend on boarding pass, then open
     * check-in, then neither.
     */
    private fun bindAddServiceCard(card: MyTripsCard, trip: TripObject, actionsList: MutableList<TripAction>) {
        card.tripMessageLayout.visibility = View.GONE

        card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_text_add_service")
        card.tripPrimaryBtn.contentDescription = "text_add_service"
        card.tripPrimaryBtn.tag = TripButtonType.Confirm.INSTANCE
        card.tripPrimaryBtn.visibility = View.VISIBLE

        if (trip.isBoardingPassAvailable) {
            card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_checkin_bptitle")
            card.tripSecondaryBtn.contentDescription = "checkin_bptitle"
            card.tripSecondaryBtn.visibility = View.VISIBLE
            card.tripSecondaryBtn.tag = TripButtonType.Cancel.INSTANCE
            // Example with a boarding pass and check-in open: [refresh, delete] becomes [details,
            // refresh, delete], then [status, details, refresh, delete], then [check-in, status,
            // details, refresh, delete].
            actionsList.add(
                0,
                TripAction(
                    ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details"),
                    DrawableIds.img_trip_show_details
                )
            )
            addFlightStatusAction(trip, actionsList)
            if (isCheckinEnabled(trip) && trip.checkInOpen) {

                actionsList.add(
                    0,
                    TripAction(
                        ResourceStore.LocalizedStrings.getString("tx_merciapps_mytrip_checkin"),
                        DrawableIds.img_trip_checkin
                    )
                )
            }
        } else if (trip.checkInOpen) {
            // Check-in is open, but the check-in button appears only if isCheckinEnabled allows
            // it. Otherwise the secondary button shows details.
            if (isCheckinEnabled(trip)) {
                card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_mytrip_checkin")
                card.tripSecondaryBtn.contentDescription = "mytrip_checkin"
                card.tripSecondaryBtn.visibility = View.VISIBLE
                card.tripSecondaryBtn.tag = TripButtonType.Modify.INSTANCE
                actionsList.add(
                    0,
                    TripAction(
                        ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details"),
                        DrawableIds.img_trip_show_details
                    )
                )
                addFlightStatusAction(trip, actionsList)
            } else {
                card.tripSecondaryBtn.visibility = View.VISIBLE
                card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
                card.tripSecondaryBtn.contentDescription = "breadcrumbs_details"
                card.tripSecondaryBtn.tag = TripButtonType.Dismiss.INSTANCE
                addFlightStatusAction(trip, actionsList)
            }
        } else {
            card.tripSecondaryBtn.visibility = View.VISIBLE
            card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
            card.tripSecondaryBtn.contentDescription = "breadcrumbs_details"
            card.tripSecondaryBtn.tag = TripButtonType.Dismiss.INSTANCE
            addFlightStatusAction(trip, actionsList)
        }

        showOverflowMenu(actionsList, card, trip)
    }

    /**
     * Pay-now card for trips on hold.
     */
    private fun bindPayNowCard(card: MyTripsCard, trip: TripObject, actionsList: MutableList<TripAction>) {
        // The pay-now buttons are not offered when running under the configured package name
        if (card.context.packageName == DeviceInfoHolder.packageName) {
            card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
            card.tripPrimaryBtn.contentDescription = "breadcrumbs_details"
            card.tripPrimaryBtn.tag = TripButtonType.Dismiss.INSTANCE
            card.tripSecondaryBtn.visibility = View.GONE
            card.tripMessageLayout.visibility = View.GONE
        } else {
            card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_paynow")
            card.tripPrimaryBtn.contentDescription = "paynow"
            card.tripSecondaryBtn.visibility = View.VISIBLE
            card.tripSecondaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
            card.tripSecondaryBtn.contentDescription = "breadcrumbs_details"
            //Get time difference
            val timeSpan = DateUtils.formatTimeSpan(
                trip.onHoldTime.toDate(),
                System.currentTimeMillis().toDate()
            )

            // An empty span from DateUtils sends the card to bindOnHoldCard, and that card offers
            // no pay-now button. Otherwise the expiry text is shown, and the buttons are tagged
            // Rebook and Dismiss.
            if (timeSpan.isNotEmpty()) {
                card.tripMessageLayout.visibility = View.VISIBLE

                card.tripMessageText.text = FeatureFlags.format(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_onhold_expire_msg"),
                    listOf(timeSpan)
                )
                card.tripPrimaryBtn.tag = TripButtonType.Rebook.INSTANCE
                card.tripSecondaryBtn.tag = TripButtonType.Dismiss.INSTANCE
            } else {
                // Replaces the pay-now text just set above with details only, and grays the image.
                bindOnHoldCard(card)
            }
        }
        // Every branch shares the menu built by buildTripActions, unchanged.
        showOverflowMenu(actionsList, card, trip)
    }

    /**
     * Overrides the pay-now layout in place with a single details button and a grayed image. The
     * secondary button and message are hidden.
     */
    private fun bindOnHoldCard(card: MyTripsCard) {
        card.tripPrimaryBtn.text = ResourceStore.LocalizedStrings.getString("tx_merci_breadcrumbs_details")
        card.tripPrimaryBtn.contentDescription = "breadcrumbs_details"
        card.tripPrimaryBtn.tag = TripButtonType.Dismiss.INSTANCE
        ViewStyler.hideViews(listOf(card.tripSecondaryBtn, card.tripMessageLayout))
        setGrayscale(card.tripCardImage)
    }

    private fun refreshTrip(trip: TripObject) {
        // The start time is written before the isRefreshing check, so a repeated tap restarts the
        // 30-second spinner window even while a refresh is already running.
        val editor: SharedPreferences.Editor = PreferenceStore.preferences().edit()
        editor.putLong("TRIP_REFRESH_START_TIME", System.currentTimeMillis())
        editor.apply()

        if (trip.isRefreshing) {
            Logger.debug("Refresh already in progress")
        } else {
            // The flag is set before notifyDataSetChanged, so every rebound card sees it and
            // bindListeners can show the spinner.
            trip.isRefreshing = true
            notifyDataSetChanged()
            // Requests a refresh of all trips, with true as the first argument. The result goes to
            // a callback holding this adapter and the trip.
            TripRepository.refreshTrips(true, TripUpdateCallback(this, trip))
        }
    }

    // Clears the refresh flag when a refresh started more than 30 seconds ago
    private fun refreshTripsIfStale() {
        // Example: a refresh stored 31000 ms ago turns DebugFlags.enabled off on the next bind,
        // and the spinner check in bindListeners then depends only on isRefreshing and the same
        // window.
        if (System.currentTimeMillis() -
            PreferenceStore.preferences().getLong(
                "TRIP_REFRESH_START_TIME",
                0L
            ) > 30000
        ) {
            DebugFlags.enabled = false
        }
    }

    /** Saves the upcoming count, for the delete callback. */
    internal fun callSaveUpcomingTripsCount() = saveUpcomingTripsCount()

    /** Closes the delete confirmation, under the name the presenters use. */
    fun dismissDeleteDialog() = dismissAlertDialog()

    /** Closes what the list left open (the delete confirmation) when the tab pauses. */
    fun reset() = dismissAlertDialog()
}
