package shared.mobile.platform.trips.model.flight

import shared.mobile.platform.trips.model.boarding.BoardingPass

/** One flight of the trip list the phone sends ("/trip"); times are UTC epoch milliseconds. */
class Flight(
    val departureTime: Long = 0,
    val arrivalTime: Long = 0,
    val endTime: Long = 0,
    val departureCode: String? = null,
    val arrivalCode: String? = null,
    val duration: String? = null,
    val departureCity: String? = null,
    val departureAirport: String? = null,
    val arrivalCity: String? = null,
    val arrivalAirport: String? = null,
    val arrivalName: String? = null,
    val airlineCode: String? = null,
    val flightNumber: String? = null,
    /** Non-zero when this flight connects from the one before (a layover between them). */
    val connectionType: Int = 0,
    val boardingPasses: List<BoardingPass>? = null
)
