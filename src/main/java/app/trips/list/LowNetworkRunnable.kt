package app.trips.list

import app.trip.TripObject
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/** The confirmed delete of a trip card that TripDeleteCallback completes once the stored list has dropped the trip. */
internal class LowNetworkRunnable(adapter: TripListAdapter, position: Int, trip: TripObject) {
    val backClick = BackClick(adapter, position, trip)

    /** The delete button's click: the list, the trip's row and the trip, with the booking (body) and list (ids) of the tracking removal. */
    class BackClick(val adapter: TripListAdapter, val position: Int, val trip: TripObject) {
        val body = Ref.ObjectRef<JSONObject>().apply { element = JSONObject() }
        val ids = Ref.ObjectRef<JSONArray>().apply { element = JSONArray() }
    }
}
