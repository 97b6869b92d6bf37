package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils2 {
    /**
     * TimeUnit truncates each unit. Days win when they exceed dayThreshold. With threshold 0, 25
     * hours gives "1d". 90 minutes gives "1h 30m" and 120 gives "2h". Exactly 60 minutes gives
     * "60m" because the check is strictly greater. Negative spans or spans under one second give
     * "".
     */
    public static final String formatDuration(long millis, int dayThreshold) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        if (((long) dayThreshold) < days) {
            return String.valueOf(days) + "d";
        } else if (minutes > 60) {
            long hours = minutes / 60;
            long remainingMinutes = minutes % 60;
            if (remainingMinutes == 0) {
                return String.valueOf(hours) + "h";
            }
            return String.valueOf(hours) + "h " + remainingMinutes + "m";
        } else {
            if (minutes > 0) {
                return String.valueOf(minutes) + "m";
            } else if (seconds > 0) {
                return String.valueOf(seconds) + "s";
            } else {
                return "";
            }
        }
    }

    public static final Date toDate(long millis) {
        return new Date(millis);
    }

    public static final Calendar toCalendar(long millis) {
        return toCalendarAtZeroHours(millis);
    }

    public static final Calendar toCalendarAtZeroHours(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        // 11, 12, 13 and 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The time is
        // truncated to midnight in the default time zone.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        Intrinsics.checkExpressionValueIsNotNull(instance, "instanceAtZeroHrs.apply …dar.MILLISECOND, 0)\n    }");
        return instance;
    }

    public static final String formatInGmt(long timestampMillis, String sdfPattern) {
        Intrinsics.checkParameterIsNotNull(sdfPattern, "sdfPattern");
        // Mask 2 substitutes the default locale, while the time zone is fixed to GMT.
        return DateUtils.asDisplayString$default(toDate(timestampMillis), sdfPattern, (Locale) null, "GMT", 2, (Object) null);
    }
}
