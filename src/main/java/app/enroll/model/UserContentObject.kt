package app.enroll.model

import android.os.Parcel
import android.os.Parcelable

/** A piece of content sent with the enrolment, such as the password. Parcelled field by field in declaration order. */
data class UserContentObject(
    var value: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserContentObject> = object : Parcelable.Creator<UserContentObject> {
            override fun createFromParcel(parcel: Parcel) = UserContentObject(parcel.readString() ?: "")
            override fun newArray(size: Int): Array<UserContentObject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }
}
