/*
 * Holds one member's enrolment details: nullable lists of emails, phones, addresses and content
 * items, plus defaults for the request type fields and consent. The object passes between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Each list goes out as a presence flag, then its size, then its elements, so a null list and an
 * empty list come back as different values. deepCopy gives a copy whose lists and consent are new
 * instances, and the alias properties share storage with the primary fields.
 */
package app.enroll.model

import android.os.Parcel
import android.os.Parcelable

data class EnrollUserObject(
    var id: String = "",
    var title: String = "",
    var name: String = "",
    var surname: String = "",
    var birthDate: String = "",
    var gender: String = "",
    var nationality: String = "",
    var emails: ArrayList<UserEmailObject>? = null,
    var phones: ArrayList<UserContactObject>? = null,
    var address: ArrayList<UserAddressObject>? = null,
    var simpleContent: ArrayList<UserContentObject>? = null,
    var actionType: String = "QUICK_ENROLMENT",
    var memberType: String = "IN",
    var commLanguage: String = "EN",
    var sourceCode: String = "MOBILE",
    var consent: UserConsentObject = UserConsentObject()
): Parcelable  {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollUserObject> = object : Parcelable.Creator<EnrollUserObject> {
            override fun createFromParcel(parcel: Parcel): EnrollUserObject {
                val id = parcel.readString()
                val title = parcel.readString()
                val name = parcel.readString()
                val surname = parcel.readString()
                val birthDate = parcel.readString()
                val gender = parcel.readString()
                val nationality = parcel.readString()

                // Reads mirror writeToParcel. A flag of 0 gives null; otherwise the next int is
                // the count. For example, flag 1 then 2 reads two emails, and flag 1 then 0 gives
                // an empty list rather than null.
                val emails = if (parcel.readInt() != 0) {
                    ArrayList<UserEmailObject>().apply {
                        repeat(parcel.readInt()) {
                            add(UserEmailObject.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null

                val phones = if (parcel.readInt() != 0) {
                    ArrayList<UserContactObject>().apply {
                        repeat(parcel.readInt()) {
                            add(UserContactObject.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null

                val address = if (parcel.readInt() != 0) {
                    ArrayList<UserAddressObject>().apply {
                        repeat(parcel.readInt()) {
                            add(UserAddressObject.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null

                val simpleContent = if (parcel.readInt() != 0) {
                    ArrayList<UserContentObject>().apply {
                        repeat(parcel.readInt()) {
                            add(UserContentObject.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null

                // These four strings and then the consent come after all four lists, as in the
                // write order; reading them at any other point would shift every later value.
                val actionType = parcel.readString()
                val memberType = parcel.readString()
                val commLanguage = parcel.readString()
                val sourceCode = parcel.readString()
                val consent = UserConsentObject.CREATOR.createFromParcel(parcel)

                return EnrollUserObject(
                    id!!, title!!, name!!, surname!!, birthDate!!,
                    gender!!, nationality!!, emails, phones, address,
                    simpleContent, actionType!!, memberType!!, commLanguage!!, sourceCode!!, consent!!
                )
            }

            override fun newArray(size: Int): Array<EnrollUserObject?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The names the enrolment page reads and writes name, surname, birth date and address under. */
    var firstName: String
        get() = name
        set(value) { name = value }
    var lastName: String
        get() = surname
        set(value) { surname = value }
    /**
     * dateOfBirth and additionalInfo both read and write birthDate, so whichever of the two is set
     * last wins.
     */
    var dateOfBirth: String
        get() = birthDate
        set(value) { birthDate = value }
    var addresses: ArrayList<UserAddressObject>?
        get() = address
        set(value) { address = value }
    /** The birth date as the server takes it (yyyy-MM-dd), set from the date picker's choice. */
    var additionalInfo: String
        get() = birthDate
        set(value) { birthDate = value }

    /**
     * Each list is rebuilt as a new ArrayList of copy()'d elements and consent is copied, so
     * adding or removing items on the copy leaves the original's lists unchanged; the strings are
     * immutable and are shared.
     */
    fun deepCopy(): EnrollUserObject {
        return EnrollUserObject(
            id = id,
            title = title,
            name = name,
            surname = surname,
            birthDate = birthDate,
            gender = gender,
            nationality = nationality,
            emails = emails?.let { list -> ArrayList(list.map { it.copy() }) },
            phones = phones?.let { list -> ArrayList(list.map { it.copy() }) },
            address = address?.let { list -> ArrayList(list.map { it.copy() }) },
            simpleContent = simpleContent?.let { list -> ArrayList(list.map { it.copy() }) },
            actionType = actionType,
            memberType = memberType,
            commLanguage = commLanguage,
            sourceCode = sourceCode,
            consent = consent.copy()
        )
    }

    /**
     * Returning 0 reports no file descriptors among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(surname)
        dest.writeString(birthDate)
        dest.writeString(gender)
        dest.writeString(nationality)

        // A non-null list writes 1 and its size before its elements, while a null list writes only
        // 0; each element writes itself through its own writeToParcel with flags 0.
        emails?.let { dest.writeInt(1); dest.writeInt(it.size); it.forEach { e -> e.writeToParcel(dest, 0) } } ?: dest.writeInt(0)
        phones?.let { dest.writeInt(1); dest.writeInt(it.size); it.forEach { e -> e.writeToParcel(dest, 0) } } ?: dest.writeInt(0)
        address?.let { dest.writeInt(1); dest.writeInt(it.size); it.forEach { e -> e.writeToParcel(dest, 0) } } ?: dest.writeInt(0)
        simpleContent?.let { dest.writeInt(1); dest.writeInt(it.size); it.forEach { e -> e.writeToParcel(dest, 0) } } ?: dest.writeInt(0)

        dest.writeString(actionType)
        dest.writeString(memberType)
        dest.writeString(commLanguage)
        dest.writeString(sourceCode)
        // Consent is non-nullable, so it is written without a presence flag and read back
        // unconditionally at the end.
        consent.writeToParcel(dest, 0)
    }
}
