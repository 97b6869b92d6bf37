/*
 * Handles the result of deleting one trip from a trip list. On success it removes the card, hands
 * a sort action for the current tab to the EventBus and adds the booking to the profile request.
 * It sends a DELETE profile request when the apps-notification flag is on and may save the
 * upcoming-trip count. All of its state comes from outer.backClick: the adapter, the position, the
 * trip and the body and ids holders.
 */
package app.trips.list

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus
import app.config.remote.ResourceStore
import app.util.FeatureFlags
import app.bridge.DeviceInfoHolder
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.core.mobile.account.store.action.SortAscendingAction
import app.core.mobile.account.store.action.SortDescendingAction
import app.trip.cem.CemProfileManager
import app.trips.tags.TripFragmentTags
import java.lang.ref.WeakReference

internal class TripDeleteCallback(private val outer: LowNetworkRunnable) : (Boolean, String?) -> Unit {
    override fun invoke(p1: Boolean, p2: String?) {
        onTripDeleted(p1,p2)
    }

    fun onTripDeleted(flag: Boolean, updatedTripList: String?) {
        if (flag) {
            val holder = this.outer.backClick.adapter
            (holder.tripObjects as MutableList).removeAt(this.outer.backClick.position)
            holder.notifyItemRemoved(this.outer.backClick.position)
            // Rows after the removed one shift up by one, so their bound positions are refreshed.
            holder.notifyItemRangeChanged(this.outer.backClick.position, holder.itemCount)

            // A sort is posted after every delete. Only the upcoming tab also sends the updated
            // list to the watch.
            val fragmentName = holder.fragmentName
            if (fragmentName == TripFragmentTags.INSTANCE.pastTag) {
                EventBus.getInstance().b(SortDescendingAction(holder.tripObjects))
            } else if (fragmentName == TripFragmentTags.INSTANCE.upcomingTag) {
                EventBus.getInstance().b(SortAscendingAction(holder.tripObjects))
                EventBus.getInstance().b(NavigationEvent("TRIP_LIST_MODIFIED", "DISPATCH_TO_WATCH", WeakReference(holder.context as AppCompatActivity), bundleOf("UPDATED_TRIP_LIST" to updatedTripList)))
            } else {
                timber.log.Timber.e("Incorrect Fragment Type Passed")
            }

            // Collect the removed booking for the notification profile request
            outer.backClick.body.element.put("id", outer.backClick.trip.bookingRef!!)
            outer.backClick.body.element.put("lname", outer.backClick.trip.lastName!!)
            outer.backClick.ids.element.put(outer.backClick.body.element)

            val isAppsEnabled = ResourceStore.getFlag("enableAppsNotification")
            if (FeatureFlags.isEnabled(isAppsEnabled)) {
                CemProfileManager.INSTANCE.sendRequest("DELETE", outer.backClick.ids.element, DeviceInfoHolder.getLocale(), PdfDownloadListener)
            }

            // The count is saved only for trips that are neither dorroVik nor expired pay-later
            // bookings.
            if (!outer.backClick.trip.dorroVik && !outer.backClick.trip.isPayLaterExpired) {
                holder.callSaveUpcomingTripsCount()
            }
        } else {
            // On failure the list and the request body are left unchanged.
            timber.log.Timber.e("Error occurred while deleting the trip")
        }
    }
}
