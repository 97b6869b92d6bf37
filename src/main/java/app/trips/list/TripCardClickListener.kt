package app.trips.list

import android.view.View
import app.trips.list.TripListAdapter.TripViewHolder

/** A tap on the card itself selects the trip (its details). */
internal class TripCardClickListener(private val viewHolder: TripViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewHolder.outer.onTripCardClicked.onTripSelected(viewHolder.outer.tripObjects[viewHolder.adapterPosition])
    }
}
