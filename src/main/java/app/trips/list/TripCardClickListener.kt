package app.trips.list

import android.view.View
import app.trips.list.TripListAdapter.TripViewHolder

/** A tap on the card itself selects the trip (its details). */
internal class TripCardClickListener(private val viewHolder: TripViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = viewHolder.adapterPosition
        if (position < 0) return
        viewHolder.outer.onTripCardClicked.onTripSelected(viewHolder.outer.tripObjects[position])
    }
}
