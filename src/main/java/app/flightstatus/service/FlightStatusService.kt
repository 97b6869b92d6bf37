package app.flightstatus.service

import app.search.model.DateSearchState
import app.shared.domain.flightstatus.FlightStatusResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the flight-status date search and hands each new result to the screen's listener while
 * the screen is in front (between startPolling and stopPolling). The date is today until the user
 * picks another day.
 */
class FlightStatusService {

    private var listener: ((FlightStatusResult?) -> Unit)? = null
    private var active = false
    private var state = stateFor(System.currentTimeMillis())

    fun setCloseListener(listener: (FlightStatusResult?) -> Unit) {
        this.listener = listener
    }

    fun startPolling() {
        active = true
    }

    fun stopPolling() {
        active = false
    }

    /** Hands the current result to the listener again. */
    fun refresh() {
        if (active) listener?.invoke(FlightStatusResult(state))
    }

    /** Makes [from] the searched departure day (a flight status covers one day; [to] is kept as the end). */
    fun searchByDate(from: Long, to: Long) {
        state = stateFor(from, to)
        refresh()
    }

    private fun stateFor(from: Long, to: Long = from): DateSearchState {
        val date = Date(from)
        val end = Date(to)
        val locale = Locale.getDefault()
        val zone = TimeZone.getDefault().id
        val min = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis
        val max = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 361) }.timeInMillis
        return DateSearchState(
                SimpleDateFormat("dd", locale).format(date), SimpleDateFormat("MMM", locale).format(date),
                SimpleDateFormat("yyyy", locale).format(date), SimpleDateFormat("EEEE", locale).format(date),
                SimpleDateFormat("dd", locale).format(end), SimpleDateFormat("MMM", locale).format(end),
                SimpleDateFormat("yyyy", locale).format(end), SimpleDateFormat("EEEE", locale).format(end),
                from, to, "O", min, max, from to zone, to to zone
        )
    }
}
