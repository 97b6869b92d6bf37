/*
 * Hands the share button's tap to the list's card listener, with the trip at the holder's current
 * position.
 */
package app.trips.list

import android.view.View
import app.trips.list.TripListAdapter.TripViewHolder

/** The card's share button shares the trip. */
internal class ShareTripClickListener(private val viewHolder: TripViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = viewHolder.adapterPosition
        // The position is -1 (no position) while the row is being removed or rebound; the tap is
        // then dropped.
        if (position < 0) return
        viewHolder.outer.onTripCardClicked.onTripShared(viewHolder.outer.tripObjects[position])
    }
}
