/*
 * Looks up a trip booking through TripService and turns the outcome into either a toast or a move
 * to the trip web page. Both load methods hand a ShowProgressAction to the EventBus before the
 * fetch, and each passes a callback that holds this controller. showResult first hands over a
 * BoardingPassLoadEvent, whatever the outcome. The context is held only weakly, so a result that
 * arrives after it is collected stops after that event.
 */
package app.trip.list

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus
import app.core.mobile.account.store.action.BoardingPassLoadEvent
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.core.mobile.account.store.action.ShowProgressAction
import app.service.TripService
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import es.dmoral.toasty.Toasty
import java.lang.ref.WeakReference

class TripDetailsController(contextReference: WeakReference<Context>) {
    private val tripService = TripService(contextReference)

    private val contextReference: WeakReference<Context> = contextReference


    /**
     * key goes both to the fetch and to TripRemovalByKeyCallback; callers that omit it get the
     * default.
     */
    fun loadTripWithKey(recLoc: String, lastName: String, key: String = "") {
        EventBus.getInstance().b(ShowProgressAction())
        tripService.fetchTripWithKey(
            recLoc,
            lastName,
            key,
            TripRemovalByKeyCallback(this, key)
        )
    }

    fun loadTrip(recLoc: String, lastName: String) {
        EventBus.getInstance().b(ShowProgressAction())
        tripService.fetchTrip(
            recLoc,
            lastName,
            TripRemovalCallback(this)
        )
    }

    /**
     * An error wins over parameters: with errorMsg set, only the toast is shown even if reqParams
     * is present. With both null, nothing is shown.
     */
    internal fun showResult(pageUrl: String?, reqParams: MutableMap<String, String>?, errorMsg: String?, keySyncedLNAME: String? = "") {
        EventBus.getInstance().b(BoardingPassLoadEvent())
        val context: Context? = contextReference.get()
        if (context != null) {
            if (errorMsg != null) {
                    Toasty.info(
                        context,
                        errorMsg,
                        Toast.LENGTH_LONG,
                        true
                    ).show()
            } else if (reqParams != null) {
                // reqParams goes to the web view serialized as JSON, and keySyncedLNAME goes in as
                // the input mode.
                val bundle = bundleOf("WV_REQ_URL" to pageUrl, "WV_TYPE" to "DX", "WV_SOURCE" to "TRIP-DETAILS", "WV_REQ_PARAMS" to JsonUtils.toJson(reqParams),"WV_INPUT_MODE" to keySyncedLNAME)
                // The context must be an AppCompatActivity, or this cast throws.
                EventBus.getInstance().b(NavigationEvent("TRIP_PAGE", "WEB_VIEW", WeakReference(context as AppCompatActivity), bundle))
            }
        }
    }

    /** The forms the Java callbacks of this package reach showResult by. */
    companion object {
        @JvmStatic @JvmName("access\$showResult")
        fun accessShowResult(controller: TripDetailsController, pageUrl: String?, reqParams: MutableMap<String, String>?, errorMsg: String?, keySyncedLNAME: String?) =
            controller.showResult(pageUrl, reqParams, errorMsg, keySyncedLNAME)

        /**
         * Forwards without keySyncedLNAME, mask or marker, so showResult uses its default input
         * mode.
         */
        @JvmStatic @JvmName("access\$showResult\$default")
        fun accessShowResultDefault(controller: TripDetailsController, pageUrl: String?, reqParams: MutableMap<String, String>?, errorMsg: String?, keySyncedLNAME: String?, mask: Int, marker: Any?) =
            controller.showResult(pageUrl, reqParams, errorMsg)
    }
}
