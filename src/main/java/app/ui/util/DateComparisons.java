package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateComparisons {

    /**
     * return true if both dates are on the same day of the year, ingnoring the time
     */
    public static final boolean isSameDay(Date first, Date second) {
        Intrinsics.checkParameterIsNotNull(first, "first");
        Intrinsics.checkParameterIsNotNull(second, "second");
        // Both dates are formatted as year, month and day in the default time zone. Two instants
        // on the same local calendar day therefore match whatever their times of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyMMdd", Locale.getDefault());
        return Intrinsics.areEqual(sdf.format(first), (Object) sdf.format(second));
    }

    /**
     * returns true if date1 lies between date2 and date3 (in either order), inclusive
     */
    public static final boolean isBetween(Date date1, Date date2, Date date3) {
        Intrinsics.checkParameterIsNotNull(date1, "date1");
        Intrinsics.checkParameterIsNotNull(date2, "date2");
        Intrinsics.checkParameterIsNotNull(date3, "date3");
        // Date.compareTo returns only -1, 0 or 1, so the product cannot overflow. The product is
        // non-negative exactly when date1 lies between the bounds in either order, or equals one
        // of them.
        boolean compare = date1.compareTo(date3) * date2.compareTo(date1) >= 0;
        return compare;
    }
}
