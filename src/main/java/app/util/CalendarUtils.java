package app.util;

import java.util.Calendar;

/**
 * Calendar helpers of the search dates.
 */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /**
     * Moves the calendar to midnight of its day and returns it.
     */
    public static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
