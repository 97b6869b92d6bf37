package app.voucher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The miles statement shown: the entries grouped by month, then by day. Null until the first
 * activities arrive.
 */
public final class ItemFilter {
    private LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth;

    public ItemFilter(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth) {
        this.milesByMonth = milesByMonth;
    }

    public ItemFilter() {
        this(null);
    }

    /** A set bit 0 in mask leaves the map null. */
    public ItemFilter(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : milesByMonth);
    }

    /** A set bit 0 in mask keeps the filter's map; the copy is a new filter over the same map. */
    public static ItemFilter copy$default(ItemFilter filter, LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth, int mask, Object marker) {
        return new ItemFilter((mask & 1) != 0 ? (filter == null ? null : filter.milesByMonth) : milesByMonth);
    }

    public LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> getMilesByMonth() {
        return milesByMonth;
    }

    public void setMilesByMonth(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> milesByMonth) {
        this.milesByMonth = milesByMonth;
    }

    /** The map under the names the miles screen's readers use. */
    public LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> getActivitiesByMonth() {
        return milesByMonth;
    }

    public void setActivities(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> activities) {
        this.milesByMonth = activities;
    }

    public LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> getItems() {
        return milesByMonth;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemFilter && Objects.equals(milesByMonth, ((ItemFilter) o).milesByMonth);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(milesByMonth);
    }
}
