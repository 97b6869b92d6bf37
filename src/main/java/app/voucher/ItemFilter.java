package app.voucher;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The member's miles statement as the miles screen holds it: activities grouped by month, then by
 * day. Its readers use the map under several names (milesByMonth, activitiesByMonth, items).
 */
public final class ItemFilter {
    private LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth;

    public ItemFilter(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth) {
        this.milesByMonth = milesByMonth;
    }

    public ItemFilter() {
        this(null);
    }

    /** The Java form of a default-argument call: bit 0 of mask leaves the statement empty. */
    public ItemFilter(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : milesByMonth);
    }

    /** A copy; bit 0 of mask keeps the statement of filter. */
    public static ItemFilter copy$default(ItemFilter filter, LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth, int mask, Object marker) {
        return new ItemFilter((mask & 1) != 0 ? filter.milesByMonth : milesByMonth);
    }

    public LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> getMilesByMonth() {
        return milesByMonth;
    }

    public void setMilesByMonth(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth) {
        this.milesByMonth = milesByMonth;
    }

    public LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> getActivitiesByMonth() {
        return milesByMonth;
    }

    public void setActivities(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> activities) {
        this.milesByMonth = activities;
    }

    public LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> getItems() {
        return milesByMonth;
    }
}
