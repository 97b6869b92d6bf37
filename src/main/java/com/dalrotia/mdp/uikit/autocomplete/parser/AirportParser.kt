package com.dalrotia.mdp.uikit.autocomplete.parser

import com.travel.app.booking.data.airport.Airport
import org.json.JSONObject

/**
 * Reads a picker list ({"array":[{"code", "name"}]}: airports, languages or countries; the
 * enrolment's lists carry "label" in place of "name") into airports.
 */
object AirportParser {
    fun parse(json: JSONObject, favorites: Boolean): MutableMap<String, Airport> {
        val airports = LinkedHashMap<String, Airport>()
        val array = json.optJSONArray("array") ?: return airports
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val airport = Airport()
            airport.code = item.getString("code")
            airport.name = item.optString("name", item.optString("label"))
            airports[airport.code] = airport
        }
        return airports
    }

    /** Adds the list's entries whose code [list] does not hold yet. */
    fun append(list: ArrayList<Airport>, json: JSONObject, favorites: Boolean) {
        val known = list.map { it.code }.toHashSet()
        for (airport in parse(json, favorites).values) {
            if (known.add(airport.code)) list.add(airport)
        }
    }
}
