package app.boardingpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * One passenger's boarding pass on one flight, as the check-in pages send it (SSCI or REFX form)
 * and as it is stored in DB_SSCI_BOARDINGPASS. The fields carry the parser's names; the card and
 * the trip screens read some of them under the names below.
 */
class BoardingPass : Parcelable {
    var firstName: String? = null
    var lastName: String? = null
    var boardingPass: String? = null
    var flight: String? = null
    var pkPass: String? = null
    var seat: String? = null
    var sequenceNumber: String? = null
    var boardingDateTime: String? = null
    var priority: String? = null
    var priorityNumber: String? = null
    var source: String? = null
    var sourceCity: String? = null
    var destination: String? = null
    var destinationCity: String? = null
    var departureDateTime: String? = null
    var operatedBy: String? = null
    var operatedAirlineCode: String? = null
    var cabinComments: String? = null
    var cabinCode: String? = null
    var baggageDropClosingTime: String? = null
    var sourceTerminal: String? = null
    var pnr: String? = null
    var eTicket: String? = null
    var frequentFlyerNumber: String? = null
    var frequentFlyerAllianceTierCode: String? = null
    var frequentFlyerAirlineCode: String? = null
    var frequentFlyerAirline: String? = null
    var frequentFlyerTierName: String? = null
    var flightId: String? = null
    var sourceCityCode: String? = null
    var destinationCityCode: String? = null
    var sourceCountryCode: String? = null
    var destinationCountryCode: String? = null
    var sourceAirport: String? = null
    var destinationAirport: String? = null
    var gate: String? = null
    var paxId: String? = null
    var boardingGroup: String? = null
    var ssrAndSk: String? = null
    var voucher: String? = null
    var additionalTextString: String? = null
    var qrCode: String? = null

    // The names the card (BoardingPassView) and the trip screens read.
    val departureDateString get() = departureDateTime
    // The card's second time is the boarding time (its label reads so).
    val arrivalDateString get() = boardingDateTime
    val originCity get() = sourceCity
    val originAirport get() = sourceAirport
    val flightNumber get() = flight
    val bookingRef get() = pnr
    val terminal get() = sourceTerminal
    val passengerId get() = paxId
    val eTicketNumber get() = eTicket
    val qrCodeData get() = qrCode ?: boardingPass
    val airlineCode get() = operatedAirlineCode
    val operatingCarrier get() = operatedBy
    val cabinClass get() = cabinCode
    val tierLevel get() = frequentFlyerTierName
    val tierCode get() = frequentFlyerAllianceTierCode
    val tierStatus get() = frequentFlyerAirline
    val restrictedSkList get() = ssrAndSk
    val restrictedVoucherList get() = voucher
    val additionalText get() = additionalTextString
    fun departureName() = sourceCity ?: source
    fun arrivalName() = destinationCity ?: destination

    // Travels between screens as its stored JSON form.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BoardingPass> {
        override fun createFromParcel(source: Parcel): BoardingPass =
            Gson().fromJson(source.readString(), BoardingPass::class.java)

        override fun newArray(size: Int): Array<BoardingPass?> = arrayOfNulls(size)
    }
}
