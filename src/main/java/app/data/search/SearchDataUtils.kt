package app.data.search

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

    /** Destinations of [code] in the route-restriction list, as an airport list JSON. */
    fun routeAirports(code: String, routeRestrictionList: String): String =
        filterRouteRestrictions(code, routeRestrictionList)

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
