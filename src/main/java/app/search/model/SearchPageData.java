/*
 * Holds an ArrayList of TabViewObject, departure and arrival codes with their descriptions, two
 * ints (departureUIOffsetDate and returnDayRange), two booleans and a recentSearchCount. No
 * setters exist, so values are fixed at construction except through the list that getTripTypeList
 * hands out. equals and hashCode cover all ten fields and compare tabs through
 * TabViewObject.equals. getRouteBanner reads configuration held outside this object.
 */
package app.search.model;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchPageData {
    private ArrayList<TabViewObject> tripTypeList;
    private String depCode;
    private String depDesc;
    private String arrCode;
    private String arrDesc;
    private int departureUIOffsetDate;
    private int returnDayRange;
    private boolean displaySearchFlexDates;
    private boolean flexDateChecked;
    private int recentSearchCount;

    public final ArrayList<TabViewObject> getTripTypeList() {
        // Returns the stored ArrayList, not a copy; adding or changing tabs through it changes
        // this object's equals and hashCode.
        return this.tripTypeList;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public SearchPageData(ArrayList tripTypeList, String depCode, String depDesc, String arrCode, String arrDesc, int departureUIOffsetDate, int returnDayRange, boolean displaySearchFlexDates, boolean flexDateChecked, int recentSearchCount, int mask, DefaultConstructorMarker marker) {
        // Defaults are an empty list, empty codes and descriptions, 0 for both offsets and false
        // for both flags. recentSearchCount is the one nonzero default at 5, so e.g. mask 512
        // alone replaces only recentSearchCount with 5.
        this((mask & 1) != 0 ? new ArrayList() : tripTypeList, (mask & 2) != 0 ? "" : depCode,
                (mask & 4) != 0 ? "" : depDesc, (mask & 8) != 0 ? "" : arrCode, (mask & 16) != 0 ? "" : arrDesc,
                (mask & 32) != 0 ? 0 : departureUIOffsetDate, (mask & 64) != 0 ? 0 : returnDayRange,
                (mask & 128) != 0 ? false : displaySearchFlexDates, (mask & 256) != 0 ? false : flexDateChecked,
                (mask & 512) != 0 ? 5 : recentSearchCount);
    }

    /**
     * Kotlin's checks throw if any of the five reference arguments is null; the ints take any
     * value, including negatives.
     */
    public SearchPageData(ArrayList<TabViewObject> tripTypeList, String depCode, String depDesc, String arrCode, String arrDesc, int departureUIOffsetDate, int returnDayRange, boolean displaySearchFlexDates, boolean flexDateChecked, int recentSearchCount) {
        Intrinsics.checkParameterIsNotNull(tripTypeList, "tripTypeList");
        Intrinsics.checkParameterIsNotNull(depCode, "depCode");
        Intrinsics.checkParameterIsNotNull(depDesc, "depDesc");
        Intrinsics.checkParameterIsNotNull(arrCode, "arrCode");
        Intrinsics.checkParameterIsNotNull(arrDesc, "arrDesc");
        this.tripTypeList = tripTypeList;
        this.depCode = depCode;
        this.depDesc = depDesc;
        this.arrCode = arrCode;
        this.arrDesc = arrDesc;
        this.departureUIOffsetDate = departureUIOffsetDate;
        this.returnDayRange = returnDayRange;
        this.displaySearchFlexDates = displaySearchFlexDates;
        this.flexDateChecked = flexDateChecked;
        this.recentSearchCount = recentSearchCount;
    }

    public SearchPageData() {
        // Mask 1023 covers all ten bits, so the 0 passed for recentSearchCount is replaced: a new
        // instance has recentSearchCount 5 and every other field empty, 0 or false.
        this(null, null, null, null, null, 0, 0, false, false, 0, 1023, null);
    }

    public final String getDepCode() {
        return this.depCode;
    }

    public final String getDepDesc() {
        return this.depDesc;
    }

    public final String getArrCode() {
        return this.arrCode;
    }

    public final String getArrDesc() {
        return this.arrDesc;
    }

    public final int getDepartureUIOffsetDate() {
        return this.departureUIOffsetDate;
    }

    public final int getReturnDayRange() {
        return this.returnDayRange;
    }

    public final boolean getDisplaySearchFlexDates() {
        return this.displaySearchFlexDates;
    }

    public final boolean getFlexDateChecked() {
        return this.flexDateChecked;
    }

    public final int getRecentSearchCount() {
        return this.recentSearchCount;
    }

    /** The route banner of the search configuration, which the calendar ranges of this page carry. */
    public final org.json.JSONObject getRouteBanner() {
        // The banner is not stored in this object and takes no part in equals, hashCode or
        // toString.
        return app.config.SearchManagement.instance.getRouteBanner();
    }

    public String toString() {
        return "SearchPageRes(tripTypeList=" + this.tripTypeList + ", depCode=" + this.depCode + ", depDesc=" + this.depDesc + ", arrCode=" + this.arrCode + ", arrDesc=" + this.arrDesc + ", departureUIOffsetDate=" + this.departureUIOffsetDate + ", returnDayRange=" + this.returnDayRange + ", displaySearchFlexDates=" + this.displaySearchFlexDates + ", flexDateChecked=" + this.flexDateChecked + ", recentSearchCount=" + this.recentSearchCount + ")";
    }

    @Override
    public int hashCode() {
        // Folds the ten fields with multiplier 31 in constructor order. The list's hash comes from
        // ArrayList.hashCode over its elements, so each tab contributes only its type and title.
        ArrayList<TabViewObject> list = this.tripTypeList;
        int result = (list != null ? list.hashCode() : 0) * 31;
        String value = this.depCode;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.depDesc;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.arrCode;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.arrDesc;
        result = (((result + (value != null ? value.hashCode() : 0)) * 31 + Integer.hashCode(this.departureUIOffsetDate)) * 31 + Integer.hashCode(this.returnDayRange)) * 31;
        result = (result + (this.displaySearchFlexDates ? 1 : 0)) * 31;
        // Integer.hashCode returns the int itself, so a recentSearchCount of 5 adds 5 at the end.
        return (result + (this.flexDateChecked ? 1 : 0)) * 31 + Integer.hashCode(this.recentSearchCount);
    }

    @Override
    public boolean equals(Object other) {
        // Identity gives true, and null or another class gives false. The tab lists are compared
        // element by element, so tabs that differ only in index, additionalInfo or isDisabled
        // still count as equal.
        if (this != other) {
            if (other instanceof SearchPageData) {
                SearchPageData data = (SearchPageData) other;
                if (Intrinsics.areEqual(this.tripTypeList, data.tripTypeList) && Intrinsics.areEqual(this.depCode, data.depCode) && Intrinsics.areEqual(this.depDesc, data.depDesc) && Intrinsics.areEqual(this.arrCode, data.arrCode) && Intrinsics.areEqual(this.arrDesc, data.arrDesc) && this.departureUIOffsetDate == data.departureUIOffsetDate && this.returnDayRange == data.returnDayRange && this.displaySearchFlexDates == data.displaySearchFlexDates && this.flexDateChecked == data.flexDateChecked && this.recentSearchCount == data.recentSearchCount) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
