@file:JvmName("SearchHelpersKt")

package app.config

import android.content.SharedPreferences
import com.travel.app.booking.data.airport.Airport
import app.boardingpass.parser.FlightJsonParser
import app.bridge.BridgeHandlerHolder
import app.bridge.card.CardItem
import app.config.remote.ResourceStore
import app.analytics.AnalyticsTracker
import app.prefs.PreferenceStore
import app.search.model.AirportData
import app.search.model.CabinData
import app.search.model.CabinObject
import app.search.model.DateSearchState
import app.search.model.Destination
import app.search.model.FlexibleDateData
import app.search.model.FlightBound
import app.search.model.FlightSegment
import app.search.model.MilesAndCashObject
import app.search.model.PassengerGroup
import app.search.model.PaxObject
import app.search.model.PaymentMode
import app.search.model.SearchData
import app.search.model.SearchPageData
import app.search.model.TabViewObject
import app.search.model.TripTypeList
import app.util.CalendarUtils
import app.util.DateUtils
import app.util.FeatureFlags
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone

/**
 * Updates the departure or arrival airport of this search from the encoded
 * `CODE#DESCRIPTION` string [selectedData].
 *
 * @param depArr `4` sets the departure airport; anything else sets the arrival airport
 * @return this [SearchData]
 */
internal fun SearchData.updateAirportData(
	selectedData: String,
	depArr: Int
): SearchData {
	val airportList = selectedData.split("#")
	if (airportList.size > 1) {
		when (depArr) {
			// Only 4 selects the departure; any other value writes the arrival. A string without
			// `#` changes nothing.
			4 -> {
				airportData.depCode = airportList[0]
				airportData.depDesc = airportList[1]
			}
			else -> {
				airportData.arrCode = airportList[0]
				airportData.arrDesc = airportList[1]
			}
		}
	}
	return this
}

/**
 * Parses an encoded airport string and populates the departure of the [FlightSegment] at [index].
 *
 * Sets the departure code, name and city, resets the arrival city to the
 * `"tx_merci_text_tt_to_dest"` label and clears the arrival name and code.
 * No-op if [index] is out of range.
 *
 * @param airportData encoded `CODE#CITY,...` string from the airport picker
 * @param index position of the row to update
 */
internal fun ArrayList<FlightSegment>.updateMultiCityDeparture(
	airportData: String,
	index: Int
) {
	val airportList = airportData.split("#")
	if (airportList.size > 1 && index < size) {
		val segment = get(index)
		segment.depCode = airportList[0]
		segment.depName = " (" + segment.depCode + ")"
		// For example, "LHR#London, Heathrow" gives code LHR, city "London" and name " (LHR)".
		segment.depCity = airportList[1].split(",")[0]
		// The arrival is reset to the placeholder so that a stale destination is not kept after
		// the departure changes.
		segment.arrCity = ResourceStore.getLocalized("tx_merci_text_tt_to_dest")
		segment.arrName = ""
		segment.arrCode = ""
	}
}

/**
 * Delegates directly to [processCalendarUpdate].
 *
 * @param startTime epoch ms for the departure date
 * @param endTime epoch ms for the arrival date
 * @param offsetDays days added to the departure when the arrival lies before it
 */
internal fun DateSearchState.updateCalendarData(
	startTime: Long,
	endTime: Long,
	offsetDays: Int
) {
	processCalendarUpdate(startTime, endTime, offsetDays)
}

/**
 * Parses [dealsArgs] (expected `[airportListJson, [SearchPageData, CardItem, (SearchData) -> Unit]]`),
 * builds a [SearchData] from the page data, applies the deal via [applyDealToSearchData] and
 * invokes the callback with the result.
 *
 * No-op if [dealsArgs] has fewer than 2 elements or the inner list has fewer than 3 elements.
 */
internal fun processDealArgs(dealsArgs: ArrayList<Any>) {
	// The expected shape matches the list built in handleSearchDataInit, with the airport-list
	// JSON ahead of it. The casts are unchecked, so a different shape throws ClassCastException.
	if (dealsArgs.size >= 2) {
		val resourcePath = dealsArgs[0].toString()
		val arguments = dealsArgs[1] as ArrayList<Any>
		if (arguments.size >= 3) {
			val res = arguments[0] as SearchPageData
			val dealObject = arguments[1] as CardItem
			val onSearchDataInitialized =
				arguments[2] as ((SearchData) -> Unit)
			val searchData = createSearchDataFromRes(res)
			applyDealToSearchData(searchData, res, dealObject, resourcePath)
			onSearchDataInitialized(searchData)
		}
	}
}

/**
 * Returns `true` if the current departure/arrival airport pair and the selected cabin are both
 * accepted by the route restrictions of [SearchManagement].
 *
 * Always returns `false` for multi-city searches (`tripType == "M"`).
 */
internal fun isRouteValid(searchData: SearchData): Boolean {
	val tripType = searchData.tripTypeList.selectedTab.type
	// The trip type is compared case-insensitively here, but getArrivalAirportCode matches "M"
	// exactly.
	if (tripType.equals("M", ignoreCase = true)) {
		return false
	}
	var matchingRoute = false
	var cabin: Boolean
	try {
		val departure = searchData.airportData.depCode
		val arrival = searchData.airportData.arrCode
		val cabinParam = searchData.cabinData.selectedCabin.code
		// A parse failure counts as no match.
		val restrictions = SearchManagement.getInstance().routeCabinRestrictions
		matchingRoute = FlightJsonParser.INSTANCE.hasMatchingRoute(
			restrictions,
			departure,
			arrival
		)
		cabin = FlightJsonParser.INSTANCE.hasCabin(
			restrictions,
			cabinParam
		)
	} catch (e: JSONException) {
		Timber.e(e)
		cabin = false
	}
	return matchingRoute && cabin
}

/**
 * Returns the arrival airport code for the current search.
 *
 * For multi-city searches returns the arrival code of the first flight segment;
 * for all other trip types the arrival code of [AirportData].
 *
 * @return arrival airport code, or `null` if not yet set
 */
internal fun SearchData.getArrivalAirportCode(): String? {
	val tripType = tripTypeList.selectedTab.type
	var destinationCode: String? = null
	// A multi-city search reads only the first segment, so an empty first arrival returns null
	// even if later segments are set.
	if (tripType == "M") {
		if (flightSegments.isNotEmpty() && flightSegments[0].arrCode.isNotEmpty()) {
			destinationCode = flightSegments[0].arrCode
		}
	} else {
		if (airportData.arrCode.isNotEmpty()) {
			destinationCode = airportData.arrCode
		}
	}
	return destinationCode
}

/**
 * Clamps the departure/arrival dates to the allowed booking range and writes the
 * display strings via [processCalendarUpdate].
 *
 * Departure is kept no earlier than today and the start of [startTime]'s day; when the arrival
 * is unset or before the departure it is moved to the end of the day [offsetDays] after the
 * departure, capped at [endTime]. [endTime] becomes the maximum active date.
 */
internal fun DateSearchState.restrictCalendarData(
	startTime: Long,
	endTime: Long,
	offsetDays: Int
) {
	var departureTime: Long
	var arrivalTime: Long
	val today: Calendar = CalendarUtils.startOfDay(Calendar.getInstance())
	val minActive: Long = DateUtils.toCalendar(startTime).timeInMillis
	// A zero arrival marks an unset calendar. Both dates are then taken from the allowed range
	// instead of the stored values.
	if (arrivalMillis != 0L) {
		departureTime = departureMillis
		arrivalTime = arrivalMillis
	} else {
		departureTime = minActive
		arrivalTime = endTime
	}
	if (departureTime < today.timeInMillis) {
		departureTime = today.timeInMillis
		this.minActive = departureTime
	} else if (departureTime < minActive) {
		departureTime = minActive
		this.minActive = minActive
	} else {
		// When the departure needs no clamping, the minimum is still the later of today and
		// minActive.
		this.minActive = if (minActive > today.timeInMillis) minActive else today.timeInMillis
	}
	// arrivalMillis == 0 means no arrival was chosen. The arrival is then always recomputed from
	// the departure, even if endTime lies after it.
	if (arrivalTime < departureTime || arrivalMillis == 0L) {
		// The arrival becomes departure + offsetDays days + 86,399,999 ms, which is one day minus
		// 1 ms. For example, a departure at 00:00 with offsetDays 7 gives 23:59:59.999 seven days
		// later. It is then capped at endTime.
		today.time = Date(departureTime)
		today.add(Calendar.DATE, offsetDays)
		// move to the last millisecond of that day
		today.timeInMillis =
			today.timeInMillis + 86399999L
		arrivalTime =
			if (today.timeInMillis > endTime) endTime else today.timeInMillis
	}
	maxActive = endTime
	processCalendarUpdate(departureTime, arrivalTime, offsetDays)
}

/**
 * Parses the `paxTypeRestriction` remote config value into a map of
 * `paxType -> comma-separated cabin codes`.
 *
 * Config format: `&`-delimited `PAX_TYPE|CABIN1,CABIN2` entries.
 *
 * @return the parsed map; empty if the config value is empty
 */
internal fun parsePaxTypeRestrictions(s: String = ""): MutableMap<String, String> {
	val paxRestrictionCabin = ResourceStore.getRaw("paxTypeRestriction")
	val listMap: MutableMap<String, String> = HashMap()
	if (paxRestrictionCabin.length > 0) {
		val listPaxTypeRestrictionCabin =
			paxRestrictionCabin.split("&")
		for (paxTypesToBeUsedInRestriction in listPaxTypeRestrictionCabin) {
			val paxTypeAndRestrictionList =
				paxTypesToBeUsedInRestriction.split("|")
			// Every `&` entry must contain `|`, because index 1 is read unchecked. For example,
			// "ADT|Y,J&CHD|F" gives {ADT: "Y,J", CHD: "F"}. A repeated passenger type keeps its
			// last entry.
			val paxType = paxTypeAndRestrictionList[0]
			listMap[paxType] = paxTypeAndRestrictionList[1]
		}
	}
	return listMap
}

/**
 * Sets the departure airport from the encoded `CODE#DESCRIPTION` string [selectedData]
 * and clears the arrival airport.
 *
 * @return this [AirportData]
 */
internal fun AirportData.departureAirportChanged(
	selectedData: String
): AirportData {
	val airportList = selectedData.split("#")
	if (airportList.size > 1) {
		depCode = airportList[0]
		depDesc = airportList[1]
		// The arrival is cleared so that it is chosen again for the new departure.
		arrCode = ""
		arrDesc = ""
	}
	return this
}
//----------------- Pax restriction ------------------------------

/**
 * Re-enables every passenger that was disabled by the award flow restriction.
 *
 * @param paxList the current passenger list
 * @return the same [paxList]
 */
internal fun restrictPaxList(paxList: ArrayList<PaxObject>): ArrayList<PaxObject> {
	for (paxObject in paxList) {
		paxObject.enablePax("restrictedByPaxTypeAwardFlow")
	}

	return paxList
}

/**
 * Parses an encoded airport string and populates the arrival of the [FlightSegment] at [index].
 *
 * If the next segment still shows the `"tx_merci_from"` label as its departure city, it is
 * pre-filled from this segment via [updateNextMultiCityData].
 * No-op if [index] is out of range.
 *
 * @param airportData encoded `CODE#CITY,...` string from the airport picker
 * @param index position of the segment being updated
 */
internal fun ArrayList<FlightSegment>.updateMultiCityArrival(
	airportData: String,
	index: Int
) {
	val airportList = airportData.split("#")
	if (airportList.size > 1 && index < size) {
		val segment = get(index)
		segment.arrCode = airportList[0]
		segment.arrName = " (" + segment.arrCode + ")"
		segment.arrCity = airportList[1].split(",")[0]
		if (size > index + 1) {
			val nextSegment = get(index + 1)
			// The next departure is only prefilled while it still shows the placeholder, so a
			// departure the user chose is not overwritten.
			if (nextSegment.depCity == ResourceStore.getLocalized("tx_merci_from")) {
				nextSegment.updateNextMultiCityData(segment)
			}
		}
	}
}

/**
 * Checks if an offset departure date exists for [departureCode] -> [arrivalCode].
 *
 * Persists whether an offset route is selected; when one is, raises the minimum active date
 * to today plus the offset and resets the departure to `0` if it now lies before the minimum.
 */
internal fun DateSearchState.updateSearchManagementCalendarDataForSpecificDates(
	departureCode: String,
	arrivalCode: String
) {
	val offsetDateAndFlag = getOffsetDateAndFlag(departureCode, arrivalCode)
	val offsetDate = offsetDateAndFlag.first
	val isActive = offsetDateAndFlag.second
	val preferences: SharedPreferences =
		PreferenceStore.getSharedPreferences()

	// persist offset state
	val editor = preferences.edit()
	// getDepartureArrivalMinActiveTime reads this flag on the next calendar recalculation.
	editor.putBoolean(
		"isOffsetRouteSelected", isActive
	)
	editor.apply()

	// update minimum date if offset found
	if (isActive) {
		val offsetCal = CalendarUtils.startOfDay(Calendar.getInstance())
		offsetCal.add(Calendar.DATE, offsetDate)
		val offsetMillis = offsetCal.timeInMillis
		val currentMin = minActive
		if (currentMin < offsetMillis) {
			minActive = offsetMillis

			// if departure is now before min, reset it
			if (departureMillis < minActive) {

				// Zero marks the departure as unset, so it is never left below the new minimum.
				departureMillis = 0L

			}
		}
	}

}

/**
 * Appends a new [FlightSegment] that takes over the last segment's date values.
 *
 * If the last segment already has an arrival city (not the `"tx_merci_text_tt_to_dest"`
 * label), the new segment departs from it via [updateNextMultiCityData]. No-op if the list is empty.
 */
internal fun ArrayList<FlightSegment>.addMultiCityItem() {
	val multiCityObject =
		FlightSegment()
	// An empty list gets no segment, because there is no last segment to copy dates from.
	if (isNotEmpty()) {
		val lastObject = get(size - 1)
		// The new segment starts where the last one ends only if that arrival was actually chosen.
		if (lastObject.arrCity != ResourceStore.getLocalized("tx_merci_text_tt_to_dest")) {
			multiCityObject.updateNextMultiCityData(lastObject)
		}
		multiCityObject.date = lastObject.date
		multiCityObject.formattedDate = lastObject.formattedDate
		add(multiCityObject)
	}
}

/**
 * Copies the arrival of [lastItem] into the departure of this segment.
 *
 * @param lastItem source segment whose arrival code, city and name are propagated
 */
internal fun FlightSegment.updateNextMultiCityData(
	lastItem: FlightSegment
) {
	depCode = lastItem.arrCode
	depCity = lastItem.arrCity
	depName = lastItem.arrName
}

/**
 * Sets [SearchData.searchFlag] and returns the same [SearchData] instance.
 */
internal fun setSearchFlag(flag: Boolean, searchData: SearchData): SearchData {
	searchData.searchFlag = flag
	return searchData
}



/**
 * Creates a default [CabinData] from the remote-config default cabin.
 *
 * The CFF default is `defaultCabinClass` when `showCabinClass` is enabled, otherwise `defaultCFF`.
 */
internal fun createDefaultCabinData(): CabinData {
	val cabinClass = ResourceStore.getRaw("defaultCabinClass")
	val cffClass: String
	cffClass = if (FeatureFlags.isEnabled(ResourceStore.getRaw("showCabinClass")))
		ResourceStore.getRaw("defaultCabinClass")
	else
		ResourceStore.getRaw("defaultCFF")

	return createCabinData(
		SearchManagement.getInstance().cabinClasses,
		cabinClass,
		SearchManagement.getInstance().cabinCffClasses,
		cffClass
	)
}

/**
 * Removes the [FlightSegment] at [index].
 * No-op if the list is empty or [index] is out of range.
 */
internal fun ArrayList<FlightSegment>.deleteMultiCityItem(index: Int) {
	if (!isEmpty() &&
		index < size
	) {
		removeAt(index)
	}
}

/**
 * Updates the departure date of the [FlightSegment] at [position] to [timestamp] (epoch ms),
 * then sorts the list with [DateComparator].
 *
 * @return the position of the updated segment after sorting
 */
internal fun ArrayList<FlightSegment>.updateMultiCityDate(
	position: Int,
	timestamp: Long
): Int {
	val actual = get(position)
	actual.departureDate = Date(timestamp)
	if (size > 1) sortWith(DateComparator())
	// The new position is returned so that the caller can follow the segment after sorting.
	return indexOf(actual)
}

/**
 * Selects the first trip type tab that is listed in the deal's trip types.
 * No-op if the deal lists no trip types or none of them match.
 */
internal fun updateTripTypeFromDeal(
	searchData: SearchData,
	dealObject: CardItem
) {
	if (!dealObject.tripTypes.isEmpty()) {
		val tripType: MutableList<TabViewObject> =
			ArrayList()
		for (item in searchData.tripTypeList.tabs) {
			if (dealObject.tripTypes.contains(item.type)) {
				tripType.add(item)
			}
		}
		if (!tripType.isEmpty()) searchData.tripTypeList.selectedTab =
			tripType[0]
	}
}

/**
 * Extracts the routes of [airportCode] from [routeRestrictionList] and re-keys the inner
 * `"destinations"` array as `"array"`, dropping `name` and `code`.
 *
 * @return the simplified JSON string, or `""` on [JSONException]
 */
internal fun filterRouteRestrictions(airportCode: String, routeRestrictionList: String): String {
	return try {
		val route1 = JSONObject(routeRestrictionList)
		val route2 = route1.getJSONObject(airportCode)
		val routeList = route2.getJSONArray("destinations")
		// For example, {"LHR": {"name": …, "code": …, "destinations": [...]}} with code LHR gives
		// {"array": [...]}. Any other fields of that entry are kept.
		route2.put("array", routeList)
		route2.remove("destinations")
		route2.remove("name")
		route2.remove("code")
		route2.toString()
	} catch (e: JSONException) {
		Timber.e(e, e.toString())
		""
	}
}

/**
 * Builds the flight bounds of a return (`"R"`) or one-way (`"O"`) search.
 * City names are taken from the airport descriptions up to the first comma, or the airport code.
 */
internal fun SearchData.getBoundData(): ArrayList<FlightBound> {
	val bounds = ArrayList<FlightBound>()

	val airports = airportData

	val depCity = if (airports.depDesc.contains(",")) {
		airports.depDesc.split(",").get(0)
	} else {
		airports.depCode
	}
	val arrCity = if (airports.arrDesc.contains(",")) {
		airports.arrDesc.split(",").get(0)
	} else {
		airports.arrCode
	}

	val tripType = tripTypeList.selectedTab.type

	// Multi-city and any other trip type return an empty list.
	if (tripType == "R") {
		bounds.add(
			FlightBound(
				airports.depCode,
				airports.arrCode,
				dateState.startPair.first,
				depCity,
				arrCity, dateState.startPair.second
			)
		)

		bounds.add(
			FlightBound(
				airports.arrCode,
				airports.depCode,
				dateState.endPair.first,
				arrCity,
				depCity, dateState.endPair.second
			)
		)
	} else if (tripType == "O") {
		bounds.add(
			FlightBound(
				airports.depCode,
				airports.arrCode,
				dateState.startPair.first,
				depCity,
				arrCity, dateState.startPair.second
			)
		)
	}

	return bounds
}

/**
 * Sets the departure/arrival times and their display strings in the selected time zone.
 *
 * When [endTime] lies before [startTime], the arrival becomes [offsetDays] after the departure.
 * The arrival is then validated with [validateArrDate].
 */
internal fun DateSearchState.processCalendarUpdate(startTime: Long, endTime: Long, offsetDays: Int) {
	val cal = Calendar.getInstance()
	val arrCal = Calendar.getInstance()
	val dateFormatter = SimpleDateFormat("dd", Locale.getDefault())
	val yearFormatter = SimpleDateFormat("yyyy", Locale.getDefault())
	val monthDate = SimpleDateFormat("MMM", Locale.getDefault())
	val preferences = PreferenceStore.getSharedPreferences()
	val selectedTimeZone = preferences.getString("SELECTED_TIMEZONE", TimeZone.getDefault().id) ?: ""
	if (TimeZone.getDefault().id !== selectedTimeZone) {
		cal.timeZone = TimeZone.getTimeZone(selectedTimeZone)
		arrCal.timeZone = TimeZone.getTimeZone(selectedTimeZone)
	}
	departureMillis = startTime
	cal.time = Date(startTime)
	// An arrival before the departure is replaced, not rejected. For example, startTime on day 10
	// with offsetDays 3 gives an arrival on day 13 at the same time of day.
	if (endTime < startTime) {
		arrCal.time = cal.time
		arrCal.add(Calendar.DATE, offsetDays)
		arrivalMillis = arrCal.timeInMillis
	} else {
		arrivalMillis = endTime
		arrCal.time = Date(endTime)
	}
	// Clamping happens before formatting so that the arrival strings describe the clamped arrival.
	validateArrDate(arrCal)
	depDate = dateFormatter.format(cal.time)
	depMonth = monthDate.format(cal.time)
	depYear = yearFormatter.format(cal.time)
	depDay = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
	arrDate = dateFormatter.format(arrCal.time)
	arrMonth = monthDate.format(arrCal.time)
	arrYear = yearFormatter.format(arrCal.time)
	arrDay = arrCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
	// The zone id travels with each timestamp so that readers of startPair/endPair can interpret
	// it.
	startPair = Pair(departureMillis, selectedTimeZone)
	endPair = Pair(arrivalMillis, selectedTimeZone)
}

/**
 * Recalculates the calendar for [departureCode] -> [arrivalCode], taking a configured
 * offset route into account.
 */
internal fun DateSearchState.updateSearchManagementCalendarData(
	departureCode: String,
	arrivalCode: String
) {
	val offsetDateAndFlag = getOffsetDateAndFlag(departureCode, arrivalCode)
	val offsetDate = offsetDateAndFlag.first
	val isActive = offsetDateAndFlag.second
	val returnDayRange = FeatureFlags.parseInt(ResourceStore.getRaw("returnDayRange"))
	val offsetCalendars = getOffsetCalendars(offsetDate)
	val isOffsetGreater = offsetCalendars.first
	val departureCalendar = offsetCalendars.second
	val arrivalCalendar = offsetCalendars.third
	updateCalendarWithOffset(
		this,
		isActive,
		isOffsetGreater,
		returnDayRange,
		offsetDate,
		departureCalendar.timeInMillis,
		arrivalCalendar.timeInMillis
	)
}

/**
 * Marks that a recent search exists and stores [searchData] under `"recent_search_data_key"`.
 *
 * @return the same [searchData]
 */
internal fun saveRecentSearch(position: Int, searchData: SearchData): SearchData {
	val editor = PreferenceStore.getSharedPreferences().edit()
	editor.putString("recentSearch", "true")
	// commit writes synchronously, so the flag is stored before the search is tracked.
	editor.commit()
	AnalyticsTracker.getInstance().track("recent_search_data_key", RecentSearchSaver(searchData, position) as (String?) -> Unit)
	return searchData
}

private fun updateCalendarWithOffset(
	calendarData: DateSearchState,
	isActive: Boolean,
	isOffsetGreater: Boolean,
	returnDayRange: Int,
	offsetDate: Int,
	departureTime: Long,
	arrivalTime: Long
) {
	val times = calendarData.getDepartureArrivalMinActiveTime(
		isActive,
		isOffsetGreater,
		offsetDate,
		departureTime,
		arrivalTime
	)
	val departure = times.first
	val arrival = times.second
	val minActive = times.third
	// The calendar is rebuilt before minActive is overwritten. returnDayRange is passed as the day
	// offset, so an arrival before the departure becomes returnDayRange days after it.
	calendarData.processCalendarUpdate(departure, arrival, returnDayRange)
	calendarData.minActive = minActive
	val editor = PreferenceStore.getSharedPreferences().edit()
	// This must stay after getDepartureArrivalMinActiveTime, which reads the previous value of
	// this flag.
	editor.putBoolean("isOffsetRouteSelected", isActive)
	editor.apply()
}

/**
 * Returns the departure offset in days for [depCode] -> [arrCode] and whether it comes from
 * a configured offset route; otherwise the `departureUIOffsetDate` default and `false`.
 */
internal fun getOffsetDateAndFlag(depCode: String, arrCode: String): Pair<Int, Boolean> {
	// This default is returned whenever the route has no "offset" entry or the restrictions fail
	// to parse. In those cases isActive stays false.
	var offset = FeatureFlags.parseInt(ResourceStore.getRaw("departureUIOffsetDate"))
	var isActive = false
	try {
		val restrictions = SearchManagement.getInstance().offsetRouteRestrictions
		if (FlightJsonParser.INSTANCE.hasMatchingRoute(restrictions, depCode, arrCode) && restrictions.has("offset")) {
			offset = FeatureFlags.parseInt(restrictions.optString("offset"))
			isActive = true
		}
	} catch (e: JSONException) {
		Timber.e(e)
	}
	return Pair(offset, isActive)
}

/**
 * Returns the departure time, arrival time and minimum active time to use for the calendar.
 */
internal fun DateSearchState.getDepartureArrivalMinActiveTime(
	isActive: Boolean,
	isOffsetGreater: Boolean,
	offsetDate: Int,
	departureTime: Long,
	arrivalTime: Long
): Triple<Long, Long, Long> {
	val today = CalendarUtils.startOfDay(Calendar.getInstance())
	if (isActive) {
		if (isOffsetGreater) {
			return Triple(departureTime, arrivalTime, DateUtils.toCalendar(departureTime).timeInMillis)
		}
		val offsetCal = CalendarUtils.startOfDay(Calendar.getInstance())
		offsetCal.add(Calendar.DATE, offsetDate)
		return Triple(departureTime, arrivalTime, offsetCal.timeInMillis)
	}
	// Without an offset route, the departure is the later of minActive and the stored departure.
	// The arrival is the later of the stored departure and arrival. For example, minActive 100,
	// departure 80 and arrival 90 give departure 100 and arrival 80.
	var departure = minActive
	if (departureMillis > minActive) {
		departure = departureMillis
	}
	var arrival = departureMillis
	if (arrivalMillis > departureMillis) {
		arrival = arrivalMillis
	}
	// The flag read here is the one stored for the previously selected route.
	// updateCalendarWithOffset writes the new value only after this returns. Leaving an offset
	// route therefore falls through to departureTime/arrivalTime, the default-offset dates, rather
	// than keeping the offset-shifted ones.
	if (!PreferenceStore.getSharedPreferences().getBoolean("isOffsetRouteSelected", false) && !isActive) {
		return Triple(departure, arrival, today.timeInMillis)
	}
	return Triple(departureTime, arrivalTime, today.timeInMillis)
}

/**
 * Re-enables this passenger if it was disabled for [reasonToDisable].
 */
internal fun PaxObject.enablePax(reasonToDisable: String) {
	// A different reason leaves the passenger disabled.
	if (isDisabled && this.reasonToDisable == reasonToDisable) {
		isDisabled = false
		this.reasonToDisable = ""
	}
}

/**
 * Re-enables this cabin if it was disabled for [reasonToDisable].
 */
internal fun CabinObject.enableCabin(reasonToDisable: String) {
	if (isDisabled && this.reasonToDisable == reasonToDisable) {
		isDisabled = false
		this.reasonToDisable = ""
	}
}

/**
 * Disables each cabin of [cabinList] that is restricted for a selected passenger type and
 * re-enables it otherwise.
 */
internal fun updateCabinClassAvailability(paxList: ArrayList<PaxObject>, cabinList: ArrayList<CabinObject>) {
	val restrictedPaxByCabin = getRestrictedCabinsByPax()
	for (cabin in cabinList) {
		// Cabins without a restriction entry are left as they are.
		if (restrictedPaxByCabin.containsKey(cabin.code)) {
			val restrictedPax = restrictedPaxByCabin[cabin.code]
			if (restrictedPax != null) {
				if (hasRestrictedPax(restrictedPax, paxList)) {
					cabin.disableCabin("restrictedByPaxTypeCabinClassRestriction")
					continue
				}
				cabin.enableCabin("restrictedByPaxTypeCabinClassRestriction")
			}
		}
	}
}

/**
 * Returns whether [offsetDate] exceeds the default departure offset, and departure/arrival
 * calendars moved by the larger of both plus the return day range for the arrival.
 */
internal fun getOffsetCalendars(offsetDate: Int): Triple<Boolean, Calendar, Calendar> {
	val defaultOffset = FeatureFlags.parseInt(ResourceStore.getRaw("departureUIOffsetDate"))
	val returnDayRange = FeatureFlags.parseInt(ResourceStore.getRaw("returnDayRange"))
	val departureCalendar = Calendar.getInstance()
	val arrivalCalendar = Calendar.getInstance()
	val isOffsetGreater: Boolean
	// For example, defaultOffset 1, offsetDate 5 and returnDayRange 7 give isOffsetGreater true, a
	// departure now + 5 days and an arrival now + 12 days. Neither calendar is moved to the start
	// of the day.
	if (offsetDate > defaultOffset) {
		isOffsetGreater = true
		departureCalendar.add(Calendar.DATE, offsetDate)
		arrivalCalendar.add(Calendar.DATE, returnDayRange + offsetDate)
	} else {
		departureCalendar.add(Calendar.DATE, defaultOffset)
		arrivalCalendar.add(Calendar.DATE, returnDayRange + defaultOffset)
		isOffsetGreater = false
	}
	return Triple(isOffsetGreater, departureCalendar, arrivalCalendar)
}

/**
 * Returns the name of the last cabin (CFF and cabin class lists) with [cabinClassCode],
 * or `""` if none matches.
 */
internal fun getCabinNameByCode(cabinClassCode: String): String {
	val cabins = ArrayList<CabinObject>()
	cabins.addAll(SearchManagement.getInstance().cabinCffClasses)
	cabins.addAll(SearchManagement.getInstance().cabinClasses)
	// CFF cabins are added first, so a cabin class with the same code wins because the last match
	// is used.
	val matching = ArrayList<CabinObject>()
	for (cabin in cabins) {
		if (cabin.code == cabinClassCode) {
			matching.add(cabin)
		}
	}
	if (!matching.isEmpty()) {
		return matching.last().name
	}
	return ""
}

/**
 * Moves every segment date that lies before today to today.
 */
internal fun updateMultiCityDates(multiCityList: ArrayList<FlightSegment>) {
	// The mapped list is discarded; the segments are changed in place.
	multiCityList.map { segment ->
		val segmentDate = FeatureFlags.toDate(segment.date)
		val today = DateUtils.format(Calendar.getInstance().time)
		val todayDate = FeatureFlags.toDate(today)
		todayDate?.let {
			if (it.after(segmentDate)) {
				segment.date = today
				segment.formattedDate = DateUtils.format(it, "dd MMM yyyy, EEEE")
			}
		}
	}
}

/**
 * Updates the date of the segment at [position] for [departureCode] -> [arrivalCode], taking a
 * configured offset route into account, then sorts the list.
 *
 * @return the position of the updated segment after sorting
 */
internal fun ArrayList<FlightSegment>.updateSearchManagementMultiCityDate(
	position: Int,
	departureCode: String,
	arrivalCode: String
): Int {
	val segment = get(position)
	val offsetDateAndFlag = getOffsetDateAndFlag(departureCode, arrivalCode)
	val offsetDate = offsetDateAndFlag.first
	val isActive = offsetDateAndFlag.second
	val offsetCalendars = getOffsetCalendars(offsetDate)
	val isOffsetGreater = offsetCalendars.first
	val departureCalendar = offsetCalendars.second
	// segment.isOffsetRoute still holds the previous route's state here. A segment leaving an
	// offset route gets the default-offset date instead of its stored date. segment.date must
	// parse when neither flag is set, because of the `!!`.
	if (!segment.isOffsetRoute && !isActive) {
		val time = FeatureFlags.toDate(segment.date)!!.time
		segment.departureDate = Date(time)
	} else {
		val timeInMillis = departureCalendar.timeInMillis
		segment.departureDate = Date(timeInMillis)
	}
	segment.minDate = getMinActiveTime(
		isActive,
		isOffsetGreater,
		DateUtils.toCalendar(departureCalendar.timeInMillis).timeInMillis,
		offsetDate
	)
	// This is written only after the checks above have used the old value.
	segment.isOffsetRoute = isActive
	if (size > 1) sortWith(AscendingDateComparator())
	return indexOf(segment)
}

/**
 * Returns the minimum active date: [departureTime] for a larger route offset, today plus
 * [offsetDate] for a smaller one, otherwise the start of today.
 */
internal fun getMinActiveTime(isActive: Boolean, isOffsetGreater: Boolean, departureTime: Long, offsetDate: Int): Long {
	val today = CalendarUtils.startOfDay(Calendar.getInstance())
	if (isActive) {
		if (isOffsetGreater) {
			return departureTime
		}
		val offsetCal = CalendarUtils.startOfDay(Calendar.getInstance())
		offsetCal.add(Calendar.DATE, offsetDate)
		return offsetCal.timeInMillis
	}
	return today.timeInMillis
}

/**
 * Clamps the dates of [calendarData] for a prefilled search and applies them to this calendar.
 *
 * A departure in the past becomes today; an arrival before the departure is moved to the end
 * of the day [offsetDays] after the departure, capped at the maximum active date.
 */
internal fun DateSearchState.restrictCalendarDataForPrefill(
	calendarData: DateSearchState,
	offsetDays: Int
) {
	val today = CalendarUtils.startOfDay(Calendar.getInstance())
	var departureTime = calendarData.departureMillis
	var arrivalTime = calendarData.arrivalMillis
	// A past departure moves to today while the arrival is kept. If that arrival now lies before
	// today, processCalendarUpdate places it offsetDays after the departure.
	if (calendarData.departureMillis < today.timeInMillis) {
		departureTime = today.timeInMillis
	} else if (arrivalTime < departureTime) {
		// The arrival is departure + offsetDays days + 86,399,999 ms, capped at
		// calendarData.maxActive.
		today.timeInMillis = departureTime
		today.add(Calendar.DATE, offsetDays)
		// move to the last millisecond of that day
		today.timeInMillis = today.timeInMillis + 86399999L
		arrivalTime = if (today.timeInMillis > calendarData.maxActive) {
			calendarData.maxActive
		} else {
			today.timeInMillis
		}
	}
	processCalendarUpdate(departureTime, arrivalTime, offsetDays)
}

/**
 * Moves an arrival beyond the maximum active date to just before it, but not before the departure.
 */
internal fun DateSearchState.validateArrDate(arrCal: Calendar) {
	if (arrivalMillis > maxActive) {
		// The arrival is kept 1 ms below maxActive but never before the departure. For example,
		// maxActive 1000 and departure 1200 give an arrival of 1200.
		var arrivalTime = maxActive - 1L
		if (arrivalTime < departureMillis) {
			arrivalTime = departureMillis
		}
		arrCal.time = Date(arrivalTime)
		arrivalMillis = arrivalTime
	}
}

/**
 * Replaces the passenger list and updates the passenger count text.
 */
internal fun PassengerGroup.updatePaxData(updatedPaxList: ArrayList<PaxObject>) {
	paxList = updatedPaxList
	val totalCount = totalPaxCount
	// A zero total leaves the previous label in place.
	if (totalCount > 0) {
		paxCountLabel = if (totalCount > 1) totalCount.toString() else totalCount.toString()
	}
}

/**
 * Disables passengers whose type is in [disabledPaxTypes] and re-enables those in
 * [enabledPaxTypes], both for the route restriction.
 */
internal fun PassengerGroup.updatePaxTypeAvailability(
	disabledPaxTypes: LinkedHashSet<String>,
	enabledPaxTypes: LinkedHashSet<String>
) {
	for (paxObject in paxList) {
		if (disabledPaxTypes.contains(paxObject.type)) {
			paxObject.disablePax("restrictedByRoute")
		} else if (enabledPaxTypes.contains(paxObject.type)) {
			paxObject.enablePax("restrictedByRoute")
		}
	}
}

/**
 * Disables the CFF cabins listed in [disabledCabinTypes], enables those in [enabledCabinTypes]
 * and moves the selection to the default cabin if the selected one became disabled.
 */
internal fun SearchData.updateCabinTypeAvailability(
	disabledCabinTypes: LinkedHashSet<String>,
	enabledCabinTypes: LinkedHashSet<String>
) {
	for (cabinObject in SearchManagement.getInstance().cabinCffClasses) {
		if (disabledCabinTypes.contains(cabinObject.code)) {
			// These cabins are toggled without a reason, so enable/disable by reason does not
			// apply to changes made here.
			cabinObject.isDisabled = true
		} else if (enabledCabinTypes.contains(cabinObject.code)) {
			cabinObject.isDisabled = false
		}
	}
	// This assumes defaultSelection is a valid index into cabinCffClasses.
	if (SearchManagement.getInstance().cabinCffClasses[cabinData.defaultSelection].isDisabled) {
		cabinData.defaultSelection = findDefaultCabinIndex(
			SearchManagement.getInstance().cabinCffClasses,
			ResourceStore.getRaw("defaultCabinClass")
		)
	}
}

/**
 * Selects [tabViewObject] as trip type and propagates its type to the calendar and cabin data.
 */
internal fun updateTripType(
	tabViewObject: TabViewObject,
	tripData: TripTypeList,
	calendarData: DateSearchState,
	cabinData: CabinData? = null
) {
	tripData.selectedTab = tabViewObject
	// The calendar label mirrors the trip type, and the same value is later used as the new
	// calendar's label.
	calendarData.label = tabViewObject.type
	if (cabinData != null) {
		cabinData.selectedTripType = tabViewObject.type
	}
}

/**
 * Updates the cabin selection of [searchData] to [preferredCabinIdx] for the selected trip type.
 *
 * @return same [searchData] instance for chaining.
 */
internal fun setSearchStops(
	preferredCabinIdx: Int,
	searchData: SearchData,
): SearchData {
	val tripType = searchData.tripTypeList.selectedTab.type
	searchData.cabinData.updateSelection(
		preferredCabinIdx, tripType
	)
	return searchData
}

/**
 * Sets the flexible-date flag of [searchData].
 *
 * @return same [searchData] instance for chaining
 */
internal fun setPreferenceFlag(
	enabled: Boolean,
	searchData: SearchData,
): SearchData {
	searchData.flexibleDateData.isFlexibleDatesEnabled = enabled
	return searchData
}

/**
 * Converts a route-restriction JSON map of `{ CODE: { name, code, ... } }` into
 * `{"array": [{"name": "...", "code": "..."}, ...]}`.
 *
 * On [JSONException] the entries collected so far are not included.
 */
internal fun buildAirportsJson(routeRestrictionList: String): String {
	val obj = JSONObject()
	try {
		val airports = JSONArray()
		val json1 = JSONObject(routeRestrictionList)
		val keys = json1.keys()
		while (keys.hasNext()) {
			// Every value must be an object with "name" and "code". Otherwise parsing stops here.
			val route2 = json1.getJSONObject(keys.next())
			val name = route2.getString("name")
			val code = route2.getString("code")

			val parentArrayItem = JSONObject()
			parentArrayItem.put("name", name)
			parentArrayItem.put("code", code)
			airports.put(parentArrayItem)
		}
		// On a parse failure "array" is never added and the result is "{}". Entries follow the
		// iteration order of keys().
		obj.put("array", airports)
	} catch (e: JSONException) {
		Timber.e(e)
	}
	return obj.toString()
}

/**
 * Builds a [CabinData] with the default positions of [defaultCode] in [cabinListJson] and
 * [defaultCffCode] in [cabinCffList].
 */
internal fun createCabinData(
	cabinListJson: ArrayList<CabinObject>,
	defaultCode: String,
	cabinCffList: ArrayList<CabinObject>,
	defaultCffCode: String
): CabinData {
	val defCabinPos = findDefaultCabinIndex(cabinListJson, defaultCode)
	val defCffPos = findDefaultCabinIndex(cabinCffList, defaultCffCode)
	return CabinData(
		0,
		"R",
		defCabinPos, defCffPos
	)
}

/**
 * Routes initialization to the deal path (if [dealObject] is non-`null`) or the
 * normal path that reads the stored search data.
 *
 * @param res page data used to build the search
 * @param loginStatus forwarded to the stored-data path
 * @param dealObject deal selected on the home screen, otherwise `null`
 */
internal fun handleSearchDataInit(
	res: SearchPageData,
	loginStatus: Boolean,
	dealObject: CardItem?,
	onSearchDataInitialized: (SearchData) -> Unit
) {
	if (dealObject != null) {
		BridgeHandlerHolder().handler.invoke(
			"airportList",
			SetDealsDataFunction.INSTANCE as (ArrayList<Any>) -> Unit,
			arrayListOf<Any>(res, dealObject, onSearchDataInitialized)
		)
	} else {
		AnalyticsTracker.getInstance().track(
			"search_data_key",
			SearchResultConsumer(
				onSearchDataInitialized,
				res,
				loginStatus
			) as (String?) -> Unit
		)
	}
}

/**
 * Deserializes stored search data or creates a fresh one from [res].
 *
 * Invalid stored data, or any stored data while `flightRouteSaleEnabled` is set and
 * [isLoggedIn] is `true`, is replaced by a fresh [SearchData]; stored data is then updated
 * via [updateSearchRoute].
 */
internal fun parseSearchData(searchDataJson: String?, res: SearchPageData, isLoggedIn: Boolean): SearchData {
	if (searchDataJson != null && !searchDataJson.isEmpty()) {
		// Stored JSON is only kept when it passes isInvalid and the route-sale flag does not
		// apply. Fresh data replacing it still goes through updateSearchRoute.
		var dataToProceed: SearchData = Gson().fromJson(
			searchDataJson,
			SearchData::class.java
		)
		if (dataToProceed.isInvalid()) {
			dataToProceed = createSearchDataFromRes(res)
		}

		if (java.lang.Boolean.parseBoolean(ResourceStore.getRaw("flightRouteSaleEnabled")) && isLoggedIn) {
			dataToProceed = createSearchDataFromRes(res)
		}
		updateSearchRoute(dataToProceed, res)
		return dataToProceed
	} else {
		return createSearchDataFromRes(res)
	}
}

/**
 * Applies all deal-driven overrides to [searchData] by delegating to
 * [applyDealCabins], [updateTripTypeFromDeal], [applyDealAirports] and [applyDealDates].
 *
 * @param arrAirportListJson airport list JSON used to resolve airport names
 */
internal fun applyDealToSearchData(
	searchData: SearchData,
	res: SearchPageData,
	dealObject: CardItem,
	arrAirportListJson: String
) {
	applyDealCabins(searchData, dealObject)
	// The trip type must be set before applyDealDates, which uses the selected tab type as the
	// calendar label.
	updateTripTypeFromDeal(searchData, dealObject)
	applyDealAirports(searchData, dealObject, arrAirportListJson)
	applyDealDates(searchData, dealObject, res.departureUIOffsetDate)
}

/**
 * Sets the departure and arrival airports from the deal, with names looked up in the
 * `{"array": [{"code", "name"}, ...]}` JSON [airportList].
 *
 * No-op if either deal airport code is null or empty, or [airportList] is empty.
 */
internal fun applyDealAirports(
	searchData: SearchData,
	dealObject: CardItem,
	airportList: String
) {
	if (dealObject.origin.isNullOrEmpty() || dealObject.destination.isNullOrEmpty()) return
	if (airportList.isNotEmpty()) {
		val objRes =
			JsonUtils.parseObject(airportList)
		val airportsDataArray = objRes.getJSONArray("array")
		var depDesc = ""
		var arrDesc = ""
		val airportDataLen = airportsDataArray.length()
		for (i in 0..airportDataLen - 1) {
			val airPort = airportsDataArray.getJSONObject(i)

			// A code that is not listed leaves its description empty while the code is still set.
			if (airPort.getString("code") == dealObject.origin) {
				depDesc = airPort.getString("name")
			}
			if (airPort.getString("code") == dealObject.destination) {
				arrDesc = airPort.getString("name")
			}
			// The scan stops once both names are found.
			if (depDesc.isNotEmpty() && arrDesc.isNotEmpty()) {
				break
			}
		}
		val airportData = searchData.airportData
		airportData.arrCode = dealObject.destination!!
		airportData.depCode = dealObject.origin!!
		airportData.arrDesc = arrDesc
		airportData.depDesc = depDesc
	}
}

/**
 * Rebuilds the calendar from the deal's start and end dates.
 *
 * No-op if either date is `null`.
 */
internal fun applyDealDates(
	searchData: SearchData,
	dealObject: CardItem,
	offsetDate: Int
) {
	if (dealObject.travelStartDate != null && dealObject.travelEndDate != null) {
		searchData.dateState = createCalendarFromDates(
			dealObject.travelStartDate!!,
			dealObject.travelEndDate!!,
			searchData.tripTypeList.selectedTab.type,
			offsetDate,
			0
		)
	}
}

/**
 * Restricts the available cabin classes to those listed in the deal and selects the first one.
 * No-op if none of them is listed.
 */
internal fun applyDealCabins(searchData: SearchData, dealObject: CardItem) {
	var list: ArrayList<CabinObject> = ArrayList()
	for (item in SearchManagement.getInstance().cabinClasses) {
		if (dealObject.cabinClasses.contains(item.code)) {
			list.add(item)
		}
	}
	if (!list.isEmpty()) {
		// This replaces the list held by SearchManagement, so every later reader sees only the
		// deal's cabins. Index 0 is therefore the deal's first listed cabin.
		SearchManagement.getInstance().cabinClasses = list
		searchData.cabinData.defaultSelection = 0
	}
}

/**
 * Updates the dates of stored search data.
 *
 * - `flightRouteSaleEnabled`: clamps the calendar via [restrictCalendarDataForPrefill].
 * - Multi-city: moves past segment dates to today via [updateMultiCityDates].
 * - Otherwise: rebuilds the calendar if the departure lies in the past, else applies
 *   [handleTimeBackwards].
 *
 * Always marks the data as loaded.
 */
internal fun updateSearchRoute(searchData: SearchData, res: SearchPageData) {
	if (FeatureFlags.isEnabled(ResourceStore.getRaw("flightRouteSaleEnabled"))) {
		val calendarData = searchData.dateState
		calendarData.restrictCalendarDataForPrefill(
			calendarData,
			res.returnDayRange
		)
	} else {
		if (searchData.tripTypeList.selectedTab.type == "M") {
			updateMultiCityDates(searchData.flightSegments)
		} else {
			val timeInMillis = searchData.dateState.departureMillis
			val today = Calendar.getInstance()
			// This compares against the current instant, not the start of today, so a departure
			// earlier today counts as past.
			if (timeInMillis < today.timeInMillis) {
				searchData.dateState = createDepartureCalendar(
					searchData.dateState.label,
					res.departureUIOffsetDate,
					res.returnDayRange
				)
			} else {
				searchData.dateState = searchData.handleTimeBackwards(
					res.departureUIOffsetDate,
					res.returnDayRange
				)
			}
		}
	}
	searchData.dataLoaded = true
}

/**
 * Moves the minimum active date up to today and the maximum to 361 days from now.
 *
 * If the departure and arrival both lie within the maximum, the calendar is returned as is.
 * Otherwise a new [DateSearchState] is returned whose departure and arrival are the maximum
 * date moved back by twice [offsetDate] plus [returnDateOffset] days.
 */
internal fun SearchData.handleTimeBackwards(
	offsetDate: Int,
	returnDateOffset: Int
): DateSearchState {
	val calendar = Calendar.getInstance()
	val dateState = this.dateState
	val current = dateState.minActive
	if (current < calendar.timeInMillis) {
		val todayTime = CalendarUtils.startOfDay(calendar)
		dateState.minActive = todayTime.timeInMillis
	}
	// The maximum active date is 361 days after the instant held by `calendar`.
	calendar.add(Calendar.DAY_OF_YEAR, 361)
	dateState.maxActive = calendar.timeInMillis

	// Nothing to fix
	if (dateState.departureMillis <= dateState.maxActive && dateState.arrivalMillis <= dateState.maxActive) {
		return this.dateState
	}

	val monthFormat =
		SimpleDateFormat("MMM", Locale.getDefault())
	val dateFormat =
		SimpleDateFormat("dd", Locale.getDefault())
	val yearFormat =
		SimpleDateFormat("yyyy", Locale.getDefault())

	// The fallback date is max - 2 × offsetDate - returnDateOffset days. For example, offsetDate 1
	// and returnDateOffset 7 land 352 days ahead.
	calendar.add(
		Calendar.DATE,
		-offsetDate
	)

	calendar.add(
		Calendar.DATE,
		-offsetDate
	)
	calendar.add(
		Calendar.DATE,
		-returnDateOffset
	)

	val startTime = calendar.timeInMillis
	val srcDay = dateFormat.format(calendar.time)
	val srcMonth = monthFormat.format(calendar.time)
	val srcYear = yearFormat.format(calendar.time)
	val srcDayName = calendar.getDisplayName(
		Calendar.DAY_OF_WEEK,
		Calendar.LONG,
		Locale.getDefault()
	)

	// The arrival is read from the same calendar without a further shift, so departure and arrival
	// are the same instant.
	val arrivalTime = calendar.timeInMillis
	val destDay = dateFormat.format(calendar.time)
	val destMonth = monthFormat.format(calendar.time)
	val destYear = yearFormat.format(calendar.time)
	val destDayName = calendar.getDisplayName(
		Calendar.DAY_OF_WEEK,
		Calendar.LONG,
		Locale.getDefault()
	)

	return DateSearchState(
		srcDay,
		srcMonth,
		srcYear,
		srcDayName,
		destDay,
		destMonth,
		destYear,
		destDayName,
		startTime,
		arrivalTime,
		dateState.label,
		dateState.minActive,
		dateState.maxActive,
		startTime to TimeZone.getDefault().id,
		arrivalTime to TimeZone.getDefault().id
	)
}

/**
 * Creates a basic [SearchData] with the page's trip types and airports, the default passenger
 * group, default cabin data, the page's flexible date flags and a fresh departure calendar.
 */
private fun createSearchDataFromRes(res: SearchPageData): SearchData {
	val tripType = TripTypeList(res.tripTypeList)
	val airPortList = AirportData(res.depCode, res.depDesc, res.arrCode, res.arrDesc)
	val paxInfo = PassengerGroup(
		"1",
		SearchManagement.getInstance().paxInfoTypes, FeatureFlags.parseInt(ResourceStore.getRaw("numOfTrav"))
	)
	val cabinData = createDefaultCabinData()
	val flexibleDateData =
		FlexibleDateData(res.flexDateChecked, res.displaySearchFlexDates)
	return SearchData(
		true,
		tripType,
		airPortList,
		createDepartureCalendar(
			tripType.selectedTab.type,
			res.departureUIOffsetDate,
			res.returnDayRange
		),
		paxInfo,
		cabinData,
		flexibleDateData
	)
}

/**
 * Builds a [DateSearchState] with the departure [offsetDate] days from now and the arrival
 * [returnDateOffset] days later; active from now up to 361 days ahead.
 */
private fun createDepartureCalendar(typeKey: String, offsetDate: Int, returnDateOffset: Int): DateSearchState {
	val calendar = Calendar.getInstance()
	val calendarArrival = Calendar.getInstance()
	val max = Calendar.getInstance()
	val today = Calendar.getInstance()
	// For example, offsetDate 1 and returnDateOffset 7 give a departure 1 day and an arrival 8
	// days from now, both at the current time of day. The active range runs from now to now + 361
	// days.
	max.add(Calendar.DAY_OF_YEAR, 361)
	val monthFormat =
		SimpleDateFormat("MMM", Locale.getDefault())
	val dateFormat =
		SimpleDateFormat("dd", Locale.getDefault())
	val yearFormat =
		SimpleDateFormat("yyyy", Locale.getDefault())
	calendar.add(Calendar.DATE, offsetDate)
	calendarArrival.add(
		Calendar.DATE,
		offsetDate
	)
	calendarArrival.add(
		Calendar.DATE,
		returnDateOffset
	)
	val startTime = calendar.timeInMillis
	val startDate = dateFormat.format(calendar.time)
	val startMonth = monthFormat.format(calendar.time)
	val startYear = yearFormat.format(calendar.time)
	val startDateDay = calendar.getDisplayName(
		Calendar.DAY_OF_WEEK,
		Calendar.LONG,
		Locale.getDefault()
	)

	val arrivalTime = calendarArrival.timeInMillis
	val arrivalDate = dateFormat.format(calendarArrival.time)
	val arrivalm = monthFormat.format(calendarArrival.time)
	val arrivaly = yearFormat.format(calendarArrival.time)
	val arrivalDay = calendarArrival.getDisplayName(
		Calendar.DAY_OF_WEEK,
		Calendar.LONG,
		Locale.getDefault()
	)

	return DateSearchState(
		startDate,
		startMonth,
		startYear,
		startDateDay,
		arrivalDate,
		arrivalm,
		arrivaly,
		arrivalDay,
		startTime,
		arrivalTime,
		typeKey,
		today.timeInMillis,
		max.timeInMillis,
		startTime to TimeZone.getDefault().id,
		arrivalTime to TimeZone.getDefault().id
	)
}

/**
 * Builds a [DateSearchState] for explicit [departureDate]/[arrivalDate] values, both moved by
 * [returnDateOffset] days. Departure and arrival are both set to the departure date; the
 * active range runs from the departure to the arrival date.
 */
private fun createCalendarFromDates(
	departureDate: Date,
	arrivalDate: Date,
	typeKey: String,
	offsetDate: Int,
	returnDateOffset: Int
): DateSearchState {
	val calendar = Calendar.getInstance()
	val calendarArrival = Calendar.getInstance()
	calendar.time = departureDate
	calendarArrival.time = arrivalDate
	val monthFormat =
		SimpleDateFormat("MMM", Locale.getDefault())
	val dateFormat =
		SimpleDateFormat("dd", Locale.getDefault())
	val yearFormat =
		SimpleDateFormat("yyyy", Locale.getDefault())
	// applyDealDates passes 0 here, so deal dates are used unshifted.
	calendar.add(Calendar.DATE, returnDateOffset)
	calendarArrival.add(
		Calendar.DATE,
		returnDateOffset
	)
	val startTime = calendar.timeInMillis
	val startDate = dateFormat.format(calendar.time)
	val startMonth = monthFormat.format(calendar.time)
	val startYear = yearFormat.format(calendar.time)
	val startDateDay = calendar.getDisplayName(
		Calendar.DAY_OF_WEEK,
		Calendar.LONG,
		Locale.getDefault()
	)

	// The arrival fields are formatted from `calendar`, so they repeat the departure. The deal's
	// end date only bounds maxActive.
	val arrivalTime = calendar.timeInMillis
	val ariDate = dateFormat.format(calendar.time)
	val arim = monthFormat.format(calendar.time)
	val ariy = yearFormat.format(calendar.time)
	val arrivalDay = calendar.getDisplayName(
		Calendar.DAY_OF_WEEK,
		Calendar.LONG,
		Locale.getDefault()
	)


	return DateSearchState(
		startDate,
		startMonth,
		startYear,
		startDateDay,
		ariDate,
		arim,
		ariy,
		arrivalDay,
		startTime,
		arrivalTime,
		typeKey,
		startTime,
		calendarArrival.timeInMillis,
		startTime to TimeZone.getDefault().id,
		arrivalTime to TimeZone.getDefault().id
	)
}

/**
 * Swaps departure and arrival codes and descriptions so the user can flip origin
 * and destination with a single action.
 */
internal fun AirportData.updateAirportDataOnSwap() {
	val tempCode = depCode
	depCode = arrCode
	arrCode = tempCode
	val tempDesc = depDesc
	depDesc = arrDesc
	arrDesc = tempDesc
}

/**
 * Converts a list of [Destination] to an [ArrayList] of [Airport] with name and code copied.
 */
internal fun List<Destination>.toListObjects(): ArrayList<Airport> {
	val airportList: ArrayList<Airport> = ArrayList()
	for (destination in this) {
		val airport = Airport()
		airport.name = destination.name
		airport.code = destination.code
		airportList.add(airport)
	}
	return airportList
}

/**
 * Applies the award flow restriction to the passengers of [restrictedPaxTypes].
 *
 * - MILES or CASH_AND_MILES outside multi-city: disables them.
 * - CASH_AND_CARD or multi-city: re-enables them.
 * No-op when [restrictedPaxTypes] is empty.
 *
 * @return the same [paxList]
 */
internal fun filterPaxByMilesAndCash(
	milesAndCashObject: MilesAndCashObject,
	restrictedPaxTypes: ArrayList<String>,
	paxList: ArrayList<PaxObject>,
	tripType: String
): ArrayList<PaxObject> {
	if (restrictedPaxTypes.isNotEmpty()) {
		// CASH_AND_MILES in a multi-city search takes the second branch, because tripType is "M".
		// Other payment modes outside multi-city change nothing.
		if ((milesAndCashObject.type == PaymentMode.MILES || milesAndCashObject.type == PaymentMode.CASH_AND_MILES) &&
			tripType != "M"
		) {
			// Miles payment, not multi-city
			for (paxObject in paxList) {
				if (restrictedPaxTypes.contains(paxObject.type)) {
					paxObject.disablePax("restrictedByPaxTypeAwardFlow")

				}
			}
		} else if (milesAndCashObject.type == PaymentMode.CASH_AND_CARD || tripType == "M") {
			// Card only or multi-city
			paxList.forEach { paxObject ->
				if (restrictedPaxTypes.contains(paxObject.type)) {
					paxObject.enablePax("restrictedByPaxTypeAwardFlow")
				} }
		}
	}

	return paxList
}


/**
 * Updates pax availability for the selected cabin based on `paxTypeRestriction`.
 *
 * - Disables pax whose restriction entry contains [cabinClass].
 * - Enables pax whose restriction entry does not contain it.
 * - Leaves pax without any restriction entry untouched.
 */
internal fun updateCabinPaxRestrictions(
	paxList: ArrayList<PaxObject>,
	cabinClass: CabinObject
) {
	val paxRestriction = parsePaxTypeRestrictions()
	paxList.forEach { pax ->
		val restrictions = paxRestriction.containsKey(pax.type)
		if (restrictions) {
			val set =
				paxRestriction[pax.type]?.split(",")
			// Cabin codes are matched whole after splitting on commas. "Y,J" restricts Y and J,
			// but not "YJ".
			if (set != null) if (set.contains(cabinClass.code)) {
				pax.disablePax("restrictedByPaxTypeCabinClassRestriction")

			} else {
				pax.enablePax("restrictedByPaxTypeCabinClassRestriction")

			} else {
				pax.enablePax("restrictedByPaxTypeCabinClassRestriction")

			}
		}
	}
}


/**
 * Disables this passenger, resets its count to 0 and records [reasonToDisable];
 * no-op if already disabled.
 */
internal fun PaxObject.disablePax(reasonToDisable: String) {
	// The first reason is kept while disabled, and enablePax only clears a matching reason. This
	// means a passenger disabled for the route stays disabled when the award flow re-enables its
	// own. The count is zeroed so hasRestrictedPax and updateMilesAndCashAvailability no longer
	// count it.
	if (!isDisabled) {

		isDisabled = true
		count = 0
		this.reasonToDisable = reasonToDisable


	}
}

/**
 * Disables this cabin and records [reasonToDisable] for UI display.
 * No-op if already disabled.
 */
internal fun CabinObject.disableCabin(reasonToDisable: String) {
	// As with passengers, only the first reason is recorded, and enableCabin clears nothing but
	// that reason.
	if (!isDisabled) {
		isDisabled = true
		this.reasonToDisable = reasonToDisable

	}
}

/**
 * Builds a reverse mapping from the `paxTypeRestriction` remote config value.
 *
 * Config format: `&`-delimited `PAX_TYPE|CABIN1,CABIN2` entries.
 * The map produced is `cabinCode -> list of restricted paxTypes`.
 */
internal fun getRestrictedCabinsByPax(): MutableMap<String, ArrayList<String>> {
	val paxRestrictionCabin = ResourceStore.getRaw("paxTypeRestriction")
	val listMap: MutableMap<String, ArrayList<String>> = HashMap()
	if (paxRestrictionCabin.length > 0) {
		val listPaxTypeRestrictionCabin =
			paxRestrictionCabin.split("&")
		for (paxTypesToBeUsedInRestriction in listPaxTypeRestrictionCabin) {
			val paxTypeAndRestrictionList =
				paxTypesToBeUsedInRestriction.split("|")
			// For example, "ADT|Y,J&CHD|F" gives {Y: [ADT], J: [ADT], F: [CHD]}. Each entry must
			// contain `|`.
			val paxType = paxTypeAndRestrictionList[0]
			val linkedPaxRestriction =
				paxTypeAndRestrictionList[1].split(",")
			for (link in linkedPaxRestriction) {

				if (listMap.containsKey(link)) {

					listMap[link]?.add(paxType)
				} else {
					listMap[link] = arrayListOf(paxType)
				}
			}
		}

	}
	return listMap
}

/**
 * Scans [cabinClassList] for the entry matching [defaultCode].
 *
 * - Returns the index of the matching entry if it is not disabled.
 * - Otherwise returns the index of the first non-disabled entry.
 * - Otherwise returns the index of the last matching entry, or `0`.
 */
internal fun findDefaultCabinIndex(
	cabinClassList: ArrayList<CabinObject>,
	defaultCode: String
): Int {
	var lastPosition = 0
	var firstNonDisabled = -1
	var index = 0

	for (cabin in cabinClassList) {
		if (cabin.code == defaultCode) {
			// Only disabled matches reach this point. lastPosition keeps the last of them as the
			// final fallback.
			lastPosition = index

			if (!cabin.isDisabled) {
				// Best case — preferred cabin is available
				return index
			}
		} else if (!cabin.isDisabled && firstNonDisabled < 0) {
			// Track fallback if preferred is disabled
			firstNonDisabled = index
		}
		index++
	}

	// Preferred cabin disabled → return fallback if exists
	return if (firstNonDisabled > -1) firstNonDisabled else lastPosition
}

/**
 * Finds the first entry of [oldSearchList] that is the same search as [searchData] and copies
 * the search flag of [searchData] into it.
 *
 * @return `true` if a matching entry was found; `false` otherwise
 */
internal fun mergeSearchIntoList(oldSearchList: List<SearchData>, searchData: SearchData): Boolean {
	// Only the first matching entry is updated.
	for (oldSearch in oldSearchList) {
		if (oldSearch.isSameSearch(searchData)) {
			oldSearch.searchFlag = searchData.searchFlag
			return true
		}
	}
	return false
}

/**
 * Updates availability for miles/cash based on restricted pax selection.
 *
 * - If any restricted pax has count > 0 → disable MILES and CASH_AND_MILES
 * - Otherwise → enable every option
 */
internal fun updateMilesAndCashAvailability(
	milesAndCashList: ArrayList<MilesAndCashObject>,
	restrictedPaxTypes: ArrayList<String>,
	paxList: ArrayList<PaxObject>
) {
	// A disabled passenger has count 0, so it never triggers the restriction.
	val hasRestrictedPax = paxList.any { pax ->
		restrictedPaxTypes.contains(pax.type) && pax.count > 0
	}

	if (hasRestrictedPax) {
		milesAndCashList.forEach { item ->
			when (item.type) {
				PaymentMode.CASH_AND_MILES, PaymentMode.MILES -> {
					item.isDisabled = true
					item.reasonToDisable = "restrictedByPaxTypeAwardFlow"
				}
				else -> {}
			}
		}
	} else {
		// This clears every item's reason, including reasons set by other rules.
		milesAndCashList.forEach { item ->
			item.isDisabled = false
			item.reasonToDisable = ""
		}
	}
}

/**
 * Checks whether any of [restrictedPaxList] has a passenger with count > 0 in [paxList].
 */
internal fun hasRestrictedPax(restrictedPaxList: ArrayList<String>, paxList: ArrayList<PaxObject>): Boolean {

	var restrictionExist = false
	restrictedPaxList.forEach { paxRest ->
		paxList.forEach {
			if (it.type == paxRest && it.count > 0) {
				restrictionExist = true
			}
		}
	}
	return restrictionExist
}

/**
 * Returns the name of the last [PaxObject] matching [paxType], or `""` if none is found.
 */
internal fun getPaxInfoByType(paxType: String, paxList: ArrayList<PaxObject>): String {
	val infoPaxType: ArrayList<PaxObject> = ArrayList()
	paxList.forEach { pax ->
		if (pax.type == paxType) {
			infoPaxType.add(pax)
		}
	}
	// With duplicate types, the last passenger's name is returned.
	if (!infoPaxType.isEmpty()) {
		return infoPaxType.last().name
	}
	return ""
}

/** [getArrivalAirportCode] for the callers that pass the search as an argument. */
@JvmName("arrivalAirportCodeOf")
internal fun getArrivalAirportCode(searchData: SearchData): String? = searchData.getArrivalAirportCode()
