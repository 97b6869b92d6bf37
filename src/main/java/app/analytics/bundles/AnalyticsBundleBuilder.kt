/*
 * Turns app analytics state into Android Bundles of event parameters for flow, flight, search,
 * button, card and user events, plus named events parsed from JSON. Each public builder first adds
 * its event-specific keys. It then calls putUserProfile, so the shared profile keys win over any
 * same-named key. The flow, flight and search builders also call putPassengerInfo, which adds the
 * first passenger's details only when consent is given. Dates go into bundles as ddMMyy numbers
 * through toDdMmYyLong. The private extension properties at the end rebuild small wrappers from
 * SearchData and ProfileData on every read.
 */
package app.analytics.bundles

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.AnalyticsData
import app.mdp.core.model.data.button.CustomButton
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.search.model.SearchData
import app.util.DateUtils
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AnalyticsKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the analytics event bundles.
 */
object AnalyticsBundleBuilder {
    /**
     * Exposes the singleton to Java callers as a static field.
     */
    @JvmField val instance = this


    /**
     * Returns null when mapButtonType finds no known type, so callers must skip the event in that
     * case.
     */
    fun buildCustomButtonBundle(customButton: CustomButton, type: String): Bundle? {
        val key = mapButtonType(customButton)
        return if (key.isNotEmpty()) {
            bundleOf(
                "item_id" to key,
                "item_name" to customButton.name,
                "content_type" to type
            )
        } else null
    }

    /**
     * Input mode is stored here as a readable label from mapIdentifierLabel, while
     * buildSearchBundle stores the raw input mode.
     */
    fun buildFlowBundle(analyticsData: AnalyticsData): Bundle = bundleOf(
        AnalyticsKey.INPUTMODE.value to mapIdentifierLabel(analyticsData.inputMode),
        AnalyticsKey.FLOW_SOURCE.value to analyticsData.flowSource,
        AnalyticsKey.STATUS.value to analyticsData.status
    ).also { b ->
        putUserProfile(b, analyticsData)
        putPassengerInfo(b, analyticsData)
    }

    fun buildExtrasBundle(analyticsData: AnalyticsData): Bundle {
        val bundle = Bundle()
        if (!analyticsData.eventSpecificDataMap.isEmpty()) {
            analyticsData.eventSpecificDataMap.keys.forEach {
                // Each value is cast to String?, so a non-null value of another type throws
                // ClassCastException.
                bundle.putString(it, (analyticsData.eventSpecificDataMap)[it] as String?)
            }
        }
        putUserProfile(bundle, analyticsData)
        return bundle
    }

    /**
     * Requires a non-null tripJsonArray whose first element is an array of trip objects; the first
     * trip is taken as the outbound one.
     */
    fun buildFlightBundle(analyticsData: AnalyticsData): Bundle {
        val tripJsonArray = analyticsData.tripJsonArray!!
        val trips = tripJsonArray.getJSONArray(0)
        val outbound = trips.getJSONObject(0)

        // opt getters return "", 0 or NaN for missing fields, and each key below is put only when
        // its field is present.
        val originCity = outbound.optString("blocCityCode")
        val originCode = outbound.optString("blocCode")
        val destCity = outbound.optString("elocCityCode")
        val destCode = outbound.optString("elocCode")
        val startDate = outbound.optLong("beginDateTimeGMT")
        val endDate = outbound.optLong("endDateTimeGMT")
        val currency = outbound.optString("currencyCodeOrSymbol")
        val totalAmount = outbound.optDouble("totalAmount")
        val travellersCount = outbound.optLong("numberOfTravellers")

        return Bundle().apply {
            if (originCity.isNotEmpty() && originCode.isNotEmpty()) {
                // City and airport codes are joined with a dot, e.g. "ABC" and "XYZ" give
                // "ABC.XYZ".
                putString("origin", "$originCity.$originCode")
            }
            if (destCity.isNotEmpty() && destCode.isNotEmpty()) {
                putString("destination", "$destCity.$destCode")
            }
            if (startDate != 0L) {
                putLong("start_date", toDdMmYyLong(startDate))
            }

            // A round trip takes its end date from the second trip's end time and throws
            // JSONException if that trip or field is missing; other trip types use the outbound
            // end time when it is non-zero.
            val returnDate: Long? = if (outbound.optString("tripType") == "R") {
                val returnTrip = trips.getJSONObject(1)
                toDdMmYyLong(returnTrip.getLong("endDateTimeGMT"))
            } else if (endDate != 0L) {
                toDdMmYyLong(endDate)
            } else null
            if (returnDate != null) {
                putLong("end_date", returnDate)
            }

            if (currency.isNotEmpty()) {
                putString("currency", currency)
            }
            if (!totalAmount.isNaN()) {
                putDouble("value", totalAmount)
            }
            if (travellersCount != 0L) {
                putLong("number_of_passengers", travellersCount)
                // one unit per flown segment and traveller
                val quantity = countSegments(trips) * travellersCount
                // With two trips of one stop each and 3 travellers, quantity is (2 + 2) * 3 = 12,
                // stored as the string "12".
                putString("quantity", quantity.toString())
            }
        }.also {
            putUserProfile(it, analyticsData)
            putPassengerInfo(it, analyticsData)
        }
    }

    /**
     * Requires non-null searchData, or the !! throws NullPointerException.
     */
    fun buildSearchBundle(analyticsData: AnalyticsData): Bundle {
        val searchData = analyticsData.searchData!!
        return bundleOf(
            "search_term" to buildFlightKey(searchData),
            AnalyticsKey.INPUTMODE.value to analyticsData.inputMode,
            AnalyticsKey.TRIPTYPE.value to mapTripType(searchData.tripInfo.tripType),
            AnalyticsKey.FLOW_SOURCE.value to analyticsData.flowSource
        ).also { bundle ->
            val sd = analyticsData.searchData!!
            // The round-trip check here ignores case, but the multi-city check below is
            // case-sensitive, so only an exact "M" skips the route, dates, passenger count and
            // cabin.
            if (sd.tripInfo.tripType.equals("R", ignoreCase = true)) {
                bundle.putLong("end_date", toDdMmYyLong(analyticsData.searchData!!.tripInfo.returnDate))
            }
            if (analyticsData.searchData!!.tripInfo.tripType != "M") {
                bundle.putString("origin", analyticsData.searchData!!.route.origin)
                bundle.putString("destination", analyticsData.searchData!!.route.destination)
                bundle.putLong("start_date", toDdMmYyLong(analyticsData.searchData!!.tripInfo.departureDate))
                bundle.putLong("number_of_passengers", analyticsData.searchData!!.passengers.total)
                bundle.putString("travel_class", analyticsData.searchData!!.cabin.selectedClass.code)
            }

            putUserProfile(bundle, analyticsData)
            putPassengerInfo(bundle, analyticsData)
        }
    }

    /**
     * Gives whole days from now to the start time, truncated toward zero by toDays: 36 hours ahead
     * gives "1", and a past start gives a negative count.
     */
    private fun daysUntil(startDateMs: Long): String {
        val start = Date(startDateMs)
        val today = Date(System.currentTimeMillis())
        val diffInMillis = start.time - today.time
        return TimeUnit.MILLISECONDS.toDays(diffInMillis).toString()
    }

    private fun putPassengerInfo(bundle: Bundle, analyticsData: AnalyticsData) {
        // Passenger details are added only when DeviceInfoHolder reports consent, and only from
        // the first passenger.
        if (DeviceInfoHolder.isConsent()) {
            val passengers = analyticsData.passengerObject
            if (!passengers.isNullOrEmpty()) {
                val passenger = passengers[0]
                passenger.dateOfBirth?.let { dob ->
                    if (dob.isNotEmpty() && passenger.dateOfBirth != "-") {
                        var dobFinal: String
                        // drop a trailing "0000" before parsing the date
                        dobFinal = if (dob.endsWith("0000")) {
                            // A date of birth "yyyyMMdd0000" is cut to its first 8 characters so
                            // the yyyyMMdd pattern matches.
                            dob.substring(0, dob.length - 4)
                        } else {
                            dob
                        }
                        // Input that does not begin with a parsable date makes parse throw
                        // ParseException, which this method does not catch.
                        val parsedDate = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(dobFinal)
                        // toLong drops a leading zero, so a day below 10 gives a five-digit
                        // number.
                        val formattedDob = DateUtils.format(parsedDate, "ddMMyy").toLong()
                        bundle.putLong(AnalyticsKey.USERDOB.value, formattedDob)
                    }
                }
                passenger.mileBalance?.let {
                    if (it.isNotEmpty()) {
                        bundle.putString(AnalyticsKey.MILEBALANCE.value, passenger.mileBalance)
                    }
                }
                passenger.tierStatus?.let {
                    if (it.isNotEmpty()) {
                        bundle.putString(AnalyticsKey.FFTIER_STATUS.value, passenger.tierStatus)
                    }
                }
            }
        }
    }

    /**
     * A card without CARD_ID gives null; the other fields fall back to "" through optString.
     */
    fun buildCardActionBundle(cardActionData: JSONObject): Bundle? {
        return if (cardActionData.optString("CARD_ID").isNotEmpty()) {
            bundleOf(
                "item_id" to cardActionData.optString("CARD_ID"),
                "content_type" to cardActionData.optString("CARD_CONTENT_TYPE"),
                "item_name" to cardActionData.optString("CARD_TITLE"),
                "item_category" to cardActionData.optString("CARD_CATEGORY"),
                "item_location_id" to cardActionData.optString("CARD_LOCATION_ID")
            )
        } else null
    }

    private fun mapButtonType(customButton: CustomButton): String {
        // A null type becomes the text "null", which matches no case and yields "".
        val buttonType = "${customButton.type}"
        // Checks run top to bottom and the first substring match wins, so a type containing both
        // "SETTING" and "CUSTOM" maps to "settings".
        return when {
            buttonType.contains("BOOKFLIGHT") -> "bookFlight"
            buttonType.contains("CHECKIN_HOME") -> "checkIn"
            buttonType.contains("RETRIEVE") -> "myTrips"
            buttonType.contains("FLIFO") -> "flightStatus"
            buttonType.contains("TIMETABLE") -> "timeTable"
            buttonType.contains("SETTING") -> "settings"
            buttonType.contains("CUSTOM") -> "customLink"
            else -> ""
        }
    }

    /**
     * Matching is exact and case-sensitive, so null, "" or a lowercase "r" all count as
     * multi-city.
     */
    private fun mapTripType(tripType: String?): String = when (tripType) {
        "R" -> "TRIP_TYPE_ROUND"
        "O" -> "TRIP_TYPE_ONE_WAY"
        else -> "TRIP_TYPE_MULTI_CITY"
    }

    fun buildUserBundle(analyticsData: AnalyticsData): Bundle {
        val bundle = Bundle()
        if (!analyticsData.eventSpecificDataMap.isEmpty()) {
            analyticsData.eventSpecificDataMap.keys.forEach {
                // Same copying rule as buildExtrasBundle: values must be String or null.
                bundle.putString(it, (analyticsData.eventSpecificDataMap)[it] as String?)
            }
        }
        putUserProfile(bundle, analyticsData)
        return bundle
    }

    private fun toDdMmYyLong(timestamp: Long): Long {
        // Returns the ddMMyy text parsed as a Long, so a leading zero is lost in the same way as
        // the date of birth.
        val formatted = DateUtils.format(Date(timestamp), "ddMMyy")
        return formatted.toLong()
    }

    /**
     * Bundle put calls replace existing keys, so these values override any same-named key a
     * builder put earlier.
     */
    private fun putUserProfile(bundle: Bundle, analyticsData: AnalyticsData) {
        bundle.putString(AnalyticsKey.COUNTRY.value, analyticsData.country)
        bundle.putString(AnalyticsKey.APPLANGUAGE.value, analyticsData.language)
        bundle.putBoolean(AnalyticsKey.LOCATION_AUTHORIZATION_STATUS.value, analyticsData.isLocationStatus)
        bundle.putBoolean(AnalyticsKey.PUSH_NOTIFICATION_STATUS.value, analyticsData.isPushNotificationStatus)
        bundle.putBoolean(AnalyticsKey.LOGIN_STATUS.value, analyticsData.isLoginStatus)
        bundle.putString(AnalyticsKey.USERID.value, analyticsData.userID)
        bundle.putString(AnalyticsKey.NUMBEROF_UPCOMINGTRIPS.value, analyticsData.totalTrips)
        bundle.putBoolean(AnalyticsKey.EMBEDDEDMODE.value, analyticsData.isEmbeddedMode)
        bundle.putString(AnalyticsKey.DEVICEOS.value, analyticsData.deviceOS)
        bundle.putString(AnalyticsKey.DEVICEMODEL.value, analyticsData.deviceModel)
        bundle.putLong(AnalyticsKey.NETWORK_INFO.value, analyticsData.networkInfo)
        bundle.putLong(AnalyticsKey.CURRENT_DATE.value, analyticsData.eventTime)
    }

    fun mapIdentifierLabel(identifierType: String?): String = when (identifierType) {
        "FF" -> "Frequent Flyer"
        "BOOKINGREF" -> "Booking Reference"
        "TICKET" -> "E ticket number"
        else -> ""
    }

    /**
     * Builds "flight-" + flexible-date part + trip code +
     * origin-destination-departure-return-daysUntil. For example, without flexible dates on a
     * one-way trip from AAA to BBB it gives "flight-NO:0-OW-AAA-BBB-" + departure as yyyyMMdd +
     * "-0-" + days.
     */
    private fun buildFlightKey(searchData: SearchData): String {
        val key = StringBuilder()
        key.append("flight-")
        if (searchData.dateRange.isSelected) {
            key.append("YES:")
            // Appends the remote "dateRangeChkboxValue" resource as-is after "YES:".
            key.append(ResourceStore.getValue("dateRangeChkboxValue"))
            key.append("-")
        } else {
            key.append("NO:0-")
        }
        if (searchData.tripInfo.tripType.equals("O", ignoreCase = true)) {
            key.append("OW-")
        } else if (searchData.tripInfo.tripType.equals("R", ignoreCase = true)) {
            key.append("RT-")
        } else {
            key.append("CP-")
        }
        // A null origin or destination is appended as the text "null".
        key.append(searchData.route.origin).append("-")
        key.append(searchData.route.destination).append("-")
        key.append(formatDate(searchData.tripInfo.departureDate)).append("-")
        // Every trip type other than one-way, including multi-city, gets a return date here.
        if (!searchData.tripInfo.tripType.equals("O", ignoreCase = true)) {
            key.append(formatDate(searchData.tripInfo.returnDate)).append("-")
        } else {
            key.append("0-")
        }
        key.append(daysUntil(searchData.tripInfo.departureDate))
        return key.toString()
    }

    private fun formatDate(timeInMillis: Long): String {
        val date = Date(timeInMillis)
        return DateUtils.format(date, "yyyyMMdd")
    }

    /**
     * Reads the i-th event name, then the object stored under that name; a missing index or name
     * throws JSONException.
     */
    fun parseEvent(dataJson: JSONObject, dataNameArray: JSONArray, i: Int): Pair<String, Bundle> {
        val extras = Bundle()
        val name = dataNameArray.getString(i)
        val dataObject = dataJson.getJSONObject(name)
        val extrasName = dataObject.names()
        putJsonParams(dataObject, extrasName, extras)
        return Pair(name, extras)
    }

    /**
     * Arrays become lists of Bundles through putItemList; every other value goes through
     * putTypedValue.
     */
    private fun putJsonParams(obj: JSONObject, array: JSONArray, bundle: Bundle) {
        val count = array.length()
        for (i in 0 until count) {
            val key = array.getString(i)
            val property = obj.get(key)
            if (property is JSONArray) {
                val values = arrayListOf<Bundle>()
                val valueJsonArray = obj.getJSONArray(key)
                // Each array element must be a JSON object, or getJSONObject throws. Only one
                // level is expanded: arrays inside those objects are stored as text.
                putItemList(values, valueJsonArray)
                bundle.putParcelableArrayList(key, values)
            } else {
                putTypedValue(bundle, key, property)
            }
        }
    }

    private fun putItemList(list: ArrayList<Bundle>, array: JSONArray) {
        val count = array.length()
        for (i in 0 until count) {
            val bundle = Bundle()
            val obj = array.getJSONObject(i)
            val extrasName = obj.names()
            val extrasCount = extrasName.length()
            for (j in 0 until extrasCount) {
                val key = extrasName.getString(j)
                val property = obj.get(key)
                putTypedValue(bundle, key, property)
            }
            list.add(bundle)
        }
    }

    /**
     * Only Int, Long and Double keep their type. Booleans, strings, nested objects and
     * JSONObject.NULL are stored as their toString text.
     */
    private fun putTypedValue(bundle: Bundle, key: String, property: Any) {
        when (property) {
            is Int -> bundle.putInt(key, property)
            is Long -> bundle.putLong(key, property)
            is Double -> bundle.putDouble(key, property)
            else -> bundle.putString(key, property.toString())
        }
    }

    /**
     * Each trip counts its stops plus one segment, so a trip with no numberOfStops field counts as
     * 1.
     */
    private fun countSegments(trips: JSONArray): Long {
        var total = 0L
        for (i in 0 until trips.length()) {
            val trip = trips.getJSONObject(i)
            total += trip.optLong("numberOfStops") + 1
        }
        return total
    }
}

// The search data's parts under the names this builder reads them by.
private class TripInfo(val tripType: String, val departureDate: Long, val returnDate: Long)
private class Route(val origin: String?, val destination: String?)
private class DateRange(val isSelected: Boolean)
private class Passengers(val total: Long)
private class Cabin(val selectedClass: app.search.model.CabinObject)

/**
 * Rebuilt on every access. A null tab type becomes "", which mapTripType treats as multi-city and
 * buildFlightKey as "CP".
 */
private val SearchData.tripInfo: TripInfo
    get() = TripInfo(tripTypeList.selectedTab.type ?: "", dateState.departureMillis, dateState.arrivalMillis)
private val SearchData.route: Route
    get() = Route(airportData.depCode, airportData.arrCode)
/**
 * A null flexibleDateData counts as not selected.
 */
private val SearchData.dateRange: DateRange
    get() = DateRange(flexibleDateData?.isFlexibleDatesEnabled == true)
/**
 * Widens the total passenger count to Long for putLong.
 */
private val SearchData.passengers: Passengers
    get() = Passengers(paxInfo.totalPaxCount.toLong())
private val SearchData.cabin: Cabin
    get() = Cabin(cabinData.selectedCabin)

// The profile's miles and tier under the names this builder reads them by.
private val app.voucher.ProfileData.mileBalance: String?
    get() = miles
/**
 * Maps tierName to the tierStatus name that putPassengerInfo reads.
 */
private val app.voucher.ProfileData.tierStatus: String?
    get() = tierName
