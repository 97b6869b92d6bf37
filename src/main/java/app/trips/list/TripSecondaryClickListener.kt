/*
 * Passes a tap on a card's secondary button to onTripActionSelected, together with the trip at the
 * holder's current row and the TripButtonType kept in the button's tag.
 */
package app.trips.list

import app.trips.list.TripListAdapter.TripViewHolder

import android.view.View
import app.trip.action.TripButtonType
import com.dalrotia.mdp.triplistpage.tripcard.ui.MyTripsCard

internal class TripSecondaryClickListener(
    private val card: MyTripsCard,
    private val viewHolder: TripViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = viewHolder.adapterPosition
        // A negative position means the holder has no row, so the tap is dropped.
        if (position < 0) return
        viewHolder.outer.onTripCardClicked.onTripActionSelected(
            viewHolder.outer.tripObjects[position],
            card.tripSecondaryBtn.tag as TripButtonType,
        )
    }
}
