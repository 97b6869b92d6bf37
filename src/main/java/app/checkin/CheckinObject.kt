package app.checkin

/**
 * What the check-in form submitted for the booking to check in: the identification chosen, its
 * value and the passenger's names.
 */
class CheckinObject {
    var identificationType: String? = null
    var lastName: String? = null
    var firstName: String? = null
    var bookingReference: String? = null
    var eticketNumber: String? = null
    var frequentFlyerNumber: String? = null
}
