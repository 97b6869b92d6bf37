/*
 * Handles the result of refreshing one trip. On success it tells the card listener and sends the
 * updated list to the watch through a NavigationEvent. On failure it clears the trip's refreshing
 * flag and redraws every row, so the card stops showing the refresh.
 */
package app.trips.list

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.trip.TripObject
import java.lang.ref.WeakReference

internal class TripUpdateCallback(private val outer: TripListAdapter, private val trip: TripObject) : (Boolean, String?) -> Unit {
    override fun invoke(p1: Boolean, p2: String?) {
        onTripUpdated(p1,p2)
    }

    fun onTripUpdated(isSuccess: Boolean, updatedTripList: String?) {
        if (isSuccess) {
            this.outer.onTripCardClicked.onTripRefreshed(this.trip)
            // outer.context must be an AppCompatActivity, or the cast throws.
            EventBus.getInstance().b(NavigationEvent("TRIP_LIST_MODIFIED", "DISPATCH_TO_WATCH", WeakReference(this.outer.context as AppCompatActivity), bundleOf("UPDATED_TRIP_LIST" to updatedTripList)))
        } else {
            timber.log.Timber.e("Update trip in DB failed")
            this.trip.setRefreshing(false)
            this.outer.notifyDataSetChanged()
        }
    }
}
