package app.search.viewmodel

import app.model.airport.SaleAirport
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * The flight route-sale map ({ CODE: { name, code, destinations: [{ name, code }] } }) once
 * loaded: the departures on sale and, for each, the destinations sold from it.
 */
object RouteSaleData {
    private val routes = HashMap<String, ArrayList<SaleAirport>>()
    private var saleAirports: ArrayList<SaleAirport>? = null

    fun getRoutes(): Map<String, ArrayList<SaleAirport>> = routes

    /** Null until a route map has been loaded. */
    fun getSaleAirports(): ArrayList<SaleAirport>? = saleAirports

    fun load(routeMap: String) {
        val departures = ArrayList<SaleAirport>()
        routes.clear()
        try {
            val json = JSONObject(routeMap)
            for (key in json.keys()) {
                val route = json.getJSONObject(key)
                val code = route.getString("code")
                departures.add(SaleAirport(code, route.getString("name")))
                val destinations = ArrayList<SaleAirport>()
                route.optJSONArray("destinations")?.let { array ->
                    for (i in 0 until array.length()) {
                        val destination = array.getJSONObject(i)
                        destinations.add(SaleAirport(destination.getString("code"), destination.getString("name")))
                    }
                }
                routes[code] = destinations
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        saleAirports = departures
    }
}
