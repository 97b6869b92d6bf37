package app.trips.list

import android.widget.ImageView
import app.trip.TripObject
import com.squareup.picasso.Callback

/** Once the destination image is in, past and expired trips show it in gray, others under the overlay. */
internal class TripImageLoadCallback(
    private val adapter: TripListAdapter,
    private val trip: TripObject,
    private val imageView: ImageView
) : Callback {
    override fun onSuccess() {
        if (trip.dorroVik || trip.isPayLaterExpired) adapter.setGrayscale(imageView) else adapter.setOverlayFilter(imageView)
    }

    override fun onError(e: Exception?) {}
}
