/*
 * Holds two flags for the flexible-dates search option, isFlexibleDatesEnabled and
 * showFlexibleDate, each readable under a second getter name as well. It is Parcelable, writing
 * both flags as ints in field order for the creator to read back. copy and copy$default make
 * altered copies, while equals and hashCode cover both flags.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlexibleDateData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FlexibleDateDataCreator();

    /**
     * Read by both isFlexibleDatesEnabled() and isChecked().
     */
    private boolean isFlexibleDatesEnabled;
    /**
     * Read by both getShowFlexibleDate() and isEnabled(); with no setter, it is set only through a
     * constructor or copy.
     */
    private boolean showFlexibleDate;

    public final boolean isFlexibleDatesEnabled() {
        return this.isFlexibleDatesEnabled;
    }

    public final void setFlexibleDatesEnabled(boolean isFlexibleDatesEnabled) {
        this.isFlexibleDatesEnabled = isFlexibleDatesEnabled;
    }

    public final boolean getShowFlexibleDate() {
        return this.showFlexibleDate;
    }

    /** The names SearchPagePresenter reads: the option is offered, and it is ticked. */
    public final boolean isEnabled() {
        return this.showFlexibleDate;
    }

    public final boolean isChecked() {
        return this.isFlexibleDatesEnabled;
    }

    public FlexibleDateData(boolean isFlexibleDatesEnabled, boolean showFlexibleDate) {
        this.isFlexibleDatesEnabled = isFlexibleDatesEnabled;
        this.showFlexibleDate = showFlexibleDate;
    }

    // Bits of mask pick the default value for the matching argument
    public FlexibleDateData(boolean isFlexibleDatesEnabled, boolean showFlexibleDate, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask 3 sets both bits, so both flags become false.
        this((mask & 1) != 0 ? false : isFlexibleDatesEnabled, (mask & 2) != 0 ? false : showFlexibleDate);
    }

    public FlexibleDateData() {
        this(false, false, 3, null);
    }

    public final FlexibleDateData copy(boolean isFlexibleDatesEnabled, boolean showFlexibleDate) {
        return new FlexibleDateData(isFlexibleDatesEnabled, showFlexibleDate);
    }

    /**
     * Each set bit keeps the source's flag; for example mask 2 takes the new
     * isFlexibleDatesEnabled and keeps the source's showFlexibleDate.
     */
    public static FlexibleDateData copy$default(FlexibleDateData flexibleDateData, boolean isFlexibleDatesEnabled, boolean showFlexibleDate, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isFlexibleDatesEnabled = flexibleDateData.isFlexibleDatesEnabled;
        }
        if ((mask & 2) != 0) {
            showFlexibleDate = flexibleDateData.showFlexibleDate;
        }
        return flexibleDateData.copy(isFlexibleDatesEnabled, showFlexibleDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FlexibleDateData) {
                FlexibleDateData flexibleDateData = (FlexibleDateData) obj;
                if (this.isFlexibleDatesEnabled == flexibleDateData.isFlexibleDatesEnabled && this.showFlexibleDate == flexibleDateData.showFlexibleDate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: (true, false) hashes to 31, (false, true) to 1 and (true, true) to 32, so each
        // flag pair gets its own value.
        int i2 = (this.isFlexibleDatesEnabled ? 1 : 0) * 31;
        return i2 + (this.showFlexibleDate ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FlexibleDateData(isFlexibleDatesEnabled=");
        stringBuilder.append(this.isFlexibleDatesEnabled);
        stringBuilder.append(", showFlexibleDate=");
        stringBuilder.append(this.showFlexibleDate);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The creator reads the first int as isFlexibleDatesEnabled, so swapping these two writes
        // would swap the flags on the way back.
        parcel.writeInt(this.isFlexibleDatesEnabled ? 1 : 0);
        parcel.writeInt(this.showFlexibleDate ? 1 : 0);
    }

    public static final class FlexibleDateDataCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
            // Any non-zero int reads as true.
            return new FlexibleDateData(in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new FlexibleDateData[size];
        }
    }
}
