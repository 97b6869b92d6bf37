package app.loyalty.miles.view

import android.view.View
import app.config.remote.ResourceStore
import java.util.Locale

/** The assistant that owns the airport pickers, under the name this listener gives it. */
internal typealias PromoItemListType = ClaimMilesAssistant

/**
 * Click listener that opens the origin or destination airport picker.
 *
 * `type` selects the picker ("ORIGIN" or "DESTINATION") and `titleKey` is the
 * resource key of the picker title. On click, reads the current selection from
 * the owning PromoItemListType instance and opens the picker with the matching
 * selection tag, title, hint, empty-state texts and request code.
 */
internal class AutocompleteClickListener(
    private val owner: PromoItemListType,
    private val type: String,
    private val titleKey: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The type is matched without regard to case; any value other than the two below makes the
        // click do nothing.
        val t = type.uppercase(Locale.getDefault())
        when (t) {
            "ORIGIN" -> {
                // The current origin id is passed as text so the picker opens with it as the
                // existing selection.
                val oid = PromoItemListType.stateOf(owner).origin.toString()
                // The two branches differ only in selection id, tag and request code (3455 origin,
                // 3456 destination), so each picker's result can be told apart.
                PromoItemListType.show(
                    owner, oid,
                    "ORIGIN_SELECTION",
                    ResourceStore.getString(titleKey),
                    ResourceStore.getString("tx_merciapps_autocomplete_airport_hint"),
                    ResourceStore.getString("tx_merciapps_autocomplete_empty_title"),
                    ResourceStore.getString("tx_merciapps_autocomplete_empty_desc"),
                    3455
                )
            }
            "DESTINATION" -> {
                val did = PromoItemListType.stateOf(owner).destination.toString()
                PromoItemListType.show(
                    owner, did,
                    "DESTINATION_SELECTION",
                    ResourceStore.getString(titleKey),
                    ResourceStore.getString("tx_merciapps_autocomplete_airport_hint"),
                    ResourceStore.getString("tx_merciapps_autocomplete_empty_title"),
                    ResourceStore.getString("tx_merciapps_autocomplete_empty_desc"),
                    3456
                )
            }
        }
    }
}
