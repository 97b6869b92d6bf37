package app.model.deal

import android.os.Parcel
import android.os.Parcelable

/**
 * A deal card's search preset: the trip types it allows and, when it fixes the route, its origin
 * and destination codes. Travels in the "customDealData" bundle and is kept as JSON in preferences.
 */
class CustomDeal(
    var tripTypes: ArrayList<String> = arrayListOf(),
    var origin: String? = null,
    var destination: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tripTypes)
        parcel.writeString(origin)
        parcel.writeString(destination)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomDeal> {
        override fun createFromParcel(parcel: Parcel): CustomDeal {
            val tripTypes = ArrayList<String>()
            parcel.readStringList(tripTypes)
            return CustomDeal(tripTypes, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CustomDeal?> = arrayOfNulls(size)
    }
}
