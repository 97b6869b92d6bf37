package app.data.search

import app.config.SearchHelpers
import app.config.SearchManagement
import app.config.filterRouteRestrictions
import app.model.airport.SaleAirport
import org.json.JSONArray
import app.search.model.SearchData
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/** Airport lists and dates the search form derives from its data. */
object SearchDataUtils {

    /**
     * The airport list JSON ({"array": [...]}) as the airport picker takes it, or null when it is
     * not such a list, so the picker is not offered.
     */
    fun parseAirports(json: String): String? = try {
        if (JSONObject(json).has("array")) json else null
    } catch (e: JSONException) {
        null
    }

    /**
     * Destinations of [code] as an airport list JSON: from a route-restriction list
     * ({"LHR": {"name", "code", "destinations"}}), or, for the plain airport list, its airports the
     * route map (the app data's airportRoutesMap, kept by SearchManagement) lists for [code].
     */
    fun routeAirports(code: String, routeRestrictionList: String): String = try {
        if (JSONObject(routeRestrictionList).has("array")) {
            val routes = JSONObject(SearchHelpers.filterRoutesForAirport(SearchManagement.instance.searchKey, code)).getJSONArray("array")
            val codes = (0 until routes.length()).map { routes.getJSONObject(it).getString("code") }
            val airports = JSONObject(routeRestrictionList).getJSONArray("array")
            val array = JSONArray()
            (0 until airports.length()).map { airports.getJSONObject(it) }.filter { it.optString("code") in codes }.forEach { array.put(it) }
            JSONObject().put("array", array).toString()
        } else filterRouteRestrictions(code, routeRestrictionList)
    } catch (e: JSONException) {
        ""
    }

    /** The departure dates of a search: one per multi-city row, else departure and return. */
    fun getFlightDates(data: SearchData): ArrayList<Date> {
        val dates = ArrayList<Date>()
        if (data.tripTypeList?.selectedTab?.type == "M") {
            data.flightSegments.mapNotNullTo(dates) { it.departureDate }
        } else {
            data.dateState?.let { state ->
                if (state.departureMillis > 0) dates.add(Date(state.departureMillis))
                if (state.arrivalMillis > 0) dates.add(Date(state.arrivalMillis))
            }
        }
        return dates
    }

    /** [airports] as an airport list JSON ({"array": [{"name", "code"}]}). */
    fun buildAirports(airports: List<SaleAirport>): String {
        val array = JSONArray()
        airports.forEach { array.put(JSONObject().put("name", it.name).put("code", it.code)) }
        return JSONObject().put("array", array).toString()
    }
}
