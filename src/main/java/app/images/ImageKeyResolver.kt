package app.images

import android.content.Context
import app.analytics.AnalyticsTracker
import app.trip.TripObject
import app.util.FeatureFlags
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject

/**
 * Destination images: which image a card shows for an airport (a bundled drawable named by the
 * lower-case code, or a URL the image service found and saved as DB_IMAGE_MAP), and the loaded
 * ones published to the pages that asked for them.
 */
object ImageKeyResolver {
    const val DRAWABLE_EXISTS = "drawableExists"
    const val DRAWABLE_DOES_NOT_EXIST = "drawableDoesNotExist"

    /** Airport code (upper case) to image URL, as the image service last saved it. */
    private val imageMap: HashMap<String, String> = HashMap()
    private var storedMapRead = false

    /** Card position to image URL, published once the image service has resolved them. */
    object store {
        @JvmField
        val events: PublishSubject<Map<Int, String>> = PublishSubject.create()

        @JvmStatic
        fun saveImages(images: Map<Int, String>) {
            events.onNext(HashMap(images))
        }
    }

    /** Java callers reach the updates through Companion. */
    object Companion {
        @JvmStatic
        fun getImageUpdates(): Observable<Map<Int, String>> = store.events
    }

    /** The image service's whole map replaces the one held here. */
    @JvmStatic
    fun clear(images: Map<String, String>) {
        synchronized(imageMap) {
            imageMap.clear()
            images.forEach { (code, url) -> imageMap[code.uppercase()] = url }
        }
    }

    /**
     * DRAWABLE_EXISTS when the app bundles a drawable for the code (looked for only when
     * checkBundled), else the saved URL, else "" (no image known yet).
     */
    @JvmStatic
    @JvmOverloads
    fun resolveAirportKey(context: Context, airportCode: String?, checkBundled: Boolean = true): String {
        if (airportCode.isNullOrBlank()) {
            return ""
        }
        if (checkBundled && FeatureFlags.getDrawableByName(airportCode.lowercase(), context) != null) {
            return DRAWABLE_EXISTS
        }
        readStoredMap()
        return synchronized(imageMap) { imageMap[airportCode.uppercase()] } ?: ""
    }

    @JvmStatic
    @JvmOverloads
    fun resolveImage(context: Context, airportCode: String?, checkBundled: Boolean = true): String =
        resolveAirportKey(context, airportCode, checkBundled)

    @JvmStatic
    @JvmOverloads
    fun resolveImageKey(context: Context, trip: TripObject, checkBundled: Boolean = true): String =
        resolveAirportKey(context, trip.arrAirportIATA, checkBundled)

    @JvmStatic
    @JvmOverloads
    fun resolveTripKey(context: Context, trip: TripObject, checkBundled: Boolean = true): String =
        resolveImageKey(context, trip, checkBundled)

    /** The map saved by an earlier run is read once, in the background. */
    private fun readStoredMap() {
        if (storedMapRead) {
            return
        }
        storedMapRead = true
        AnalyticsTracker.Storage.load("DB_IMAGE_MAP") { saved ->
            if (!saved.isNullOrEmpty()) {
                val json = JSONObject(saved)
                synchronized(imageMap) {
                    for (code in json.keys()) {
                        imageMap.putIfAbsent(code.uppercase(), json.optString(code))
                    }
                }
            }
        }
    }
}
