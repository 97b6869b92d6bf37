package app.timetable

import app.search.model.AirportData
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.uikit.dateselector.DateSelector

// The timetable screen's reading of the shared search models and widgets.

/** The departure's shown title is its description (the picked name, or the "select" hint). */
internal val AirportData.departureTitle: String get() = depDesc

internal val AirportData.arrivalTitle: String get() = arrDesc

internal fun DisplayDateFormatter.format(date: Any, language: String): String? = formatForLanguage(date, language)

/** One date: the selector shows the departure only; [onDate] keeps the date the screen holds. */
internal fun DateSelector.setOneWayListener(selectedDate: Long, onDate: (Long) -> Unit) {
    showDateSelection("O")
    onDate(selectedDate)
}

/** Two dates: the selector shows departure and return. */
internal fun DateSelector.setRoundTripListener(selectedDate: Long, onDate: (Long) -> Unit) {
    showDateSelection("R")
    onDate(selectedDate)
}
