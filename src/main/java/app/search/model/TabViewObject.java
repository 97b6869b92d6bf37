/*
 * Holds one tab: a type and title that decide identity, plus a mutable index, an additionalInfo
 * string and a disabled flag. equals, hashCode, toString and parceling use only type and title. A
 * tab rebuilt from a parcel therefore comes back with index -1, empty additionalInfo and
 * isDisabled false, while copy keeps all five fields. getCode and getValue both return type, and
 * getPosition returns index.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TabViewObject implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TabViewObject.TabViewObjectCreator();
    private String type;
    private String title;
    private int index;
    private String additionalInfo;
    private boolean isDisabled;

    // Each set bit of mask replaces the matching argument with its default value.
    public TabViewObject(String type, String title, int mask, DefaultConstructorMarker marker) {
        // Defaults are an empty type and title; the two-argument constructor then sets index -1
        // and an empty additionalInfo whatever the mask.
        this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? "" : title);
    }

    /** The type under the name the recent-search cards read ("R", "O", "M"). */
    public final String getCode() {
        return getType();
    }

    public final String getValue() {
        return getType();
    }

    public final String getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final int getIndex() {
        return this.index;
    }

    /** The tab's position in the tab view. */
    public final int getPosition() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getAdditionalInfo() {
        return this.additionalInfo;
    }

    public final boolean isDisabled() {
        return this.isDisabled;
    }

    public final void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public final TabViewObject copy() {
        // Starts from a default tab and overwrites all five fields, so unlike a parcel round trip
        // the copy keeps index, additionalInfo and isDisabled.
        TabViewObject tab = new TabViewObject(null, null, 3, null);
        tab.type = this.type;
        tab.title = this.title;
        tab.index = this.index;
        tab.additionalInfo = this.additionalInfo;
        tab.isDisabled = this.isDisabled;
        return tab;
    }

    public String toString() {
        return "TabViewObject(type=" + this.type + ", title=" + this.title + ")";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only type and title, in the order TabViewObjectCreator reads them.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.type);
        parcel.writeString(this.title);
    }

    @Override
    public int hashCode() {
        // type hash * 31 + title hash; index, additionalInfo and isDisabled are left out, matching
        // equals.
        String value = this.type;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.title;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TabViewObject) {
                TabViewObject tab = (TabViewObject) other;
                if (Intrinsics.areEqual(this.type, tab.type) && Intrinsics.areEqual(this.title, tab.title)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public TabViewObject(String type, String title) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.type = type;
        this.title = title;
        // Every new tab starts with index -1 and an empty additionalInfo, which getIndex,
        // getPosition and getAdditionalInfo report until setIndex runs.
        this.index = -1;
        this.additionalInfo = "";
    }

    public TabViewObject() {
        // Mask 3 sets both bits, so type and title become empty strings.
        this(null, null, 3, null);
    }

    public static final class TabViewObjectCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads type then title, as writeToParcel wrote them; the constructor throws if
            // readString yields null.
            return new TabViewObject(in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new TabViewObject[size];
        }
    }
}
