package app.enroll.model

import android.os.Parcel
import android.os.Parcelable

/** A phone number of the member being enrolled: country code, area code and number. Parcelled field by field in declaration order. */
data class UserContactObject(
    var countryCode: String = "",
    var areaCode: String = "",
    var number: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserContactObject> = object : Parcelable.Creator<UserContactObject> {
            override fun createFromParcel(parcel: Parcel) = UserContactObject(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
            override fun newArray(size: Int): Array<UserContactObject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        dest.writeString(areaCode)
        dest.writeString(number)
    }
}
