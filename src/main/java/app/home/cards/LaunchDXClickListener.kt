package app.home.cards

import android.view.View
import app.bus.EventBus
import app.store.actions.StoreAction
import app.trip.TripObject
import org.json.JSONObject
import java.util.Locale

/**
 * A tap on an upcoming-trip card: the card action goes to analytics, then the trip opens in the
 * booking engine (RetrievePNR with its booking reference and last name).
 */
internal open class LaunchDXClickListener(
    private val page: DhpCardsPage,
    private val analyticsJSON: JSONObject,
    private val trip: TripObject
) : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.getInstance().b(StoreAction("CARD_ACTION", analyticsJSON))
        val extra = JSONObject()
            .put("REC_LOC", (trip.bookingRef ?: "").uppercase(Locale.ROOT))
            .put("DIRECT_RETRIEVE_LASTNAME", (trip.lastName ?: "").uppercase(Locale.ROOT))
            .put("DIRECT_RETRIEVE", "TRUE")
        page.launchDXFlow("MODIFY", "RetrievePNR", extra.toString())
    }
}

/** The same for a tap on the card's bottom part. */
internal class LaunchDXClickListenerBottom(
    page: DhpCardsPage,
    analyticsJSON: JSONObject,
    trip: TripObject
) : LaunchDXClickListener(page, analyticsJSON, trip)
