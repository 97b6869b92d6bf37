package app.recentsearch

import android.content.Context
import android.graphics.drawable.Drawable
import app.config.getArrivalAirportCode
import app.search.model.SearchData
import app.util.FeatureFlags
import java.util.Locale

/**
 * Maps list index to arrival IATA code for searches that have no bundled drawable for that
 * airport. Searches without an arrival code are skipped, so the map can be smaller than the list.
 * An empty list gives an empty map.
 */
fun ArrayList<SearchData>.createImageRequests(context: Context): HashMap<Int, String> {
    val missingIataMap = HashMap<Int, String>() //<Index, MissingImageName>
    forEachIndexed { index, searchData ->
        val iata = searchData.getArrivalAirportCode()

        if (iata != null) {  // an iata value is required to identify if an asset for it exists

            val name = iata.lowercase(Locale.ENGLISH) // set name to lowercase which is a requirement for android image assets

            // check if there is a drawable asset associated with iata
            val drawable: Drawable? = FeatureFlags.getDrawableByName(name, context)
            if (drawable == null) {
                missingIataMap[index] = iata
            }
        }
    }
    return missingIataMap
}
