/*
 * Describes one selectable cabin class: its code, display name, whether it is disabled, and an
 * optional reason text. It is Parcelable, writing the four fields in declaration order with the
 * flag as an int, and the nested creator reads them back in that order. CabinData returns these
 * from the cabin lists it indexes, and builds a blank one with empty code and name when the
 * default list is empty.
 */
package app.search.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public final class CabinObject implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CabinObjectCreator();

    private String code;
    private String name;
    private boolean isDisabled;
    /**
     * Nullable, unlike code and name; no constructor checks it.
     */
    private String reasonToDisable;

    public final boolean isDisabled() {
        return this.isDisabled;
    }

    public final void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * Returns the same value as getName.
     */
    public final String getLabel() {
        return getName();
    }

    public final String getName() {
        return this.name;
    }

    public final String getReasonToDisable() {
        return this.reasonToDisable;
    }

    public final void setReasonToDisable(String reasonToDisable) {
        this.reasonToDisable = reasonToDisable;
    }

    /**
     * code and name must be non-null; a null for either throws at once.
     */
    public CabinObject(String code, String name, boolean isDisabled, String reasonToDisable) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(code, "code");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        this.code = code;
        this.name = name;
        this.isDisabled = isDisabled;
        this.reasonToDisable = reasonToDisable;
    }

    // Bits of mask pick the default value for the matching argument
    public CabinObject(String code, String name, boolean isDisabled, String reasonToDisable, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask 15 yields "", "", false and null.
        this((mask & 1) != 0 ? "" : code, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? false : isDisabled,
                (mask & 8) != 0 ? null : reasonToDisable);
    }

    public CabinObject() {
        this(null, null, false, null, 15, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CabinObject) {
                CabinObject cabinObject = (CabinObject) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.code, (Object) cabinObject.code) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, (Object) cabinObject.name) && this.isDisabled == cabinObject.isDisabled && kotlin.jvm.internal.Intrinsics.areEqual(this.reasonToDisable, (Object) cabinObject.reasonToDisable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String code = this.code;
        int i = 0;
        int hashCode = (code != null ? code.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            i = name.hashCode();
        }
        hashCode = (hashCode + i) * 31;
        // The flag adds 1 or 0 before the final multiply; for example CabinObject("", "", true,
        // null) hashes to 31, since the empty strings and null reason contribute 0.
        hashCode = (hashCode + (this.isDisabled ? 1 : 0)) * 31;
        String reasonToDisable = this.reasonToDisable;
        int i2 = 0;
        if (reasonToDisable != null) {
            i2 = reasonToDisable.hashCode();
        }
        return hashCode + i2;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CabinObject(code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", isDisabled=");
        stringBuilder.append(this.isDisabled);
        stringBuilder.append(", reasonToDisable=");
        stringBuilder.append(this.reasonToDisable);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        // The flag travels as an int, 1 or 0, and the creator treats any non-zero int as true.
        parcel.writeInt(this.isDisabled ? 1 : 0);
        parcel.writeString(this.reasonToDisable);
    }

    public static final class CabinObjectCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads code, name, flag and reason in write order; the reason may come back null.
            return new CabinObject(in.readString(), in.readString(), in.readInt() != 0, in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new CabinObject[size];
        }
    }
}
