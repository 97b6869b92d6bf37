package shared.mobile.platform.trips.model.boarding

/** A passenger's boarding pass as the phone attaches it to a flight. */
class BoardingPass(
    val barcode: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
)
