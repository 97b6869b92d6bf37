/*
 * Shows an airport's image on a card and keeps a comma-separated list of airport codes in
 * preferences, with the AirportImageHelper object only forwarding to the top-level functions.
 * Loading asks ImageKeyResolver for a source string, then either sets a bundled drawable named
 * after the lowercased code or hands the string to Picasso. Saved codes are appended to one stored
 * string; reading it back splits, uppercases and drops repeats.
 */
package app.image.util

import android.content.Context
import app.prefs.PreferenceStore as SharedPreferencesHolder
import app.images.ImageKeyResolver
import app.res.DrawableIds
import app.trip.TripObject
import app.ui.card.CardImageTransformation as ImageTransformation
import app.util.getDrawable
import com.joooonho.SelectableRoundedImageView
import com.squareup.picasso.Picasso

/**
 * Preference key that saveAirportCode writes and loadSavedAirportCodes reads, so both share the
 * same list.
 */
private var airportCodesKey: String = "AIRPORT_CODES_FOR_IMAGE"

fun TripCardView.loadDestinationImage(airportCode: String) {
    timber.log.Timber.tag("LOAD IMAGE FOR").d(airportCode)
    loadAirportImage(topLayoutImage, airportCode, context)
}

fun loadAirportImage(topLayoutImage: SelectableRoundedImageView, airportCode: String, context: Context): Boolean{
    val imageSource = ImageKeyResolver.resolveImage(context, airportCode, true)
    // An empty source gives false. "drawableExists" uses a bundled drawable,
    // "drawableDoesNotExist" gives false, and any other value is loaded by Picasso as an image
    // source.
    if (!imageSource.isEmpty()) {
        if (imageSource == "drawableExists") {
            val drawableName = airportCode.lowercase()
            val drawable = drawableName.getDrawable(context)
            if (drawable != null) {
                topLayoutImage.setImageDrawable(drawable)
            }
        } else {
            if (imageSource.equals("drawableDoesNotExist")) {
                return false
            }
            // The default trip image shows while loading and on failure, and fit() scales the
            // image to the view.
            val builder = Picasso.get().load(imageSource)
            builder.placeholder(DrawableIds.img_trip_default)
            builder.error(DrawableIds.img_trip_default)
            builder.fit()
            builder.into(topLayoutImage, ImageTransformation())
            return true
        }
        return true
    } else {
        return false
    }
}

fun TripObject.getImageRequests(): HashMap<Int, String> {
    val hashMap = HashMap<Int, String>()
    // Only the arrival airport is requested, under key 0; with no arrival code the map is empty.
    val iata = arrAirportIATA
    if (iata != null) {
        hashMap.put(0, iata.uppercase())
    }
    return hashMap
}

fun saveAirportCode(airportCode: String?){
    var str = SharedPreferencesHolder.getPreferences().getString(airportCodesKey, "")
    var list = str?.let { str } ?: ""
    // The first code is stored alone and later ones follow a comma, and a null code leaves the
    // list unchanged, so "JFK", then null, then "lhr" gives "JFK,lhr". Repeats are kept here.
    if(list.isEmpty()) list = airportCode.let { airportCode } ?: ""
    else list = airportCode?.let { "$list,$airportCode" } ?: list
    val editor = SharedPreferencesHolder.getPreferences().edit()
    editor.putString(airportCodesKey, list)
    editor.apply()
}

fun loadSavedAirportCodes(): HashMap<Int, String>{
    val hashMap = HashMap<Int, String>()
    val str = SharedPreferencesHolder.getPreferences().getString(airportCodesKey, "") ?: ""
    if(str.isNotEmpty()){
        var count = 0
        // Keys follow the position in the string, and count advances even past skipped repeats, so
        // "jfk,LHR,JFK" gives {0=JFK, 1=LHR}.
        str.split(",").iterator().forEach {
            val uppercase = it.uppercase()
            if(!hashMap.values.contains(uppercase)){
                hashMap.put(count, uppercase)
            }
            count++
        }
    }
    return hashMap
}

/** The functions above under the object name the card builders call them by. */
object AirportImageHelper {
    fun loadAirportImage(topLayoutImage: SelectableRoundedImageView, airportCode: String, context: Context): Boolean =
        app.image.util.loadAirportImage(topLayoutImage, airportCode, context)

    fun getImageRequests(trip: TripObject): HashMap<Int, String> = trip.getImageRequests()

    fun saveAirportCode(airportCode: String?) = app.image.util.saveAirportCode(airportCode)

    fun loadSavedAirportCodes(): HashMap<Int, String> = app.image.util.loadSavedAirportCodes()

    /** The image service has found the airport's image: the card shows it. */
    fun updateCardImage(card: TripCardView, airportCode: String) {
        // Resolves to this object's loadAirportImage, which forwards to the top-level one; the
        // returned flag is dropped.
        loadAirportImage(card.topLayoutImage, airportCode, card.context)
    }
}
