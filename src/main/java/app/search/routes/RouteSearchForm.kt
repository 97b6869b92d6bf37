/*
 * Holds the chosen origin and destination codes and turns remote configuration and a
 * route-restriction JSON string into search-page data. createTripTypeConfig builds the trip-type
 * tabs and settings from ResourceStore and FeatureFlags. setAirport stores codes cut from
 * "code#..." strings. parseRouteRestrictions builds Airport objects and a code-to-destinations
 * map. Each travel period goes through parseTravelPeriods, hasConsistentDates, PeriodFilter and
 * isPeriodActive, which keep at most one period per destination.
 */
package app.search.routes

import app.config.remote.ResourceStore
import app.util.FeatureFlags
import com.travel.app.booking.data.airport.Airport
import app.search.model.Destination
import app.search.model.PaxObject
import app.search.model.SearchPageData
import app.search.model.TabViewObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class RouteSearchForm {
    var origin: String = ""
        private set
    var destination: String = ""
        private set
    /**
     * Each setAirport call with index 4 or 5 sets this to whether the new code differs from the
     * one it replaces.
     */
    private var changed: Boolean = false

    /**
     * The round trip "R" and one-way "O" tabs are always added, and the multi-city "M" tab only
     * when siteAllowMulticity is enabled; the day offsets, flex-date switches and search count are
     * read from config.
     */
    fun createTripTypeConfig(): SearchPageData {
        val tripTypes = ArrayList<TabViewObject>()
        tripTypes.add(TabViewObject("R", ResourceStore.getString("tx_merci_text_tt_round_trip")))
        tripTypes.add(TabViewObject("O", ResourceStore.getString("tx_merci_text_tt_one_way")))
        if (FeatureFlags.isEnabled(ResourceStore.getConfig("siteAllowMulticity"))) {
            tripTypes.add(TabViewObject("M", ResourceStore.getString("tx_merci_multiCity")))
        }

        return SearchPageData(
            tripTypes,
            ResourceStore.getString("tx_merciapps_departure"),
            ResourceStore.getString("tx_merciapps_select"),
            ResourceStore.getString("tx_merciapps_arrival"),
            ResourceStore.getString("tx_merciapps_select"),
            FeatureFlags.parseInt(ResourceStore.getConfig("departureUIOffsetDate")),
            FeatureFlags.parseInt(ResourceStore.getConfig("returnDayRange")),
            FeatureFlags.isEnabled(ResourceStore.getConfig("displaySearchFlexDates")),
            FeatureFlags.isEnabled(ResourceStore.getConfig("flexDateChecked")),
            FeatureFlags.parseInt(ResourceStore.getConfig("siteSearchCount"))
        )
    }

    /**
     * Index 4 sets the origin and index 5 the destination; any other index is ignored.
     * updateChanged runs before the assignment so it compares against the old value: with origin
     * "JFK", passing "JFK#New York" leaves changed false, while "LHR#London" sets it true.
     */
    fun setAirport(index: Int, airportData: String) {
        when (index) {
            4 -> {
                updateChanged(airportData, origin)
                origin = extractAirportCode(airportData)
            }
            5 -> {
                updateChanged(airportData, destination)
                destination = extractAirportCode(airportData)
            }
        }
    }

    private fun updateChanged(controller: String, code: String) {
        changed = extractAirportCode(controller) != code
    }

    fun clearDestination() {
        destination = ""
    }

    // The names SearchPagePresenter calls these under.
    fun clear() = clearDestination()

    fun isSwitchBetween(currentTripType: String, selectedTripType: String) = isSwitchToMulticity(currentTripType, selectedTripType)

    fun removeOverlap(disabledTypes: LinkedHashSet<String>, enabledTypes: LinkedHashSet<String>) =
        removeEnabledTypes(disabledTypes, enabledTypes)

    fun getRemovedPaxNames(disabledPaxTypes: LinkedHashSet<String>, paxList: ArrayList<PaxObject>) =
        buildDisabledPaxText(disabledPaxTypes, paxList)

    /**
     * True only for a move from one-way or round trip to multi-city; "M" to "M" or "O" to "R"
     * gives false.
     */
    fun isSwitchToMulticity(currentTripType: String, selectedTripType: String): Boolean {
        return (currentTripType == "O" || currentTripType == "R") && selectedTripType == "M"
    }

    /**
     * Expects a JSON object whose values each hold name, code, an optional secondaryName and a
     * destinations array; each destination item carries name, code and travelPeriods.
     */
    fun parseRouteRestrictions(routeRestrictionList: String): Pair<List<Airport>, Map<String, List<Destination>>> {
        val airports = mutableListOf<Airport>()
        val destinations = mutableMapOf<String, List<Destination>>()

        // A JSONException is logged and ends parsing, and the airports and map entries built
        // before it are still returned.
        try {
            val jsonObject = JSONObject(routeRestrictionList)
            val airportCodes = jsonObject.keys()
            while (airportCodes.hasNext()) {
                val airport = Airport()

                val airportCode = airportCodes.next()
                val airportObj = jsonObject.getJSONObject(airportCode)
                val destinationArray: JSONArray = airportObj.getJSONArray("destinations")

                val availableDestinations = mutableListOf<Destination>()
                // Each destination adds at most one Destination, so a destination with no open,
                // fully dated period drops out of the airport's list.
                for (i in 0 until destinationArray.length()) {
                    val destinationObject: JSONObject = destinationArray.get(i) as JSONObject
                    val travelPeriodsArray = destinationObject.getJSONArray("travelPeriods")

                    val period = mutableListOf<Destination>()
                    period.clear()
                    parseTravelPeriods(travelPeriodsArray, destinationObject, period)

                    // Periods with only some of their dates parsed are dropped before PeriodFilter
                    // runs.
                    val availablePeriod =
                        period.asSequence().filter { dest: Destination -> hasConsistentDates(dest) }.filter(PeriodFilter()).toList()

                    // keep only the first period whose sale window is currently open
                    for (dest in availablePeriod) {
                        if (isPeriodActive(dest)) {
                            availableDestinations.add(dest)
                            break
                        }
                    }
                }

                airport.setName(airportObj.getString("name"))
                if (airportObj.has("code")) airport.setCode(airportObj.getString("code"))
                if (airportObj.has("secondaryName")) airport.setSecondaryName(airportObj.getString("secondaryName"))
                airport.setDestinations(availableDestinations)

                // The map key is the code read from the airport object itself, not the JSON key
                // being iterated.
                val airportKey = airportObj.getString("code")
                destinations[airportKey] = availableDestinations
                // True when at least one destination survived filtering; code!! relies on the code
                // set above.
                airport.setHasDestinations(hasAvailableDestinations(airport.code!!, destinations))
                airports.add(airport)
            }
        } catch (e: JSONException) {
            timber.log.Timber.e(e)
        }

        return Pair(airports, destinations)
    }

    /**
     * Returns the text before the first "#" only when a "#" is present: "JFK#New York" gives
     * "JFK", while "JFK" alone gives an empty string.
     */
    fun extractAirportCode(selectedData: String): String {
        val departureLocData: List<String> =
            selectedData.split("#")
        return if (departureLocData.size > 1) {
            departureLocData[0]
        } else ""
    }

    private fun hasAvailableDestinations(
        airportKey: String,
        destinations: Map<String, List<Destination>>
    ): Boolean {
        // The list for this key was stored just before the call, so the result comes down to
        // whether that list is non-empty.
        val containsKey = destinations.containsKey(airportKey)
        return destinations[airportKey]!!.isNotEmpty() and containsKey
    }

    /**
     * Both sale bounds are inclusive. A period with neither bound always counts as active, and one
     * with a single bound never does.
     */
    private fun isPeriodActive(dest: Destination): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (dest.saleStartTime != null && dest.saleEndTime != null) {
            currentTime >= dest.saleStartTime!! && currentTime <= dest.saleEndTime!!
        } else {
            dest.saleStartTime == null && dest.saleEndTime == null
        }
    }

    /**
     * Joins with ", " the names of pax whose type is disabled and whose count is above zero, in
     * paxList order. Disabled {"CHD","INF"} with Adult(ADT,1), Child(CHD,2) and Infant(INF,0)
     * gives "Child". An empty disabled set or no match gives an empty string.
     */
    fun buildDisabledPaxText(
        disabledPaxTypes: LinkedHashSet<String>,
        paxList: ArrayList<PaxObject>
    ): String {
        var text = ""

        if (disabledPaxTypes.isNotEmpty()) {
            paxList.forEach { pax ->
                if (disabledPaxTypes.contains(pax.type) && pax.count > 0) {
                    text = if (text.isNotBlank()) "$text, ${pax.name}" else text + pax.name
                }
            }
        }
        return text
    }

    /**
     * Removes from disabledTypes each type that is also in enabledTypes and returns that same, now
     * changed set. The loop runs over a toList copy, so removing entries during it does not throw
     * ConcurrentModificationException. For example, {"ADT","CHD"} with enabled {"CHD"} leaves
     * {"ADT"}.
     */
    fun removeEnabledTypes(
        disabledTypes: LinkedHashSet<String>,
        enabledTypes: LinkedHashSet<String>
    ): LinkedHashSet<String> {
        disabledTypes.toList().forEach { type ->
            if (enabledTypes.contains(type)) {
                disabledTypes.remove(type)
            }
        }
        return disabledTypes
    }

    /**
     * Appends one Destination per travel period, each with the enclosing destination's name and
     * code plus the period's days and four dates parsed as yyyy-MM-dd in Locale.US. A date whose
     * parse yields null stays null, and getString throws JSONException when a field is absent.
     */
    private fun parseTravelPeriods(
        travelPeriodsArray: JSONArray,
        destinationObject: JSONObject,
        availablePeriod: MutableList<Destination>
    ) {
        for (j in 0 until travelPeriodsArray.length()) {
            val period = travelPeriodsArray.getJSONObject(j)
            val dest = Destination(
                destinationObject.getString("name"),
                destinationObject.getString("code")
            )
            dest.setDays(period.getString("days"))
            dest.flightStartTime =
                FeatureFlags.parseDate(
                    period.getString("flightStartTime"),
                    "yyyy-MM-dd",
                    Locale.US
                )
                    ?.time
            dest.saleStartTime =
                FeatureFlags.parseDate(
                    period.getString("saleStartDate"),
                    "yyyy-MM-dd",
                    Locale.US
                )
                    ?.time

            dest.flightEndTime = FeatureFlags.parseDate(period.getString("flightEndTime"), "yyyy-MM-dd", Locale.US)?.time
            dest.saleEndTime = FeatureFlags.parseDate(period.getString("saleEndDate"), "yyyy-MM-dd", Locale.US)?.time

            // end dates are inclusive: move them to the last millisecond of that day
            if (dest.saleEndTime != null) {
                val saleEndDate = requireNotNull(dest.saleEndTime)
                // Adding 86,400,000 − 1 = 86,399,999 ms moves a time at the start of a day to
                // 23:59:59.999 of that same day.
                dest.saleEndTime = saleEndDate + 24 * 60 * 60 * 1000 - 1
            }

            if (dest.flightEndTime != null) {
                val flightEndDate = requireNotNull(dest.flightEndTime)
                dest.flightEndTime = flightEndDate + 24 * 60 * 60 * 1000 - 1
            }

            availablePeriod.add(dest)
        }
    }

    /**
     * Accepts a period only when all four times are set or none are; for example, a period with
     * both sale dates but a failed flight-end parse is rejected.
     */
    private fun hasConsistentDates(dest: Destination): Boolean {
        val hasSaleAndFlightDates = dest.saleStartTime != null && dest.saleEndTime != null &&
                dest.flightStartTime != null && dest.flightEndTime != null

        val hasNoDates = dest.saleStartTime == null && dest.saleEndTime == null &&
                dest.flightStartTime == null && dest.flightEndTime == null

        return hasSaleAndFlightDates || hasNoDates
    }
}
