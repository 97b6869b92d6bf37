package app.shared.domain.flightstatus

import app.search.model.DateSearchState

/** What the flight-status screen shows: the date search it offers (the departure day picked). */
data class FlightStatusResult(val searchState: DateSearchState)
