package app.flightstatus.ui

import android.text.InputFilter
import android.text.Spanned
import android.view.View
import app.flightstatus.util.FlightStatusHelper
import app.search.model.DateSearchState
import app.shared.domain.flightstatus.FlightStatusResult
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.uikit.tabselector.TabItem
import java.util.Date

/** Header back icon: leaves the screen as the system back does. */
internal class BackClickListener(private val fragment: FlightStatusFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}

/** Receives each result of the flight-status service and shows it. */
internal class CloseClickListener(private val fragment: FlightStatusFragment) : (FlightStatusResult?) -> Unit {
    override fun invoke(result: FlightStatusResult?) {
        fragment.presentFlightInfo(result)
    }
}

/** Date selector tap: opens the calendar (request code 3) on the shown date. */
internal class DialogDismissListener(
        private val state: DateSearchState,
        private val fragment: FlightStatusFragment,
        private val result: FlightStatusResult,
        private val formatter: DisplayDateFormatter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openBookingFlow(state, "FLIGHT_STATUS_CALENDAR", 3)
    }
}

/** Day tab: searches the day the tab stands for. */
internal class LoadUrlRunnable(private val fragment: FlightStatusFragment) : (TabItem, Int) -> Unit {
    override fun invoke(item: TabItem, position: Int) {
        val day = FlightStatusHelper.dayMillis(position)
        fragment.selectedDate = day.toString()
        fragment.flightStatusService.searchByDate(day, day)
    }
}

/** What runs when the date selector's entry animation ends: nothing more. */
internal object BackNavigationAction {
    val endAction: () -> Unit = {}
}

/** Lets letters and digits through; drops any other character typed or pasted. */
internal object FlightNumberFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() }
        return if (kept.length == end - start) null else kept
    }
}

// The flight-status screen's reading of its date search: one departure day within a window.
internal fun DateSearchState.fromMillis(): Long = departureMillis
internal fun DateSearchState.toMillis(): Long = arrivalMillis
internal fun DateSearchState.tripType(): String = label
internal fun DateSearchState.departureValue(): Long = minActive
internal fun DateSearchState.returnValue(): Long = maxActive
internal fun DateSearchState.options(): Pair<Long, String> = startPair
internal fun DateSearchState.depDateText(): String = depDate
internal fun DateSearchState.monthName(): String = depMonth
internal fun DateSearchState.departureDate(): Date = Date(departureMillis)
internal fun DateSearchState.dayText(): String = depDay
