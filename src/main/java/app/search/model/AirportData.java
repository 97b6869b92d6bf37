/*
 * Holds a departure airport and an arrival airport, each as a code plus a description, and carries
 * the pair between Android components through Parcel. Two sets of accessors reach the same four
 * fields. The depCode-style setters reject null. Of the departure/arrival aliases, the code and
 * city setters store values directly, while the label and name setters go through setDepDesc or
 * setArrDesc. Parcelling writes the four strings in field order and CREATOR reads them back in
 * that order into the null-checking constructor, so both sides must change together.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AirportData implements Parcelable {
    /**
     * Every constructor leaves all four strings non-null. setDepartureCode, setArrivalCode,
     * setDepartureCity and setArrivalCity store without a check, so null can reach them later;
     * equals, hashCode and toString all tolerate that.
     */
    private String depCode;
    private String depDesc;
    private String arrCode;
    private String arrDesc;

    // Every argument whose bit is set in mask is replaced by an empty string.
    public AirportData(String depCode, String depDesc, String arrCode, String arrDesc, int mask, DefaultConstructorMarker defaultConstructorcall) {
        this((mask & 1) != 0 ? (String) "" : depCode,
                (mask & 2) != 0 ? (String) "" : depDesc,
                (mask & 4) != 0 ? (String) "" : arrCode,
                (mask & 8) != 0 ? (String) "" : arrDesc);
    }

    public final String getArrCode() {
        return this.arrCode;
    }

    public final void setArrCode(String arrCode) {
        // The Kotlin intrinsic throws before the assignment when given null, so the field keeps
        // its old value.
        Intrinsics.checkParameterIsNotNull(arrCode, "<set-?>");
        this.arrCode = arrCode;
    }

    public final String getArrDesc() {
        return this.arrDesc;
    }

    public final void setArrDesc(String arrDesc) {
        Intrinsics.checkParameterIsNotNull(arrDesc, "<set-?>");
        this.arrDesc = arrDesc;
    }

    public final String getDepCode() {
        return this.depCode;
    }

    public final void setDepCode(String depCode) {
        Intrinsics.checkParameterIsNotNull(depCode, "<set-?>");
        this.depCode = depCode;
    }

    public final String getDepDesc() {
        return this.depDesc;
    }

    public final void setDepDesc(String depDesc) {
        Intrinsics.checkParameterIsNotNull(depDesc, "<set-?>");
        this.depDesc = depDesc;
    }

    /** The names the home's recent-search cards use. The airport keeps one text, its description: a label or name set lands there. */
    public final String getDepartureCode() {
        return this.depCode;
    }

    public final String getArrivalCode() {
        return this.arrCode;
    }

    /** The names SearchPagePresenter reads and sets: the code and the description shown under it. */
    public final void setDepartureCode(String departureCode) {
        this.depCode = departureCode;
    }

    public final void setArrivalCode(String arrivalCode) {
        this.arrCode = arrivalCode;
    }

    public final String getDepartureCity() {
        return this.depDesc;
    }

    public final void setDepartureCity(String departureCity) {
        this.depDesc = departureCity;
    }

    public final String getArrivalCity() {
        return this.arrDesc;
    }

    public final void setArrivalCity(String arrivalCity) {
        this.arrDesc = arrivalCity;
    }

    /**
     * Routes through setDepDesc, so unlike setDepartureCity, a null label is refused and the
     * description keeps its previous text.
     */
    public final void setDepartureLabel(String label) {
        setDepDesc(label);
    }

    public final void setDepartureName(String name) {
        setDepDesc(name);
    }

    public final void setArrivalLabel(String label) {
        setArrDesc(label);
    }

    public final void setArrivalName(String name) {
        setArrDesc(name);
    }

    public AirportData() {
        // Mask 15 is bits 1, 2, 4 and 8 together, so all four fields become empty strings.
        this((String)null, (String)null, (String)null, (String)null, 15, (DefaultConstructorMarker)null);
    }

    /**
     * Every creation path ends here, including copy and CREATOR, so each field holds a non-null
     * string right after construction.
     */
    public AirportData(String depCode, String depDesc, String arrCode, String arrDesc) {
        Intrinsics.checkParameterIsNotNull(depCode, "depCode");
        Intrinsics.checkParameterIsNotNull(depDesc, "depDesc");
        Intrinsics.checkParameterIsNotNull(arrCode, "arrCode");
        Intrinsics.checkParameterIsNotNull(arrDesc, "arrDesc");
        this.depCode = depCode;
        this.depDesc = depDesc;
        this.arrCode = arrCode;
        this.arrDesc = arrDesc;
    }

    /**
     * Builds a new instance only from the four given strings; the receiver's own values come in
     * only through copy$default.
     */
    public final AirportData copy(String depCode, String depDesc, String arrCode, String arrDesc) {
        Intrinsics.checkParameterIsNotNull(depCode, "depCode");
        Intrinsics.checkParameterIsNotNull(depDesc, "depDesc");
        Intrinsics.checkParameterIsNotNull(arrCode, "arrCode");
        Intrinsics.checkParameterIsNotNull(arrDesc, "arrDesc");
        return new AirportData(depCode, depDesc, arrCode, arrDesc);
    }

    // Every argument whose bit is set in mask is taken from the given data instead.
    public static AirportData copy$default(AirportData data, String depCode, String depDesc, String arrCode, String arrDesc, int mask, Object unused) {
        // Example: mask 5 sets bits 1 and 4, so depCode and arrCode come from data, while depDesc
        // and arrDesc are the passed arguments.
        if ((mask & 1) != 0) {
            depCode = data.depCode;
        }

        if ((mask & 2) != 0) {
            depDesc = data.depDesc;
        }

        if ((mask & 4) != 0) {
            arrCode = data.arrCode;
        }

        if ((mask & 8) != 0) {
            arrDesc = data.arrDesc;
        }

        return data.copy(depCode, depDesc, arrCode, arrDesc);
    }

    public String toString() {
        return "AirportData(depCode=" + this.depCode + ", depDesc=" + this.depDesc + ", arrCode=" + this.arrCode + ", arrDesc=" + this.arrDesc + ")";
    }

    /**
     * Folds the four fields in declaration order with multiplier 31, a null field counting as 0,
     * so instances equal under equals get equal hashes.
     */
    public int hashCode() {
        String text = this.depCode;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.depDesc;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.arrCode;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.arrDesc;
        return result + (text != null ? text.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AirportData) {
                AirportData data = (AirportData)other;
                // All four fields must match, compared null-safely, for two instances to be equal.
                if (Intrinsics.areEqual(this.depCode, data.depCode) && Intrinsics.areEqual(this.depDesc, data.depDesc) && Intrinsics.areEqual(this.arrCode, data.arrCode) && Intrinsics.areEqual(this.arrDesc, data.arrDesc)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.throwNpe();
        }
        // This write order is the read order in createFromParcel; reordering either side swaps
        // fields on restore.
        parcel.writeString(this.depCode);
        parcel.writeString(this.depDesc);
        parcel.writeString(this.arrCode);
        parcel.writeString(this.arrDesc);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<AirportData> CREATOR = new AirportDataCreator();

    public static final class AirportDataCreator implements Parcelable.Creator {
        @Override
        public AirportData createFromParcel(Parcel parcel) {
            AirportData data;
            if (parcel == null) {
                Intrinsics.throwNpe();
            }
            // Java evaluates arguments left to right, so the four reads match the write order. A
            // null string read back fails the constructor's null check.
            data = new AirportData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            return data;
        }

        @Override
        public AirportData[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new AirportData[size];
        }
    }
}
