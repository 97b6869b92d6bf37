/*
 * Handles boarding passes loaded for the screen's trip. It announces the load on the event bus,
 * then maps the passes against the trip. If any passes result, it posts a navigation event that
 * carries those passes, filtered to the screen's current segment.
 */
package app.checkin

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.mapper.BoardingPassMapper
import app.bus.EventBus
import app.boardingpass.BoardingPassItem
import app.core.mobile.account.store.action.BoardingPassLoadEvent
import app.mobile.core.domain.event.navigation.NavigationEvent
import java.lang.ref.WeakReference
import app.checkin.TripCardBinder.filterPassengersByFlight

internal class BoardingPassHandler(private val screen: TripDataCallback) : (ArrayList<BoardingPassItem>?) -> Unit {

    override fun invoke(boardingPasses: ArrayList<BoardingPassItem>?) {
        // The load event is posted first, even when the list is null.
        EventBus.getInstance().post(BoardingPassLoadEvent())
        boardingPasses?.let {
            val passes = BoardingPassMapper.map(screen.getTrip(), it)
            if (passes.size > 0) {
                // Without a current segment, nothing is navigated, even if passes were mapped.
                screen.getSegment()?.let { segment ->
                    val bundle = bundleOf("boardingPassData" to filterPassengersByFlight(passes, segment))
                    EventBus.getInstance().post(NavigationEvent("HOME",
                        "BOARDING_PASS_DETAILS",
                        WeakReference(screen.getContext() as AppCompatActivity),
                        bundle
                    ))
                }
            }
        }
    }
}
