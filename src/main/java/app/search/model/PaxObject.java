/*
 * A mutable Parcelable value holding three strings (type, name, description), an int count, a
 * reason string and five boolean flags. Instances come from the checked ten-argument constructor,
 * the mask constructor that fills in defaults, the no-argument constructor, copy and
 * copyWithDefaults, or PaxObjectCreator reading a parcel. Each of these paths ends in the checked
 * constructor, so the four string fields are non-null. writeToParcel and the creator share one
 * fixed field order, and equals, hashCode and toString cover all ten fields. Several accessor
 * names read or write the same field, such as isDisabled, getDisabled and isRestricted.
 */
package app.search.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ParcelCreator")
public final class PaxObject implements Parcelable {
    public final boolean isPrimary() {
        return this.isPrimary;
    }

    private boolean isPrimary;
    private boolean isDisabled;
    public final String getReasonToDisable() {
        return this.reasonToDisable;
    }

    public final void setReasonToDisable(String reasonToDisable) {
        // Kotlin's parameter check throws on null, so reasonToDisable stays non-null for
        // writeToParcel, equals and the restriction accessors.
        Intrinsics.checkParameterIsNotNull(reasonToDisable, "<set-?>");
        this.reasonToDisable = reasonToDisable;
    }

    private String reasonToDisable;
    private boolean disableMinus;
    private boolean disablePlus;
    private boolean restrictCount;
    /**
     * Android looks this static field up by name when unparceling; its creator reads the fields
     * back in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new PaxObjectCreator();

    // Each set bit of mask replaces the matching argument with its default value.
    public PaxObject(String type, String name, String description, int count, boolean isPrimary, boolean isDisabled, String reasonToDisable, boolean disableMinus, boolean disablePlus, boolean restrictCount, int mask, DefaultConstructorMarker marker) {
        // Defaults are empty strings, count 0 and false flags; e.g. mask 8 | 16 = 24 swaps only
        // count and isPrimary for 0 and false. Masked strings are replaced before the checked
        // constructor runs, so a caller may pass null for any of them.
        this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : description,
                (mask & 8) != 0 ? 0 : count, (mask & 16) != 0 ? false : isPrimary,
                (mask & 32) != 0 ? false : isDisabled, (mask & 64) != 0 ? "" : reasonToDisable,
                (mask & 128) != 0 ? false : disableMinus, (mask & 256) != 0 ? false : disablePlus,
                (mask & 512) != 0 ? false : restrictCount);
    }

    public final String getType() {
        return this.type;
    }

    private int count;
    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    private String type;
    private String name;
    private String description;
    public final String getDescription() {
        return this.description;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final boolean getDisableMinus() {
        return this.disableMinus;
    }

    public final void setDisableMinus(boolean disableMinus) {
        this.disableMinus = disableMinus;
    }

    public final boolean getDisablePlus() {
        return this.disablePlus;
    }

    public final void setDisablePlus(boolean disablePlus) {
        this.disablePlus = disablePlus;
    }

    public final boolean getRestrictCount() {
        return this.restrictCount;
    }

    public final void setRestrictCount(boolean restrictCount) {
        this.restrictCount = restrictCount;
    }

    /**
     * Every argument is used as given, so a full copy needs all ten values; copyWithDefaults fills
     * the ones a mask marks from a source object.
     */
    public final PaxObject copy(String type, String name, String description, int count, boolean isPrimary, boolean isDisabled, String reasonToDisable, boolean disableMinus, boolean disablePlus, boolean restrictCount) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(reasonToDisable, "reasonToDisable");
        return new PaxObject(type, name, description, count, isPrimary, isDisabled, reasonToDisable, disableMinus, disablePlus, restrictCount);
    }

    // Each set bit of mask keeps the source object's value for the matching argument.
    public static PaxObject copyWithDefaults(PaxObject source, String type, String name, String description, int count, boolean isPrimary, boolean isDisabled, String reasonToDisable, boolean disableMinus, boolean disablePlus, boolean restrictCount, int mask, Object marker) {
        // Example: mask 8 keeps source.count and takes the other nine arguments as passed, while
        // mask 1023 builds an object equal to source; source itself is not modified.
        return source.copy((mask & 1) != 0 ? source.type : type, (mask & 2) != 0 ? source.name : name,
                (mask & 4) != 0 ? source.description : description, (mask & 8) != 0 ? source.count : count,
                (mask & 16) != 0 ? source.isPrimary : isPrimary, (mask & 32) != 0 ? source.isDisabled : isDisabled,
                (mask & 64) != 0 ? source.reasonToDisable : reasonToDisable,
                (mask & 128) != 0 ? source.disableMinus : disableMinus,
                (mask & 256) != 0 ? source.disablePlus : disablePlus,
                (mask & 512) != 0 ? source.restrictCount : restrictCount);
    }

    public final void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public String toString() {
        return "PaxObject(type=" + this.type + ", name=" + this.name + ", description=" + this.description + ", count=" + this.count + ", isPrimary=" + this.isPrimary + ", isDisabled=" + this.isDisabled + ", reasonToDisable=" + this.reasonToDisable + ", disableMinus=" + this.disableMinus + ", disablePlus=" + this.disablePlus + ", restrictCount=" + this.restrictCount + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel args, int i) {
        Intrinsics.checkParameterIsNotNull(args, "parcel");
        // Booleans travel as int 1 or 0. These ten writes are the contract with createFromParcel,
        // and adding, dropping or reordering one here without the same change there shifts every
        // later read.
        args.writeString(this.type);
        args.writeString(this.name);
        args.writeString(this.description);
        args.writeInt(this.count);
        args.writeInt(this.isPrimary ? 1 : 0);
        args.writeInt(this.isDisabled ? 1 : 0);
        args.writeString(this.reasonToDisable);
        args.writeInt(this.disableMinus ? 1 : 0);
        args.writeInt(this.disablePlus ? 1 : 0);
        args.writeInt(this.restrictCount ? 1 : 0);
    }

    public static final class PaxObjectCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel args) {
            Intrinsics.checkParameterIsNotNull(args, "in");
            // Java evaluates arguments left to right, so the reads consume the parcel in write
            // order; any nonzero int is read as true.
            return new PaxObject(args.readString(), args.readString(), args.readString(), args.readInt(), args.readInt() != 0,
                    args.readInt() != 0, args.readString(), args.readInt() != 0, args.readInt() != 0, args.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int i) {

            // Returns a typed array of the requested size with every slot null.
            return new PaxObject[i];
        }
    }

    @Override
    public int hashCode() {
        // Folds all ten fields with multiplier 31 in constructor order, over the same fields
        // equals compares, so equal objects share a hash. A null string would add 0.
        int result = (this.type != null ? this.type.hashCode() : 0) * 31;
        result = (result + (this.name != null ? this.name.hashCode() : 0)) * 31;
        // Integer.hashCode(count) is count itself, so a count of 3 adds 3 before the next multiply
        // by 31.
        result = ((result + (this.description != null ? this.description.hashCode() : 0)) * 31 + Integer.hashCode(this.count)) * 31;
        // true adds 1 and false adds 0; int overflow in the running result wraps silently.
        result = (result + (this.isPrimary ? 1 : 0)) * 31;
        result = (result + (this.isDisabled ? 1 : 0)) * 31;
        result = (result + (this.reasonToDisable != null ? this.reasonToDisable.hashCode() : 0)) * 31;
        result = (result + (this.disableMinus ? 1 : 0)) * 31;
        result = (result + (this.disablePlus ? 1 : 0)) * 31;
        return result + (this.restrictCount ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; null or another class is unequal; otherwise all ten
        // fields must match, strings by value.
        if (this != other) {
            if (other instanceof PaxObject) {
                PaxObject pax = (PaxObject) other;
                if (Intrinsics.areEqual(this.type, pax.type) && Intrinsics.areEqual(this.name, pax.name) && Intrinsics.areEqual(this.description, pax.description) && this.count == pax.count && this.isPrimary == pax.isPrimary && this.isDisabled == pax.isDisabled && Intrinsics.areEqual(this.reasonToDisable, pax.reasonToDisable) && this.disableMinus == pax.disableMinus && this.disablePlus == pax.disablePlus && this.restrictCount == pax.restrictCount) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    /**
     * A null for any of the four strings throws; count and the flags are stored without range
     * checks, so a negative count is accepted.
     */
    public PaxObject(String type, String name, String description, int count, boolean isPrimary, boolean isDisabled, String reasonToDisable, boolean disableMinus, boolean disablePlus, boolean restrictCount) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(reasonToDisable, "reasonToDisable");
        this.type = type;
        this.name = name;
        this.description = description;
        this.count = count;
        this.isPrimary = isPrimary;
        this.isDisabled = isDisabled;
        this.reasonToDisable = reasonToDisable;
        this.disableMinus = disableMinus;
        this.disablePlus = disablePlus;
        this.restrictCount = restrictCount;
    }

    public final void setPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    /**
     * Reads the same field as isPrimary().
     */
    public final boolean getPrimary() {
        return this.isPrimary;
    }

    /**
     * getDisabled, isDisabled and isRestricted all return this one isDisabled field.
     */
    public final boolean getDisabled() {
        return this.isDisabled;
    }

    public final boolean isDisabled() {
        return this.isDisabled;
    }

    /** The names SearchPagePresenter uses for isDisabled and reasonToDisable. */
    public final boolean isRestricted() {
        return this.isDisabled;
    }

    /**
     * Writes the same field as setDisabled. Like every setter here it changes a field that equals
     * and hashCode read, so altering an object held in a HashSet or used as a HashMap key makes
     * lookups miss it.
     */
    public final void setRestricted(boolean restricted) {
        this.isDisabled = restricted;
    }

    public final String getRestrictionReason() {
        return getReasonToDisable();
    }

    /**
     * Goes through setReasonToDisable, so the null check applies under this name too.
     */
    public final void setRestrictionReason(String restrictionReason) {
        setReasonToDisable(restrictionReason);
    }

    public final void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public PaxObject() {
        // Mask 1023 sets all ten bits, giving three empty strings, count 0, an empty reason and
        // all flags false; the nulls passed here never reach the checks.
        this(null, null, null, 0, false, false, null, false, false, false, 1023, null);
    }

}
