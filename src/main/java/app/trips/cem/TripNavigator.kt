/*
 * Two entry points for trip screens. openMyTrips sends a NavigationEvent that opens the configured
 * My Trips URL in a web view. shareTrip records a share as an analytics StoreAction tagged with
 * the caller's flow source. TripNavigator exposes both as static methods.
 */
package app.trips.cem

import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus
import app.util.AnalyticsContextFactory
import app.request2.DxUrlBuilder
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.store.actions.StoreAction
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AnalyticsKey
import java.lang.ref.WeakReference

fun openMyTrips(context: Context) {
    val bundle = bundleOf("WV_REQ_URL" to DxUrlBuilder.getConfigValue(context,"MC_CTM_MY_TRIPS_URL"), "WV_TYPE" to "DDS", "WV_SOURCE" to "MYTRIPS")
    // The context must be an AppCompatActivity; any other Context makes this cast throw.
    EventBus.getInstance().b(NavigationEvent("TRIP_PAGE", "WEB_VIEW", WeakReference(context as AppCompatActivity), bundle))
}

fun shareTrip(context: Context, flowSource: String) {
    val additionalData: MutableMap<String, String?> = HashMap()
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    additionalData[AnalyticsKey.FLOW_SOURCE.value] = flowSource
    // The factory gets the connectivity manager and a map whose only entry is the flow source.
    val data = AnalyticsContextFactory.create(context, connectivityManager, additionalData)

    EventBus.getInstance().b(StoreAction(AnalyticsKey.MAppShareTrip.value, data))
}

/** The two navigations under the name their callers use (TripNavigator.openMyTrips / .shareTrip). */
object TripNavigator {
    @JvmStatic fun openMyTrips(context: Context) = app.trips.cem.openMyTrips(context)
    @JvmStatic fun shareTrip(context: Context, flowSource: String) = app.trips.cem.shareTrip(context, flowSource)
}
