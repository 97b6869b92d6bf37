package app.enroll.model

import android.os.Parcel
import android.os.Parcelable

/** The member's consent to be contacted with offers, sent with the enrolment (off unless given). */
data class UserConsentObject(
    var marketing: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserConsentObject> = object : Parcelable.Creator<UserConsentObject> {
            override fun createFromParcel(parcel: Parcel) = UserConsentObject(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<UserConsentObject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (marketing) 1 else 0)
    }
}
