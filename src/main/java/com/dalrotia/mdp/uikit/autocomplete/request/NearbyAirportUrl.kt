/*
 * Builds the query URL the nearby-airports list is fetched from, using the configured scheme, host
 * and distance units.
 */
package com.dalrotia.mdp.uikit.autocomplete.request

import android.content.Context
import android.location.Location
import android.net.Uri
import app.config.remote.ResourceStore
import app.request2.ApiConfig

/** The nearby-airports address on the airline's host, for a position, its country and a radius. */
object NearbyAirportUrl {
    /**
     * A null maxDistance is sent as 100000, and the Uri builder percent-encodes every value;
     * latitude 48.5 and longitude 2.25 go out as LAT=48.5 and LNG=2.25.
     */
    fun build(context: Context, location: Location, countryCode: String, maxDistance: Long?): String =
            Uri.parse(ApiConfig.getScheme() + "://" + ResourceStore.getParameter("host") + "/merciClientWS/api/mobile/nearbyAirports").buildUpon()
                    .appendQueryParameter("LAT", location.latitude.toString())
                    .appendQueryParameter("LNG", location.longitude.toString())
                    .appendQueryParameter("COUNTRY", countryCode)
                    .appendQueryParameter("MAX_DISTANCE", (maxDistance ?: 100000L).toString())
                    .appendQueryParameter("UNITS", ResourceStore.getParameter("distanceUnits"))
                    .toString()
}
