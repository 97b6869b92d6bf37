/*
 * Holds six address strings, each defaulting to empty, and writes them to a Parcel and reads them
 * back so an address can pass between Android components.
 */
package app.enroll.model

import android.os.Parcel
import android.os.Parcelable

/** An address of the member being enrolled. Parcelled field by field in declaration order. */
data class UserAddressObject(
    var country: String = "",
    var state: String = "",
    var city: String = "",
    var zipCode: String = "",
    var line: String = "",
    var poBox: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressObject> = object : Parcelable.Creator<UserAddressObject> {
            // A null string read from the parcel becomes an empty string, so a read object never
            // has null fields.
            override fun createFromParcel(parcel: Parcel) = UserAddressObject(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
            override fun newArray(size: Int): Array<UserAddressObject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * A new field must be added here and in createFromParcel at the same position; otherwise every
     * later field is read into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(state)
        dest.writeString(city)
        dest.writeString(zipCode)
        dest.writeString(line)
        dest.writeString(poBox)
    }
}
