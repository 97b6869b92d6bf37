/*
 * Tracks which cabin class a search has picked, keeping one index for multi-city trips (trip type
 * "M") and another for every other trip type, plus the last index set. updateSelection routes a
 * new index to the matching slot, and getSelectedCabin and getCabinList use the trip type to
 * choose between the two cabin lists held by SearchManagement.instance. The object is Parcelable,
 * writing its four fields in a fixed order that the creator reads back, and copy and copy$default
 * build altered copies.
 */
package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.config.SearchManagement;

import java.util.ArrayList;

public final class CabinData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CabinDataCreator();

    /**
     * Last index passed to updateSelection, whatever trip type came with it.
     */
    private int selection;
    /**
     * "M" selects the multi-city path; any other value, including the default "R", selects the
     * default path.
     */
    private String selectedTripType;
    private int multiCitySelection;
    /**
     * Index into the cabin list used for trips other than "M".
     */
    private int defaultSelection;

    public final int getDefaultSelection() {
        return this.defaultSelection;
    }

    public final void setDefaultSelection(int defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public final int getMultiCitySelection() {
        return this.multiCitySelection;
    }

    /** The selection for return and one-way searches, and the trip type it is kept for. */
    public final int getSelection() {
        return this.selection;
    }

    public final String getTripType() {
        return getSelectedTripType();
    }

    public final String getSelectedTripType() {
        return this.selectedTripType;
    }

    public final void setSelectedTripType(String selectedTripType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(selectedTripType, "<set-?>");
        this.selectedTripType = selectedTripType;
    }

    /**
     * Returns a blank CabinObject when the default list is empty; otherwise it indexes the
     * multi-city list with multiCitySelection for "M", or the default list with defaultSelection.
     * An index outside its list makes get fail.
     */
    public final CabinObject getSelectedCabin() {
        if (SearchManagement.instance.getCabinCffClasses().isEmpty()) {
            // Mask 15 gives code "", name "", not disabled and no reason.
            return new CabinObject(null, null, false, null, 15, null);
        }
        CabinObject cabinObject;
        // The comparison is exact and case-sensitive, so "m" takes the default path.
        if (kotlin.jvm.internal.Intrinsics.areEqual(getSelectedTripType(), (Object) "M")) {
            Object obj = SearchManagement.instance.getCabinClasses().get(getMultiCitySelection());
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(obj, "SearchGlobalLists.cabinList[multiCitySelection]");
            cabinObject = (CabinObject) obj;
        } else {
            Object obj2 = SearchManagement.instance.getCabinCffClasses().get(getDefaultSelection());
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(obj2, "SearchGlobalLists.cabinCffList[defaultSelection]");
            cabinObject = (CabinObject) obj2;
        }
        return cabinObject;
    }

    // Multi-city trips ("M") use their own cabin list
    public final ArrayList<CabinObject> getCabinList() {
        // Uses the same trip-type rule as getSelectedCabin, so the list returned here is the one
        // that method's indexes point into.
        return !kotlin.jvm.internal.Intrinsics.areEqual(getSelectedTripType(), (Object) "M") ? SearchManagement.instance.getCabinCffClasses() : SearchManagement.instance.getCabinClasses();
    }

    public CabinData(int selection, String selectedTripType, int multiCitySelection, int defaultSelection) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(selectedTripType, "selectedTripType");
        this.selection = selection;
        this.selectedTripType = selectedTripType;
        this.multiCitySelection = multiCitySelection;
        this.defaultSelection = defaultSelection;
    }

    // Bits of mask pick the default value for the matching argument
    public CabinData(int selection, String selectedTripType, int multiCitySelection, int defaultSelection, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 2 keeps the given indexes and sets trip type "R"; mask 15 gives (0, "R",
        // 0, 0).
        this((mask & 1) != 0 ? 0 : selection, (mask & 2) != 0 ? "R" : selectedTripType,
                (mask & 4) != 0 ? 0 : multiCitySelection, (mask & 8) != 0 ? 0 : defaultSelection);
    }

    public CabinData() {
        this(0, null, 0, 0, 15, null);
    }

    /**
     * For type "M" only multiCitySelection changes; for any other type only defaultSelection does,
     * and selection takes the value either way. The stored trip type is not touched, so
     * getSelectedCabin reads whichever slot that field points to. Example: updateSelection(2, "M")
     * on a default object gives selection 2, multiCitySelection 2, defaultSelection 0.
     */
    public final void updateSelection(int selection, String type) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        if (kotlin.jvm.internal.Intrinsics.areEqual(type, (Object) "M")) {
            this.multiCitySelection = selection;
        } else {
            this.defaultSelection = selection;
        }
        this.selection = selection;
    }

    public final CabinData copy(int selection, String selectedTripType, int multiCitySelection, int defaultSelection) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(selectedTripType, "selectedTripType");
        return new CabinData(selection, selectedTripType, multiCitySelection, defaultSelection);
    }

    /**
     * Each set bit in mask keeps the source's field instead of the argument; for example mask 14
     * keeps all but selection, which comes from the argument.
     */
    public static CabinData copy$default(CabinData cabinData, int selection, String selectedTripType, int multiCitySelection, int defaultSelection, int mask, Object marker) {
        if ((mask & 1) != 0) {
            selection = cabinData.selection;
        }
        if ((mask & 2) != 0) {
            selectedTripType = cabinData.selectedTripType;
        }
        if ((mask & 4) != 0) {
            multiCitySelection = cabinData.multiCitySelection;
        }
        if ((mask & 8) != 0) {
            defaultSelection = cabinData.defaultSelection;
        }
        return cabinData.copy(selection, selectedTripType, multiCitySelection, defaultSelection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CabinData) {
                CabinData cabinData = (CabinData) obj;
                if (this.selection == cabinData.selection && kotlin.jvm.internal.Intrinsics.areEqual(this.selectedTripType, (Object) cabinData.selectedTripType) && this.multiCitySelection == cabinData.multiCitySelection && this.defaultSelection == cabinData.defaultSelection) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so (0, "R", 0, 0) hashes to "R".hashCode() *
        // 961.
        int hashCode = Integer.hashCode(this.selection) * 31;
        String selectedTripType = this.selectedTripType;
        return ((((hashCode + (selectedTripType != null ? selectedTripType.hashCode() : 0)) * 31) + Integer.hashCode(this.multiCitySelection)) * 31) + Integer.hashCode(this.defaultSelection);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CabinData(selection=");
        stringBuilder.append(this.selection);
        stringBuilder.append(", selectedTripType=");
        stringBuilder.append(this.selectedTripType);
        stringBuilder.append(", multiCitySelection=");
        stringBuilder.append(this.multiCitySelection);
        stringBuilder.append(", defaultSelection=");
        stringBuilder.append(this.defaultSelection);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This write order (int, string, int, int) must match the creator's read order.
        parcel.writeInt(this.selection);
        parcel.writeString(this.selectedTripType);
        parcel.writeInt(this.multiCitySelection);
        parcel.writeInt(this.defaultSelection);
    }

    public static final class CabinDataCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the reads follow the write order.
            return new CabinData(in.readInt(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new CabinData[size];
        }
    }
}
