/*
 * Opens the timetable screen's calendar and airport dialogs with the host fragment as their
 * target, fills the airport selector from the search's AirportData, and keeps the airports picked
 * per request code. Each dialog reports back to the fragment through its target request code, 3
 * for the calendar, 4 for departure, 5 for arrival. The fragment must be attached, since the
 * dialogs are shown on its parent fragment manager, and for the calendar it must implement
 * FragmentCallbacks.
 */
package app.timetable.utils

import androidx.fragment.app.Fragment
import app.calendar.dialog.CalendarDialogFragment
import app.config.remote.ResourceStore
import app.search.callbacks.FragmentCallbacks
import app.search.model.AirportData
import app.search.model.DateSearchState
import app.search.result.TimeTableResult
import com.dalrotia.mdp.uikit.airportselector.AirportSelector
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment
import java.util.Date
import java.util.TimeZone

/** The timetable screen's pickers: calendar (request code 3) and airport lists (4 departure, 5 arrival). */
object TimeTableUtils {

    /** The airports last picked, by picker request code ("code#name"). */
    private val selections = HashMap<Int, String>()

    fun openCalendar(fragment: Fragment, title: String, state: DateSearchState, result: TimeTableResult) {
        val tripType = result.tripTypeList.selectedTab.type
        // The return date goes in only for round trips ("R"), 0 otherwise; the cast throws unless
        // the fragment implements FragmentCallbacks.
        CalendarDialogFragment.companion.newInstance(
                title, state.departureMillis, if (tripType == "R") state.arrivalMillis else 0L, tripType,
                Date(state.minActive), Date(state.maxActive), fragment as FragmentCallbacks, null, false,
                TimeZone.getDefault().id, "", "", "", "TIMETABLE")
                .apply { setTargetFragment(fragment, 3) }
                .show(fragment.parentFragmentManager, "TIME_TABLE_CALENDAR")
    }

    /** Shows the chosen codes and names, or the hints while none is chosen. */
    fun bindAirportSelector(airport: AirportData, selector: AirportSelector) {
        // Values are copied as they stand, so empty codes and descriptions show as empty text.
        selector.departureAirportCode.text = airport.depCode
        selector.departureAirportCity.text = airport.depDesc
        selector.arrivalAirportCode.text = airport.arrCode
        selector.arrivalAirportCity.text = airport.arrDesc
    }

    fun saveAirport(requestCode: Int, airport: String) {
        // A later pick under the same request code replaces the earlier one.
        selections[requestCode] = airport
    }

    fun clearSelection() {
        selections.clear()
    }

    /** A departure is chosen: its title is set and is not the "select" hint. */
    fun isAirportPairValid(departureTitle: String, selectText: String): Boolean =
            departureTitle.isNotEmpty() && departureTitle != selectText

    fun showAirportSearch(fragment: Fragment, routeId: String, searchHint: String, emptyTitle: String, emptyDesc: String,
                          airportsJson: Any?, key: String, direction: Int) {
        // Direction 4 titles the dialog as departure and any other value as arrival; the same
        // direction becomes the target request code.
        val title = ResourceStore.getText(if (direction == 4) "tx_merciapps_departure" else "tx_merciapps_arrival")
        // A null airport list is passed as an empty string; otherwise its toString form is sent.
        AirportDialogFragment.create(airportsJson?.toString().orEmpty(), null, key, title, searchHint, emptyTitle, emptyDesc,
                false, false, false, false)
                .apply { setTargetFragment(fragment, direction) }
                .show(fragment.parentFragmentManager, key + routeId)
    }
}
