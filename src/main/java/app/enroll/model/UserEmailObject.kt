package app.enroll.model

import android.os.Parcel
import android.os.Parcelable

/** An e-mail address of the member being enrolled. Parcelled field by field in declaration order. */
data class UserEmailObject(
    var emailAddress: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEmailObject> = object : Parcelable.Creator<UserEmailObject> {
            override fun createFromParcel(parcel: Parcel) = UserEmailObject(parcel.readString() ?: "")
            override fun newArray(size: Int): Array<UserEmailObject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(emailAddress)
    }
}
