/*
 * Builds a trip-refresh POST from the booking reference and last name, sends it, and answers a
 * three-argument callback with either a page URL and its parameters or an error message, never
 * both. A successful reply is first written into TripRepository's stored trips off the main
 * thread, and only then is the retrieve page built and answered.
 */
package app.service

import android.content.Context
import app.config.remote.ResourceStore
import app.request.RequestConfig
import app.request.RequestListener
import app.request2.PnrRequestKt
import app.request2.TripRefreshKt
import app.trips.TripRepository
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Retrieves one booking from the trip service, stores it in the trip list and answers with the
 * trip page to open (its URL and the request parameters), or with the error message to show.
 */
class TripService(private val contextReference: WeakReference<Context>) {

    /**
     * The repository is attached once, at construction, and only if the context is still alive.
     */
    init {
        contextReference.get()?.let { TripRepository.attach(it) }
    }

    fun fetchTrip(recLoc: String, lastName: String, callback: Function3<*, *, *, *>) =
        fetchTripWithKey(recLoc, lastName, "", callback)

    /** The key (the kind of reference typed) goes back with the page only; the retrieve needs the reference. */
    fun fetchTripWithKey(recLoc: String, lastName: String, key: String, callback: Function3<*, *, *, *>) {
        // With the context already gone, the call returns without ever calling the callback.
        val context = contextReference.get() ?: return
        // Callers must pass a function of (page URL, request parameters, error message); the cast
        // is unchecked.
        @Suppress("UNCHECKED_CAST")
        val answer = callback as Function3<String?, MutableMap<String, String>?, String?, Any?>
        val request = TripRefreshKt.buildTripRefreshRequest(context, recLoc, lastName, RequestConfig.version)
        // URL and parameters come from the built request under REQ_URL and REQ_PARAMS; the
        // parameters are copied into a HashMap.
        @Suppress("UNCHECKED_CAST")
        val properties = mapOf<RequestConfig.RequestParam, Any>(
            RequestConfig.RequestParam.TYPE to "FORM",
            RequestConfig.RequestParam.METHOD to "POST",
            RequestConfig.RequestParam.URL to request["REQ_URL"] as String,
            RequestConfig.RequestParam.POST_PARAM to HashMap(request["REQ_PARAMS"] as Map<String, String>),
            RequestConfig.RequestParam.REQ_TAG to "TRIP_RETRIEVE_REQ"
        )
        RequestConfig.sendRequest(properties, object : RequestListener {
            override fun onRequestSuccess(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {
                val trip = JSONObject(data)
                // A reply without a status counts as OK, so only an explicit other status answers
                // with its processMessage.
                if (trip.optString("status", "OK") != "OK") {
                    answer(null, null, trip.optString("processMessage"))
                    return
                }
                BackgroundTasksKt.runInBackground({
                    TripRepository.toTripText(TripRepository.INSTANCE, TripRepository.INSTANCE.storedText(), data, true)
                }) { _: String? ->
                    val page = PnrRequestKt.buildRetrievePnrUrl(context, recLoc, lastName)
                    answer(page.first, page.second, null)
                }
            }

            override fun onRequestError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {
                // Every request error, whatever its cause, answers with the no-internet text.
                answer(null, null, ResourceStore.getString("tx_merciapps_no_internet"))
            }
        })
    }
}
