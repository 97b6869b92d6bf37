/*
 * Handles a tap on a trip card's menu. It looks up the tapped TripAction and matches its name
 * against localized labels from ResourceStore. Refresh and delete go to the adapter, and the other
 * actions go to its onTripCardClicked listener.
 */
package app.trips.list

import android.view.View
import app.config.remote.ResourceStore
import app.trip.TripObject
import app.trip.action.TripAction
import app.trip.action.TripButtonType
import b.h.a.a_2

class TripItemClickListener (
    private val outerHolder: TripListAdapter,
    private val tripList: MutableList<TripAction>,
    private val trip: TripObject,
    private val position: Int
) : a_2 {

    // Menu entries are matched by their localized label
    override fun a(v: View, position: Int) {
        // The clicked index picks the action. The constructor's position is the trip's row and is
        // used only for the delete dialog.
        val action = tripList[position]
        // Branches are tried top down, so the first matching label wins, and a name matching none
        // is ignored.
        when (action.name) {
            ResourceStore.getString("tx_merciapps_refresh_trip") -> {
                outerHolder.refreshTrip(trip)
            }
            ResourceStore.getString("tx_merciapps_delete_trip") -> {
                outerHolder.showDeleteDialog(trip, this.position)
            }
            ResourceStore.getString("tx_merci_breadcrumbs_details") -> {
                outerHolder.onTripCardClicked.onTripDismissed(trip, TripButtonType.DismissCurrentTab)
            }
            ResourceStore.getString("tx_merciapps_mytrip_checkin") -> {
                outerHolder.onTripCardClicked.onTripDismissed(trip, TripButtonType.Modify)
            }
            ResourceStore.getString("tx_merci_text_flight_status") -> {
                // A flight-status action must carry a Triple as its data.
                val data = action.data as Triple<String, String, Long>
                outerHolder.onTripCardClicked.onTripDismissed(trip, TripButtonType.FlightDetails(data))
            }
            ResourceStore.getString("tx_merciapps_share_trip") -> {
                outerHolder.onTripCardClicked.onTripShared(trip)
            }
        }
    }
}
