/*
 * Fills a trip card view from trip and segment data, overlays live flight-status updates, and
 * starts check-in or boarding-pass navigation. bindTripCard or bindSegmentCard first sets the
 * header, dates, times and cities. showCheckinOptions then picks the bottom section from
 * boarding-pass flags, the checkinType setting and a codeshare switch: a boarding-pass button, a
 * check-in row with a closing countdown, an opening countdown, or booking details alone.
 * applyStatusUpdate later reads a JSON payload. It styles departure before arrival, because the
 * departure result decides whether arrival may lower the severity. The remaining helpers build a
 * web-view bundle or an SSCI request URL and parameter map.
 */
package app.checkin

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.bridge.DeviceInfoHolder
import app.booking.BookingConstants
import app.boardingpass.BoardingPass
import app.config.remote.ResourceStore
import app.bus.EventBus
import app.image.util.TripCardView
import app.mapper.BoardingPassMapper
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.request.RequestConfig
import app.request2.ApiConfig
import app.request2.ParamEncoder
import app.style.applyStyle
import app.trip.TripObject
import app.trip.TripSegment
import app.util.convertDate
import app.util.formatDate
import app.util.formatDuration
import app.util.formatMessage
import app.util.formatRemainingTime
import app.util.formatTime
import app.util.isEnabled
import app.util.setStrikeThrough
import app.util.toDate
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale

/**
 * Holds only constants and one formatter, so each call's visible effect lives in the TripCardView
 * passed to it. Calling a binder again overwrites the fields it set before.
 */
object TripCardBinder {

    /**
     * Used for the displayed dates and by buildSsciRequest, which splits the formatted text on
     * spaces and expects three parts: day, month and year.
     */
    private const val dateFormatPattern = "d MMM yyyy"
    /**
     * Built once with the default locale; each formatForLanguage call also receives the device
     * language from DeviceInfoHolder.
     */
    private val dateFormatter =
        DisplayDateFormatter(dateFormatPattern, Locale.getDefault())
    /**
     * These four keys name the flight-number, day, month and year entries of the map returned by
     * buildSsciRequest.
     */
    private const val flightNumberKey = "fn"
    private const val dayKey = "dd"
    private const val monthKey = "MMM"
    private const val yearKey = "YYYY"
    /**
     * Compared exactly with the update's status field. Any other value, including a different
     * letter case, shows the early text.
     */
    private const val onTimeStatus = "ontime"
    private const val delayedStatus = "delayed"

    // ─── Trip card population ─────────────────────────

    // The home page's names for the binders below.
    fun bindTrip(tripCard: TripCardView, trip: TripObject) = bindTripCard(tripCard, trip)

    fun bindSegment(tripCard: TripCardView, segment: TripSegment) = bindSegmentCard(tripCard, segment)

    /**
     * Needs a non-null context, which showCheckinOptions forwards to the click listeners it
     * installs.
     */
    fun bindDetails(tripCard: TripCardView, trip: TripObject, segment: TripSegment?, context: Context) =
        showCheckinOptions(tripCard, trip, segment, context)

    /**
     * Binds the trip-level card. The large check-in row is hidden last; in this object only
     * showCheckinOpen makes it visible again.
     */
    fun bindTripCard(tripCard: TripCardView, trip: TripObject) {
        showCompactDestination(tripCard, trip, true)
        showCompactDaysToGo(tripCard, trip)
        showAirportCodes(tripCard, trip)
        showTripDuration(tripCard, trip, true)
        showScheduledTimes(tripCard, trip)
        showJourneyDates(tripCard, trip, true)
        showTripDetails(tripCard, trip, true)
        tripCard.checkinRowLargeText.visibility = View.GONE
    }

    @JvmStatic
    fun applyStatusUpdate(tripCard: TripCardView?, segment: TripSegment, requestParams: JSONObject){
        // A null card makes the whole update do nothing. getString, getJSONObject and getLong
        // throw JSONException when status, operationalInfo, etdInMillis or etaInMillis is missing;
        // only departureTerminal is optional and defaults to empty.
        tripCard?.let {

            val statusVal = requestParams.getString("status")
            val etd = requestParams.getJSONObject("operationalInfo").getLong("etdInMillis")
            val eta = requestParams.getJSONObject("operationalInfo").getLong("etaInMillis")
            val terminal = if (requestParams.has("departureTerminal")) requestParams.getString("departureTerminal") else ""

            // Forced visible because showFlightNumber hides the status text when a segment card is
            // bound.
            it.flightStatusText.visibility = View.VISIBLE

            if(statusVal == onTimeStatus) {
                it.flightStatusText.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_on_time")
            } else if(statusVal == delayedStatus) {
                it.flightStatusText.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_delayed")
            } else {
                it.flightStatusText.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_early")
            }

            // Must run before applyArrivalStatus. Its result is true only when the estimate is
            // later than scheduled, and that stops the arrival branches from lowering the high
            // severity set here.
            val isDepartureTimeChanged = applyDepartureStatus(it, segment.originalDeparture, etd, segment.scheduledDeparture, statusVal)
            applyArrivalStatus(it,segment.originalArrival, eta,segment.scheduledArrival, statusVal, isDepartureTimeChanged)
            // The countdown target is the original departure moved by the estimate's offset from
            // the schedule. For example, original 10:00, scheduled 10:00 and estimate 10:45 give
            // 10:45; an estimate equal to the schedule keeps the original.
            showDaysToGo(it,segment.originalDeparture+(etd-segment.scheduledDeparture))

            // The live terminal replaces the third bottom value only when the segment has a
            // boarding pass; otherwise that slot keeps what the booking-info binders wrote.
            if (segment.isBoardingPassAvailable && terminal.isNotEmpty()) {
                it.bottomLayerContentText3.text = terminal
            }
        }
    }

    /**
     * Writes to the first expanded line. If the counter contains "d", only the text before the
     * first "d" is used as a day count, so "3d 4h" gives "3"; otherwise the whole counter goes
     * into the departing-in message. An empty counter leaves the old text.
     */
    fun showDaysToGo(tripCard: TripCardView, departureTime: Long) {
        val counter = formatRemainingTime(Date(departureTime), toDate(System.currentTimeMillis()))
        if (counter.isNotEmpty()) {
            if (counter.contains("d")) {
                tripCard.expandedContent1.text = formatMessage(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_days_to_go_text"),
                    listOf(counter.split("d")[0])
                )
            } else {
                tripCard.expandedContent1.text = formatMessage(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_departing_in"),
                    listOf(counter)
                )
            }
        }
    }

    /**
     * data is the estimate, defaultTime the schedule and departureTime the original departure. A
     * later estimate shows the new time with a plus badge, sets high severity and returns true. An
     * equal estimate sets low severity and hides the expanded line once now passes the schedule.
     * An earlier one goes to showDepartureDelay.
     */
    fun applyDepartureStatus(tripCard: TripCardView, departureTime: Long, data: Long, defaultTime : Long, status : String) : Boolean{
        if (data > defaultTime) {
            showDepartureShift(tripCard, departureTime, data, defaultTime, "d")
            applyStyle(
                tripCard.flightStatusText,
                "dhpCardStatusSeverityHigh",
                tripCard.context
            )
            return true
        } else if(data == defaultTime){
            applyStyle(tripCard.flightStatusText,"dhpCardStatusSeverityLow",tripCard.context)
            hideExpandedContentAfter(tripCard,defaultTime)
        } else {
            applyStyle(tripCard.flightStatusText,"dhpCardStatusSeverityLow",tripCard.context)
            showDepartureDelay(tripCard,departureTime, data, defaultTime, "d")
        }
            return false
    }

    /**
     * A later arrival estimate always sets high severity. In the equal and earlier cases, low
     * severity is applied only when isDepartureTimeChanged is false, so a late departure's high
     * style survives an on-time or early arrival.
     */
    fun applyArrivalStatus(tripCard: TripCardView, arrivalTime: Long ,data: Long, defaultTime : Long, status : String, isDepartureTimeChanged : Boolean) {
        if (data > defaultTime) {
            showArrivalDelay(tripCard, arrivalTime,data, defaultTime, "d")
            applyStyle(
                tripCard.flightStatusText,
                "dhpCardStatusSeverityHigh",
                tripCard.context
            )
        } else if(data == defaultTime){
            if(!isDepartureTimeChanged) {
                applyStyle(tripCard.flightStatusText,"dhpCardStatusSeverityLow",tripCard.context)
            }
        } else {
            showArrivalShift(tripCard, arrivalTime, data, defaultTime, "d", isDepartureTimeChanged)
            if(!isDepartureTimeChanged) {
                applyStyle(tripCard.flightStatusText,"dhpCardStatusSeverityLow",tripCard.context)
            }
        }
    }

    private fun showDepartureShift(
        tripCard: TripCardView,
        activatedDepartureTime : Long,
        etdMillis: Long,
        depDateMillis: Long,
        daysText: String
    ) {
        // If the formatted gap from schedule to estimate contains daysText, the text before it is
        // parsed as a day count and shown as "+N" when positive; otherwise the badge is left as it
        // was.
        if (formatDuration(Date(etdMillis), Date(depDateMillis)).contains(daysText)) {
            val numDays =
                formatDuration(Date(etdMillis), Date(depDateMillis)).split(daysText)[0].toInt()
            if (numDays > 0) {
                tripCard.depatureExtraDayBadge.visibility = View.VISIBLE
                tripCard.depatureExtraDayBadge.text = "+$numDays"
            }
        }
        tripCard.changedDepartureTimeText.visibility = View.VISIBLE
        tripCard.changedDepartureTimeText.text =
            formatTime(etdMillis, "HH:mm")
        setStrikeThrough(tripCard.scheduledDepartureTimeText, true)
        // The cut-off is the estimate minus the original plus the schedule; when the original
        // equals the schedule it is simply the estimate.
        hideExpandedContentAfter(tripCard,etdMillis-activatedDepartureTime+depDateMillis)
    }

    private fun showDepartureDelay(tripCard: TripCardView, activatedDepartureTime : Long,etdMillis: Long, defaultETDMillis: Long, daysText: String) {
        // The estimate is earlier here, so the gap runs from the estimate up to the schedule, and
        // a day count shows as "-N" in the low severity style.
        if (formatDuration(Date(defaultETDMillis), Date(etdMillis)).contains(daysText)) {
            val daysCount =
                formatDuration(Date(defaultETDMillis), Date(etdMillis)).split("d")[0].toInt()
            if (daysCount > 0) {
                tripCard.depatureExtraDayBadge.visibility = View.VISIBLE
                tripCard.depatureExtraDayBadge.text = "-$daysCount"
                applyStyle(
                    tripCard.depatureExtraDayBadge,
                    "dhpCardStatusSeverityLow",
                    tripCard.context
                )
            }
        }
        applyStyle(tripCard.flightStatusText, "dhpCardStatusSeverityLow",tripCard.context)
        tripCard.changedDepartureTimeText.visibility = View.VISIBLE
        tripCard.changedDepartureTimeText.text =
            formatTime(etdMillis, "HH:mm")
        setStrikeThrough(tripCard.scheduledDepartureTimeText, true)
        applyStyle(
            tripCard.changedDepartureTimeText, "dhpCardStatusSeverityLow",
            tripCard.context
        )
        // This rearranges to the schedule minus the original plus the estimate, the same cut-off
        // that showDepartureShift uses.
        hideExpandedContentAfter(tripCard,defaultETDMillis-(activatedDepartureTime-etdMillis))
    }

    /**
     * For a later arrival estimate: a "+N" badge without extra styling, the new time shown and the
     * scheduled time struck through. Unlike the departure binders, it leaves the countdown alone.
     */
    private fun showArrivalDelay(tripCard: TripCardView, ataMillis: Long, etaMillis: Long, defaultETAMillis: Long , daysText: String) {
        if (formatDuration(Date(etaMillis), Date(defaultETAMillis))
                .contains(daysText)
        ) {
            val daysCount =
                formatDuration(Date(etaMillis), Date(defaultETAMillis)).split(daysText)[0].toInt()
            if (daysCount > 0) {
                tripCard.arrivalExtraDayBadge.visibility = View.VISIBLE
                tripCard.arrivalExtraDayBadge.text = "+$daysCount"
            }
        }
        tripCard.changedArrivalTimeText.visibility = View.VISIBLE
        tripCard.changedArrivalTimeText.text = formatTime(etaMillis, "HH:mm")
        setStrikeThrough(tripCard.scheduledArrivalTimeText, true)
    }

    /**
     * applyArrivalStatus passes the scheduled arrival as ataMillis. The arrival is earlier
     * here, so the scheduled time is the later argument.
     */
    private fun showArrivalShift(
        tripCard: TripCardView,
        atdMillis: Long,
        etaMillis: Long,
        ataMillis: Long,
        daysText: String,
        isDepartureTimeChanged: Boolean
    ) {
        // Measures the gap from the estimate up to the scheduled arrival, the reverse of
        // showArrivalDelay's argument order; a positive day count shows as "-N".
        if (formatDuration(Date(ataMillis), Date(etaMillis))
                .contains(daysText)
        ) {
            val daysCount =
                formatDuration(Date(ataMillis), Date(etaMillis)).split("d")[0].toInt()
            if (daysCount > 0) {
                tripCard.arrivalExtraDayBadge.visibility = View.VISIBLE
                tripCard.arrivalExtraDayBadge.text = "-$daysCount"
                applyStyle(
                    tripCard.arrivalExtraDayBadge,
                    "dhpCardStatusSeverityLow",
                    tripCard.context
                )
            }
        }
        // Skipped after a late departure so the high severity set by applyDepartureStatus stays.
        if(!isDepartureTimeChanged) {
            applyStyle(
                tripCard.flightStatusText,
                "dhpCardStatusSeverityLow",
                tripCard.context
            )
        }
        tripCard.changedArrivalTimeText.visibility = View.VISIBLE
        tripCard.changedArrivalTimeText.text =
            formatTime(etaMillis, "HH:mm")
        setStrikeThrough(tripCard.scheduledArrivalTimeText, true)
        applyStyle(
            tripCard.changedArrivalTimeText, "dhpCardStatusSeverityLow",
            tripCard.context
        )
    }

    /**
     * The button follows the trip's boarding-pass flag. When the context's package name equals the
     * one DeviceInfoHolder reports, the large row is hidden and trip booking details are added.
     */
    private fun bindTripCheckin(tripCard: TripCardView, trip: TripObject, context: Context?) {
        bindBoardingPass(tripCard,trip, context)
        if(context?.packageName == DeviceInfoHolder.getPackageName()) {
            tripCard.checkinRowLargeText.visibility = View.GONE
            showBookingInfo(tripCard, trip)
        }
    }

    /**
     * Leaves the large check-in row and the bottom layer to showCheckinOptions.
     */
    fun bindSegmentCard(tripCard: TripCardView, segment: TripSegment) {
        showSegmentDaysToGo(tripCard,segment)
        showFlightNumber(tripCard,segment)
        showSegmentExpandedText(tripCard,segment)
        showSegmentJourneyDates(tripCard, segment, true)
        showAirportCodesForSegment(tripCard,segment)
        showSegmentDuration(tripCard, segment, true)
        showSegmentCities(tripCard, segment, true)
        showSegmentTimes(tripCard, segment)
    }

    /**
     * checkInOpenCounter is read as epoch milliseconds and formatted as the gap from now. The
     * large row is shown and the bottom button hidden.
     */
    fun showCheckinOpen(tripCard: TripCardView, trip: TripObject) {
        showBookingInfo(tripCard,trip)
        val counter = formatDuration(Date(trip.checkInOpenCounter), toDate(System.currentTimeMillis()))
        tripCard.checkinRowLargeText.visibility = View.VISIBLE
        tripCard.checkinTextLarge.text = formatMessage(ResourceStore.LocalizedStrings.getString("tx_merciapps_checkin_open"), listOf(counter))
        tripCard.bottomLayerButton.visibility = View.GONE
    }

    /**
     * The cases are checked in order. Open check-in without a boarding pass gets the check-in row.
     * Otherwise a positive opening counter gets the opening countdown. Otherwise, including when
     * the counter is zero, only booking details remain.
     */
    private fun bindCheckinStatus(trip: TripObject, tripCard: TripCardView, context: Context?) {
        if (trip.checkInOpen && !trip.isBoardingPassAvailable) {
            bindCheckinRow(tripCard,trip,context)
        } else if (trip.checkInOpenCounter > 0) {
            showCheckinOpen(tripCard, trip)
        } else {
            tripCard.checkinRowLargeText.visibility = View.GONE
            showBookingInfo(tripCard, trip)
        }
    }

    /**
     * The boarding-pass test and the fallback details use the segment, while check-in state and
     * the opening counter still come from the trip.
     */
    private fun handleSegmentCheckin(trip: TripObject, segment: TripSegment, tripCard: TripCardView, context: Context) {
        if (trip.checkInOpen && !segment.isBoardingPassAvailable ) {
            bindCheckinRow(tripCard,trip,context,segment)
        } else if (trip.checkInOpenCounter > 0) {
            showCheckinOpen(tripCard, trip)
        } else {
            tripCard.checkinRowLargeText.visibility = View.GONE
            showSegmentBookingInfo(tripCard, trip, segment)
        }
    }

    /**
     * With a segment, booking details and button visibility follow the segment. Without one, only
     * visibility is set, from the trip flag, and booking details are left as they are. The label
     * is replaced in both cases.
     */
    fun bindBoardingPass(
        tripCard: TripCardView,
        trip: TripObject,
        context: Context?,
        segment: TripSegment? = null
    ) {
        if(segment != null) {
            showSegmentBookingInfo(tripCard, trip, segment)
            tripCard.bottomLayerButton.visibility = if (segment.isBoardingPassAvailable) View.VISIBLE else View.GONE
        }
        if(segment == null) {
            tripCard.bottomLayerButton.visibility = if (!trip.isBoardingPassAvailable) View.GONE else View.VISIBLE
        }
        tripCard.bottomLayerButton.text =
            ResourceStore.LocalizedStrings.getString("tx_merciapps_dhp_boarding_pass")
        // A null context installs no listener, so a listener set earlier on this button stays.
        if (context != null) {
            tripCard.bottomLayerButton.setOnClickListener(
                CardClickListener(
                    tripCard,
                    trip,
                    segment,
                    context
                )
            )
        }
    }

    /**
     * A positive checkInClosesCounter with a context shows the closing countdown and turns the
     * button into a visible check-in button; a null context leaves both untouched. A zero or
     * negative counter hides the small row but keeps the button's label and visibility.
     */
    fun bindCheckinRow(
        tripCard: TripCardView,
        trip: TripObject,
        context: Context?,
        segment: TripSegment? = null
    ) {
        if(segment != null) {
            showSegmentBookingInfo(tripCard, trip, segment)
        } else {
            showBookingInfo(tripCard, trip)
        }
        if (trip.checkInClosesCounter > 0) {
            val counter = formatDuration(
                Date(trip.checkInClosesCounter),
                toDate(System.currentTimeMillis())
            )
            if (context != null) {
                tripCard.checkinRowSmallText.visibility = View.VISIBLE
                tripCard.checkinTextSml.text =
                    formatMessage(
                        ResourceStore.LocalizedStrings.getString("tx_merciapps_checkin_close_msg"),
                        listOf(counter)
                    )
                tripCard.bottomLayerButton.text =
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_mytrip_checkin")
                tripCard.bottomLayerButton.visibility = View.VISIBLE
            }

        } else {
            tripCard.checkinRowSmallText.visibility = View.GONE
        }
        // Replaces any listener bindBoardingPass set, since both use the same bottom button.
        if (context != null) {
            tripCard.bottomLayerButton.setOnClickListener(
                CheckInClickListener(
                    context,
                    tripCard,
                    trip,
                    context
                )
            )
        }
    }

    fun showCompactDestination(tripCard: TripCardView, trip: TripObject, isVisible: Boolean) {
        // A null arrival city still produces the trip-to message, with an empty name.
        val destCity = trip.arrCity ?: ""
        tripCard.compactContentLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        tripCard.compactContent1.text = formatMessage(
            ResourceStore.LocalizedStrings.getString("tx_merciapps_trip_to_text"),
            listOf(destCity)
        )
    }

    fun showCompactDaysToGo(tripCard: TripCardView, trip: TripObject) {
        // Same day-count parsing as showDaysToGo, counted to trip.time and written to the second
        // compact line.
        val counter = formatRemainingTime(Date(trip.time), toDate(System.currentTimeMillis()))
        if (counter.isNotEmpty()) {
            if (counter.contains("d")) {
                tripCard.compactContent2.text = formatMessage(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_days_to_go_text"),
                    listOf(counter.split("d")[0])
                )
            } else {
                tripCard.compactContent2.text = formatMessage(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_departing_in"),
                    listOf(counter)
                )
            }
        }
    }

    fun showTripDetails(tripCard: TripCardView, trip: TripObject, isVisible: Boolean) {
        tripCard.tripDetailsContent.visibility = if (isVisible) View.VISIBLE else View.GONE
        val sourceCity = trip.depCity ?: ""
        val destCity = trip.arrCity ?: ""
        tripCard.sourceCityNameText.text = sourceCity
        tripCard.destCityNameText.text = destCity
    }

    fun showJourneyDates(tripCard: TripCardView, trip: TripObject, isVisible: Boolean) {
        tripCard.journeyDateLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Each date is rewritten into dateFormatPattern, then localised. A missing date passes an
        // empty string to the formatter.
        val endDate = trip.arrivalDate?.let { convertDate(it, dateFormatPattern) } ?: ""
        val startDate = trip.departureDate?.let { convertDate(it, dateFormatPattern) } ?: ""
        tripCard.journeyStartDateText.text = dateFormatter.formatForLanguage(startDate, DeviceInfoHolder.getLanguage())
        tripCard.journeyEndDateText.text = dateFormatter.formatForLanguage(endDate, DeviceInfoHolder.getLanguage())
    }

    fun showTripDuration(tripCard: TripCardView, trip: TripObject, isVisible: Boolean) {
        tripCard.tripDurationText.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Used as a millisecond offset from now, so formatDuration sees only the length; a null
        // duration gives a zero gap.
        val endDate = trip.tripDuration?.toLong() ?: 0
        val currentTime = System.currentTimeMillis()
        tripCard.tripDurationText.text = formatDuration(toDate(currentTime + endDate), toDate(currentTime))
    }

    /**
     * Headers are reference, passengers and class; the class comes from the first segment.
     * showSegmentBookingInfo puts class in slot two and terminal in slot three, and
     * applyStatusUpdate writes a terminal to slot three.
     */
    fun showBookingInfo(tripCard: TripCardView, trip: TripObject) {
        tripCard.bottomLayerHeaderText2.text = ResourceStore.LocalizedStrings.getString("tx_merci_text_booking_passenger")
        tripCard.bottomLayerHeaderText1.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_title_str_pnr")
        tripCard.bottomLayerHeaderText3.text = ResourceStore.LocalizedStrings.getString("tx_merci_text_booking_class")
        tripCard.bottomLayerContentText1.text = trip.bookingRef ?: "-"
        tripCard.bottomLayerContentText2.text = trip.numberOfTravellers ?: "-"
        tripCard.bottomLayerContentText3.text = getFirstSegmentValue(trip)
    }

    fun showSegmentBookingInfo(tripCard: TripCardView, trip: TripObject, segment: TripSegment) {
        tripCard.bottomLayerHeaderText2.text = ResourceStore.LocalizedStrings.getString("tx_merci_text_booking_class")
        tripCard.bottomLayerHeaderText1.text = ResourceStore.LocalizedStrings.getString("tx_merciapps_title_str_pnr")
        tripCard.bottomLayerHeaderText3.text = ResourceStore.LocalizedStrings.getString("tx_merci_text_terminal")
        tripCard.bottomLayerContentText1.text = trip.bookingRef ?: "-"
        // Reset to "-" so a terminal from an earlier bind does not remain when this segment has
        // none.
        tripCard.bottomLayerContentText3.text = "-"
        tripCard.bottomLayerContentText2.text = getSegmentValueOrDash(segment)
        val terminal = segment.terminal
        if(!terminal.isNullOrEmpty()) {
            tripCard.bottomLayerContentText3.text = terminal
        }
    }

    fun getSegmentValueOrDash(segment: TripSegment): String {
        return segment.cabinClass.takeIf { !it.isNullOrEmpty() } ?: "-"
    }

    fun getFirstSegmentValue(trip: TripObject): String {
        // No segments gives "-", and so does a null cabin class on the first segment; an empty
        // class is returned as it is.
        return if (trip.segments.isEmpty()) "-" else trip.segments[0].cabinClass ?: "-"
    }

    fun showCheckinOptions(tripCard: TripCardView, trip: TripObject, segment: TripSegment?, context: Context ) {

        // A non-empty checkinType is required for the check-in flow here; launchCheckinWebView
        // switches on the same setting.
        val checkinType = ResourceStore.LocalizedStrings.getConfig("checkinType" )

        if (segment == null) {
            // Boarding passes take precedence. For a trip, any segment that is not past and has a
            // pass qualifies; for a segment, only its own flag counts.
            if (trip.isUpcomingTripBoardingPassAvailable()) {
                bindTripCheckin(tripCard,trip,context)
            } else if(checkinType.isNotEmpty() && !isCodeshareCheckinEnabled(trip)) {
                bindCheckinStatus(trip,tripCard, context)
            } else {
                tripCard.checkinRowLargeText.visibility = View.GONE
                showBookingInfo(tripCard, trip)
            }
        } else {
            if (segment.isBoardingPassAvailable) {
                showCheckinForSegment(tripCard,trip,context,segment)
            } else if(checkinType.isNotEmpty() && !isCodeshareCheckinEnabled(trip)) {
                handleSegmentCheckin(trip,segment,tripCard, context)
            } else {
                tripCard.checkinRowLargeText.visibility = View.GONE
                showSegmentBookingInfo(tripCard, trip, segment)
            }
        }
    }

    /** Show/hide check-in / boarding-pass section based on segment state */
    private fun showCheckinForSegment(
        tripCard: TripCardView,
        trip: TripObject,
        context: Context?,
        segment: TripSegment
    ) {
        bindBoardingPass(tripCard,trip,context,segment)
        if(context?.packageName == DeviceInfoHolder.getPackageName()) {
            tripCard.checkinRowLargeText.visibility = View.GONE
            showSegmentBookingInfo(tripCard, trip, segment)
        }
    }

    /**
     * True only when the enableCodeshareCheckin setting is on and the trip sets
     * disableCheckinCodeshare. A true result keeps showCheckinOptions out of the check-in flow.
     */
    private fun isCodeshareCheckinEnabled(trip : TripObject) : Boolean{
        return isEnabled(ResourceStore.LocalizedStrings.getConfig("enableCodeshareCheckin")) && trip.disableCheckinCodeshare
    }

    // ─── Segment card population ──────────────────────────────────────────────

    fun showSegmentDaysToGo(tripCard: TripCardView, segment: TripSegment) {
        // Counts down to the original departure; applyStatusUpdate later shifts that target by the
        // estimate's offset.
        val counter = formatRemainingTime(Date(segment.originalDeparture), toDate(System.currentTimeMillis()))
        if (counter.isNotEmpty()) {
            if (counter.contains("d")) {
                tripCard.expandedContent1.text = formatMessage(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_days_to_go_text"),
                    listOf(counter.split("d")[0])
                )
            } else {
                tripCard.expandedContent1.text = formatMessage(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_departing_in"),
                    listOf(counter)
                )
            }
        }
    }

    fun showSegmentCities(tripCard: TripCardView, segment: TripSegment, isVisible: Boolean) {
        val sourceCity = segment.sourceCityName
        val destCity = segment.destCityName
        tripCard.tripDetailsContent.visibility = if (isVisible) View.VISIBLE else View.GONE
        tripCard.sourceCityNameText.text = sourceCity
        tripCard.destCityNameText.text = destCity
    }

    fun showFlightNumber(tripCard: TripCardView, segment: TripSegment) {
        // The airline code and number are joined with no separator. The status text stays hidden
        // until applyStatusUpdate shows it.
        val flightNumber = segment.airlineCode + segment.flightNumber
        tripCard.flightStatusInfoLayout.visibility = View.VISIBLE
        tripCard.flightNumberText.text = flightNumber
        tripCard.flightStatusText.visibility = View.GONE
    }

    fun showSegmentExpandedText(tripCard: TripCardView, segment: TripSegment) {
        tripCard.expandedContentLayout.visibility = View.VISIBLE
        tripCard.expandedContent2.text = segment.note
    }

    fun showSegmentJourneyDates(tripCard: TripCardView, segment: TripSegment, isVisible: Boolean) {
        // Formatted straight from scheduled milliseconds, unlike showJourneyDates, which converts
        // stored date values.
        val endDate = formatTime(segment.scheduledArrival, dateFormatPattern)
        val startDate = formatTime(segment.scheduledDeparture, dateFormatPattern)
        tripCard.journeyDateLayout.visibility = if(isVisible) View.VISIBLE else View.GONE
        tripCard.journeyStartDateText.text = dateFormatter.formatForLanguage(startDate, DeviceInfoHolder.getLanguage())
        tripCard.journeyEndDateText.text = dateFormatter.formatForLanguage(endDate, DeviceInfoHolder.getLanguage())
    }

    fun showAirportCodesForSegment(tripCard: TripCardView, segment: TripSegment) {
        // Falls back only when the primary code is null; an empty code is used as it is.
        val sourceAirportCode = segment.depAirport ?: segment.depAirportFallback
        val destAirportCode = segment.arrAirport ?: segment.arrAirportFallback
        tripCard.sourceAirportCodeText.text = sourceAirportCode
        tripCard.destAirportCodeText.text = destAirportCode
    }

    fun showSegmentDuration(tripCard: TripCardView, segment: TripSegment, isVisible: Boolean) {
        val endDate = segment.duration?.toLong() ?: 0
        val currentTime = System.currentTimeMillis()
        tripCard.tripDurationText.visibility = if (isVisible) View.VISIBLE else View.GONE
        tripCard.tripDurationText.text = formatDuration(toDate(currentTime + endDate), toDate(currentTime))
    }

    fun showSegmentTimes(tripCard: TripCardView, segment: TripSegment) {
        val scheduledDepartureTime = formatTime(segment.scheduledDeparture, "HH:mm")
        val scheduledArrivalTime = formatTime(segment.scheduledArrival, "HH:mm")
        tripCard.scheduledArrivalTimeText.visibility = View.VISIBLE
        tripCard.scheduledDepartureTimeText.visibility = View.VISIBLE
        // Only the arrival badge and the changed arrival time are hidden; the departure badge, the
        // changed departure time and the strike-through are left as they are.
        tripCard.arrivalExtraDayBadge.visibility = View.GONE
        tripCard.changedArrivalTimeText.visibility = View.GONE
        tripCard.scheduledDepartureTimeText.text = scheduledDepartureTime
        tripCard.scheduledArrivalTimeText.text = scheduledArrivalTime
    }

    fun showScheduledTimes(tripCard: TripCardView, trip: TripObject) {
        // Parsed from yyyyMMddHHmm into HH:mm; a null source leaves null as the text.
        val scheduledDepartureTime = trip.localbDatetime?.let { convertDate(it, "yyyyMMddHHmm","HH:mm") }
        val scheduledArrivalTime = trip.localeDatetime?.let { convertDate(it, "yyyyMMddHHmm","HH:mm") }
        tripCard.scheduledArrivalTimeText.visibility = View.VISIBLE
        tripCard.scheduledDepartureTimeText.visibility = View.VISIBLE
        tripCard.arrivalExtraDayBadge.visibility = View.GONE
        tripCard.changedArrivalTimeText.visibility = View.GONE
        tripCard.scheduledDepartureTimeText.text = scheduledDepartureTime
        tripCard.scheduledArrivalTimeText.text = scheduledArrivalTime
    }

    fun showAirportCodes(tripCard: TripCardView, trip: TripObject) {
        val sourceAirportCode = trip.depAirportIATA ?: ""
        val destAirportCode = trip.arrAirportIATA ?: ""
        tripCard.sourceAirportCodeText.text = sourceAirportCode
        tripCard.destAirportCodeText.text = destAirportCode
    }

    fun TripObject.isUpcomingTripBoardingPassAvailable(): Boolean {
        // Past segments are ignored, so passes only for flown segments send the trip to the
        // check-in or booking-details path.
        return segments.any { !it.isPast && it.isBoardingPassAvailable }
    }

    // ─── Navigation helpers ───────────────────────────────────────────────────

    private fun launchCheckinWebView(trip: TripObject, title: String, context: Context?) {
        var bundle = Bundle()
        // Any checkinType other than REFX or SSCI keeps the empty bundle, and the event is still
        // posted with it.
        when(ResourceStore.LocalizedStrings.getConfig("checkinType")) {
            "REFX" -> {
                val url = ResourceStore.LocalizedStrings.getConfig("checkinWebUrl")
                bundle = bundleOf(
                    "WV_TITLE" to title,
                    "WV_REQ_URL" to url,
                    "WV_TYPE" to "REFX",
                    "WV_SOURCE" to "CHECK-IN",
                    "WV_REQ_PARAMS" to ParamEncoder.encode(BoardingPassMapper.map(trip))
                )
            }
            "SSCI" -> {
                // SSCI builds the mapped trip and app id into the URL itself and sends no
                // parameter entry, unlike REFX.
                val url = ParamEncoder.buildRequestUrl(
                    BoardingPassMapper.map(trip),
                    BookingConstants.appId()
                )
                bundle = bundleOf(
                    "WV_TITLE" to title,
                    "WV_REQ_URL" to url,
                    "WV_TYPE" to "SSCI",
                    "WV_SOURCE" to "CHECK-IN"
                )
            }
        }
        // The context must be an AppCompatActivity, or the cast throws; it is held weakly in the
        // HOME to WEB_VIEW event.
        EventBus.instance.post(
            NavigationEvent(
                "HOME",
                "WEB_VIEW",
                WeakReference(context as AppCompatActivity),
                bundle
            )
        )
    }

    fun hideExpandedContentAfter(tripCard: TripCardView, activatedDepartureTime: Long) {
        // Only ever hides the line, and only when now is strictly after the given time.
        if (System.currentTimeMillis() > activatedDepartureTime) {
            tripCard.expandedContent1.visibility = View.GONE
        }
    }

    fun filterPassengersByFlight(
        paxIds: ArrayList<BoardingPass>,
        segment: TripSegment
    ): ArrayList<BoardingPass> {
        val list = ArrayList<BoardingPass>()
        paxIds.forEach {
            // Every paxId must be non-null. The flight number is parsed to an integer and back, so
            // "0123" becomes "123", and a pass matches when its paxId contains that text anywhere.
            if(it.paxId!!.contains(segment.flightNumber.toIntOrNull().toString())) {
                list.add(it)
            }
        }
        return list
    }

    @JvmStatic
    fun launchSsciBoardingPass(tripObject: TripObject, segment: TripSegment?, context: Context?) {
        // The callback is cast to (String) -> Unit, so TripDataCallback must be that function
        // type, or the cast fails at run time.
        AnalyticsTracker.instance.track(
            "DB_SSCI_BOARDINGPASS",
            TripDataCallback(tripObject, segment, context) as (String) -> Unit,
        )
    }

    fun openCheckin(trip: TripObject, title: String, context: Context?) {
        launchCheckinWebView(trip,title,context)
    }

    @JvmStatic
    fun buildSsciRequest(
        context: Context,
        tripSegment: TripSegment
    ): Pair<String, Map<String, String>> {
        val baseUrl = ApiConfig.instance
            .buildUrl(context, DeviceInfoHolder.getLanguage(), RequestConfig.instance)
            .buildUpon()
            .appendQueryParameter("UI_EMBEDDED_TRANSACTION", "MFIFOReq")
            .toString()

        // English and GMT keep the month abbreviation and day independent of the device's locale
        // and time zone. The split yields day, month and year at indexes 0, 1 and 2.
        val res = formatDate(Date(tripSegment.scheduledDeparture),dateFormatPattern,
            Locale.ENGLISH,"GMT").split(" ")

        // Airports fall back as in showAirportCodesForSegment, and doNotProcessFareData is always
        // TRUE.
        val paramsMap = mapOf(
            "B_LOCATION" to (tripSegment.depAirport ?: tripSegment.depAirportFallback),
            "E_LOCATION" to (tripSegment.arrAirport ?: tripSegment.arrAirportFallback),
            flightNumberKey to StringBuilder().append(tripSegment.airlineCode) .append(tripSegment.flightNumber).toString(),
            dayKey to res[0], monthKey to res[1], yearKey to res[2], "doNotProcessFareData" to "TRUE"
        )
        return Pair(baseUrl, paramsMap)
    }
}
