package app.boardingpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * One flight's boarding passes (one per passenger), keyed by the flight the check-in page sent
 * them under; the list stored in DB_SSCI_BOARDINGPASS holds these.
 */
class BoardingPassItem : Parcelable {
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

    // Travels between screens as its stored JSON form.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BoardingPassItem> {
        override fun createFromParcel(source: Parcel): BoardingPassItem =
            Gson().fromJson(source.readString(), BoardingPassItem::class.java)

        override fun newArray(size: Int): Array<BoardingPassItem?> = arrayOfNulls(size)
    }
}
