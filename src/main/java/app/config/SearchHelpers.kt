package app.config

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Route lists for the airport pickers, as {"array":[{"code","name"}]}. A route map is either
 * {"LHR":["JFK", ...]} or the route-restriction form {"LHR":{"name","code","destinations":[...]}}.
 */
object SearchHelpers {

    /** The airports [airportCode] flies to. */
    @JvmStatic
    fun filterRoutesForAirport(routes: String, airportCode: String): String = try {
        when (val entry = JSONObject(routes).opt(airportCode)) {
            is JSONArray -> listOf((0 until entry.length()).map { entry.getString(it) })
            is JSONObject -> filterRouteRestrictions(airportCode, routes)
            else -> listOf(emptyList())
        }
    } catch (e: JSONException) {
        ""
    }

    /** The airports routes start from; "" when [routes] is no route map. */
    @JvmStatic
    fun filterRouteRestrictions(routes: String): String = try {
        val map = JSONObject(routes)
        val array = JSONArray()
        for (code in map.keys()) {
            val name = (map.opt(code) as? JSONObject)?.optString("name").orEmpty()
            array.put(JSONObject().put("code", code).put("name", name.ifEmpty { code }))
        }
        JSONObject().put("array", array).toString()
    } catch (e: JSONException) {
        ""
    }

    private fun listOf(codes: List<String>): String {
        val array = JSONArray()
        codes.forEach { array.put(JSONObject().put("code", it).put("name", it)) }
        return JSONObject().put("array", array).toString()
    }
}
