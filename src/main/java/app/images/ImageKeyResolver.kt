package app.images

import android.content.Context
import app.trip.TripObject
import app.util.FeatureFlags
import io.reactivex.rxjava3.subjects.PublishSubject

/** Destination images: the loaded ones are published to the pages that asked for them. */
object ImageKeyResolver {
    /** Airport code (upper case) to the image URL the image service found for it. */
    private val imageMap = HashMap<String, String>()

    /** Takes the image service's current airport-to-URL map. */
    @JvmStatic
    fun clear(images: Map<String, String>) {
        imageMap.clear()
        imageMap.putAll(images)
    }

    /**
     * "drawableExists" when the app bundles a drawable named by the lower-cased airport code (and
     * bundled images are wanted), else the URL the image service found, else "".
     */
    @JvmStatic
    fun resolveAirportKey(context: Context, airportCode: String, useBundled: Boolean): String {
        if (useBundled && FeatureFlags.getDrawableByName(airportCode.lowercase(), context) != null) {
            return "drawableExists"
        }
        return imageMap[airportCode.uppercase()] ?: ""
    }

    /** The image key of the trip's arrival airport. */
    @JvmStatic
    fun resolveTripKey(context: Context, trip: TripObject): String =
        trip.arrAirportIATA?.let { resolveAirportKey(context, it, true) } ?: ""

    /** Card position to image URL, published once the image service has resolved them. */
    object store {
        @JvmField
        val events: PublishSubject<Map<Int, String>> = PublishSubject.create()

        @JvmStatic
        fun saveImages(images: Map<Int, String>) {
            events.onNext(HashMap(images))
        }
    }
}
