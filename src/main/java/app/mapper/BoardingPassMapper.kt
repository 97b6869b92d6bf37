package app.mapper

import app.boardingpass.BoardingPass
import app.boardingpass.BoardingPassItem
import app.trip.TripObject

/**
 * Joins a trip and the check-in pages: the request the check-in page is opened with for the trip
 * (booking reference and last name, as the check-in form sends them), and the stored boarding
 * passes that belong to the trip (same booking reference).
 */
object BoardingPassMapper {
    @JvmStatic
    fun map(trip: TripObject): Map<String, String> =
        linkedMapOf("REC_LOC" to (trip.bookingRef ?: ""), "LAST_NAME" to (trip.lastName ?: ""))

    @JvmStatic
    fun map(trip: TripObject, items: ArrayList<BoardingPassItem>): ArrayList<BoardingPass> =
        items.flatMapTo(ArrayList()) { item -> item.boardingPasses.filter { it.pnr.equals(trip.bookingRef, true) } }
}
