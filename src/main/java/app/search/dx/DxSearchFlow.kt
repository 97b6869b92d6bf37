package app.search.dx

import android.content.Context
import app.profile.model.ProfileDetails
import app.config.remote.ResourceStore
import app.request.RequestConfig
import app.request2.DxUrlBuilder
import app.search.model.SearchData
import app.state.AppEvent
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.formatDate
import com.travel.app.booking.store.event.EventWithFlag
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Launches a flight search in the booking engine (DX): marks the search page loading in the store
 * and hands onSuccess the availability page the search leads to (its address and the request
 * parameters for the search's legs), or onError the reason it failed. A result reaches the
 * callbacks only between subscribe and unsubscribe, so unsubscribe cancels a running search.
 */
class DxSearchFlow(private val store: k.d.h_2<AppEvent>, context: Context) {
    private val contextRef = WeakReference(context)

    @Volatile
    private var subscribed = false

    fun subscribe() {
        subscribed = true
    }

    fun unsubscribe() {
        subscribed = false
    }

    fun launchSearch(
        searchData: SearchData,
        allowCustomMkt: Boolean,
        onSuccess: (ProfileDetails) -> Unit,
        onError: (String) -> Unit
    ) {
        val context = contextRef.get() ?: return
        store.b(EventWithFlag(true))
        val profile = try {
            val params = HashMap<String, String>()
            DxUrlBuilder.instance.addCommonParams(context, params)
            putLegs(searchData, params)
            putTravellers(searchData, params)
            // A custom market search carries the app version as the market-managed form does.
            if (allowCustomMkt) params["APPV"] = RequestConfig.getVersion()
            ProfileDetails(
                ResourceStore.getString("tx_merci_text_booking_search"),
                DxUrlBuilder.instance.getBaseUri(context).toString(),
                "DX",
                JSONObject(params as Map<*, *>).toString()
            )
        } catch (e: RuntimeException) {
            if (subscribed) onError(e.message ?: e.toString())
            return
        }
        // The search goes first in the recent searches, which keep at most siteSearchCount.
        app.config.saveRecentSearch(app.util.FeatureFlags.parseInt(ResourceStore.getConfig("siteSearchCount")), searchData)
        if (subscribed) onSuccess(profile)
    }

    /** One-way and return trips name their legs from the airports and dates, multi-city from its segments. */
    private fun putLegs(searchData: SearchData, params: HashMap<String, String>) {
        val tripType = searchData.tripTypeList.selectedTab.type
        params["TRIP_TYPE"] = tripType
        if (tripType == "O" || tripType == "R") {
            val airports = searchData.airportData
            params["B_LOCATION_1"] = airports.depCode
            params["E_LOCATION_1"] = airports.arrCode
            params["B_DATE_1"] = formatDate(searchData.dateState.departureMillis, "yyyyMMdd") + "0000"
            if (tripType == "R") {
                params["B_LOCATION_2"] = airports.arrCode
                params["E_LOCATION_2"] = airports.depCode
                params["B_DATE_2"] = formatDate(searchData.dateState.arrivalMillis, "yyyyMMdd") + "0000"
            }
        } else {
            for ((index, segment) in searchData.flightSegments.withIndex()) {
                params["B_LOCATION_${index + 1}"] = segment.depCode
                params["E_LOCATION_${index + 1}"] = segment.arrCode
                params["B_DATE_${index + 1}"] = formatDate(segment.departureDate?.time ?: 0L, "yyyyMMdd") + "0000"
            }
        }
    }

    /** Every traveller in the order the passenger list gives them; an infant travels on an adult's lap. */
    private fun putTravellers(searchData: SearchData, params: HashMap<String, String>) {
        var traveller = 1
        var infant = 1
        for (pax in searchData.paxInfo.paxList) {
            repeat(pax.count) {
                if (pax.type == "INF") params["HAS_INFANT_${infant++}"] = "TRUE" else params["TRAVELLER_TYPE_${traveller++}"] = pax.type
            }
        }
    }
}
