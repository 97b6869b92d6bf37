package app.boardingpass

/**
 * One flight's boarding passes (one per passenger), keyed by the flight the check-in page sent
 * them under; the list stored in DB_SSCI_BOARDINGPASS holds these.
 */
class BoardingPassItem {
    var id: String? = null
    var source: String? = null
    var sourceCity: String? = null
    var destination: String? = null
    var destinationCity: String? = null
    var destinationCityCode: String? = null
    var destinationCountryCode: String? = null
    var departureTimeMillis: Long? = null
    var departureDate: String? = null
    var pnr: String? = null
    var passengerCount: Int = 0
    var boardingPasses: ArrayList<BoardingPass> = ArrayList()

    // The names the merger reads.
    val key get() = id
    val paxIDs get() = boardingPasses
}
