package app.trip.list

import android.content.Context
import app.trip.TripObject
import java.lang.ref.WeakReference

/** Opens a trip's information: its trip page, retrieved by booking reference and last name. */
object TripInfoNavigator {
    @JvmStatic
    fun openTripInfo(context: Context, tripObject: TripObject) {
        TripDetailsController(WeakReference(context)).loadTrip(tripObject.bookingRef.orEmpty(), tripObject.lastName.orEmpty())
    }
}
