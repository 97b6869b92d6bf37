/*
 * On a click, opens check-in for the trip summary with a remotely configured label. It then starts
 * the input flow from the activity context, tagged with the flow source "UpcomingCardDHP".
 */
package app.checkin

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import app.checkin.data.InputUtils
import app.config.remote.ResourceStore
import app.trip.TripObject
import app.image.util.TripCardView
import app.checkin.TripCardBinder.openCheckin

internal class CheckInClickListener(
    private val appContext: Context,
    private val itinerary: TripCardView,
    private val tripSummary: TripObject,
    private val activity: Context
) : View.OnClickListener {
    override fun onClick(view: View) {
        openCheckin(tripSummary, ResourceStore.getText("tx_merciapps_mytrip_checkin"), appContext)

        // The connectivity service comes from the activity context, not from the application
        // context.
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        InputUtils.startFlow(activity, connectivityManager, flowSource = "UpcomingCardDHP")
    }
}
