/*
 * Parses the nearby-airports JSON answer into an ordered map from airport code to item.
 */
package com.dalrotia.mdp.uikit.autocomplete.nearby

import com.dalrotia.mdp.uikit.autocomplete.model.AirportItem
import org.json.JSONObject

/** Reads the nearby-airports answer ({"airports":[{code, name, distance}]}) into items by code, in answer order. */
object AirportItemParser {
    fun parse(response: JSONObject, distanceUnits: String): LinkedHashMap<String, AirportItem> {
        val items = LinkedHashMap<String, AirportItem>()
        // Without an "airports" array the result is an empty map, not an error.
        val array = response.optJSONArray("airports") ?: return items
        for (i in 0 until array.length()) {
            val airport = array.getJSONObject(i)
            val code = airport.getString("code")
            // A repeated code replaces the earlier item but keeps its first place in the map's
            // order, since re-putting a LinkedHashMap key leaves its position; an absent name
            // becomes an empty string and an absent distance 0.
            items[code] = AirportItem(code, airport.optString("name"), airport.optLong("distance"))
        }
        return items
    }
}
