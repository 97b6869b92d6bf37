/*
 * Date and duration formatting helpers. Pattern formatting goes through asString, which builds a
 * fresh SimpleDateFormat for each call, while display formatting goes through DisplayDateFormatter
 * with an optional time zone. The $default variants fill in each parameter whose bit is set in the
 * mask, and formatDate and formatDateTime forward to them unchanged. Spans between two dates
 * become short strings such as "3d" or "1h 30m" through formatDuration.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {

    /** The day in the form FeatureFlags.toDate reads back ("dd MMM yyyy", English). */
    public static String format(Date date) {
        return asString(date, "dd MMM yyyy", Locale.ENGLISH);
    }

    /**
     * Uses the JVM default locale, which AndroidUtils.updateDefaultLocale sets.
     */
    public static String format(Date date, String pattern) {
        return asString(date, pattern, Locale.getDefault());
    }
    /**
     * Computes date minus date2 with threshold 0, so any span of one whole day or more prints as
     * days.
     */
    public static final String differenceFrom(Date date, Date date2) {
        Intrinsics.checkParameterIsNotNull(date, "$this$differenceFrom");
        Intrinsics.checkParameterIsNotNull(date2, "date2");
        return formatDuration(date.getTime() - date2.getTime(), 0);
    }

    /**
     * Threshold 1 keeps a span of exactly one day in hours: 24 hours gives "24h" here but "1d"
     * from differenceFrom.
     */
    public static final String differenceFromTripDate(Date date, Date date2) {
        Intrinsics.checkParameterIsNotNull(date, "$this$differenceFromTripDate");
        Intrinsics.checkParameterIsNotNull(date2, "date2");
        return formatDuration(date.getTime() - date2.getTime(), 1);
    }

    /**
     * Bit 1 of mask replaces sdfPattern with "yyyyMMdd", and bit 2 replaces locale with the
     * default. With mask 3 both passed values are ignored, so nulls can be passed for them.
     */
    public static String asString$default(Date date, String sdfPattern, Locale locale, int mask, Object unused) {
        if ((mask & 1) != 0) {
            sdfPattern = "yyyyMMdd";
        }
        if ((mask & 2) != 0) {
            Locale defaultLocale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(defaultLocale, "Locale.getDefault()");
            locale = defaultLocale;
        }
        return asString(date, sdfPattern, locale);
    }

    public static final String asString(Date date, String sdfPattern, Locale locale) {
        Intrinsics.checkParameterIsNotNull(date, "$this$asString");
        Intrinsics.checkParameterIsNotNull(sdfPattern, "sdfPattern");
        Intrinsics.checkParameterIsNotNull(locale, "locale");
        // A new SimpleDateFormat on each call means that non-thread-safe class is never shared
        // between threads.
        String format = new SimpleDateFormat(sdfPattern, locale).format(date);
        Intrinsics.checkExpressionValueIsNotNull(format, "dateFormat.format(this)");
        return format;
    }

    /**
     * Mask bits work as in asString$default, plus bit 4 for timeZone; the defaults are "dd MMM
     * yyyy", the default locale and an empty zone.
     */
    public static String asDisplayString$default(Date date, String sdfPattern, Locale locale, String timeZone, int mask, Object unused) {
        if ((mask & 1) != 0) {
            sdfPattern = "dd MMM yyyy";
        }
        if ((mask & 2) != 0) {
            Locale defaultLocale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(defaultLocale, "Locale.getDefault()");
            locale = defaultLocale;
        }
        if ((mask & 4) != 0) {
            timeZone = "";
        }
        return asDisplayString(date, sdfPattern, locale, timeZone);
    }

    public static final String asDisplayString(Date date, String sdfPattern, Locale locale, String timeZone) {
        Intrinsics.checkParameterIsNotNull(date, "$this$asDisplayString");
        Intrinsics.checkParameterIsNotNull(sdfPattern, "sdfPattern");
        Intrinsics.checkParameterIsNotNull(locale, "locale");
        Intrinsics.checkParameterIsNotNull(timeZone, "timeZone");
        DisplayDateFormatter displayDateFormatter = new DisplayDateFormatter(sdfPattern, locale);
        // An empty timeZone leaves the formatter's zone unset.
        if (timeZone.length() > 0) {
            displayDateFormatter.setTimeZone(timeZone);
        }
        return displayDateFormatter.format(date);
    }

    /** The span from date2 to date under the name the trip cards use (see differenceFrom). */
    public static final String formatTimeSpan(Date date, Date date2) {
        return differenceFrom(date, date2);
    }

    /** The $default-shaped names the recent-search cards call. */
    public static String formatDateTime(Date date, String sdfPattern, Locale locale, String timeZone, int mask, Object unused) {
        return asDisplayString$default(date, sdfPattern, locale, timeZone, mask, unused);
    }

    public static String formatDate(Date date, String sdfPattern, Locale locale, int mask, Object unused) {
        return asString$default(date, sdfPattern, locale, mask, unused);
    }

    /**
     * Checks run in order. More whole days than dayThreshold gives "Nd". Over 60 minutes gives
     * hours, with minutes only when it is not a whole hour, so 90 minutes is "1h 30m" and 120 is
     * "2h". Then come minutes, then seconds. Exactly 60 minutes prints "60m". Under one second, or
     * a negative span, gives an empty string.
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
        // Same as toCalendarAtZeroHours: the time of day is dropped, not kept.
        return toCalendarAtZeroHours(millis);
    }

    public static final Calendar toCalendarAtZeroHours(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result is
        // midnight of that day in the default time zone.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        Intrinsics.checkExpressionValueIsNotNull(instance, "instanceAtZeroHrs.apply …dar.MILLISECOND, 0)\n    }");
        return instance;
    }

    public static final String formatInGmt(long timestampMillis, String sdfPattern) {
        Intrinsics.checkParameterIsNotNull(sdfPattern, "sdfPattern");
        // Mask 2 replaces the null locale with the default; sdfPattern and "GMT" are kept as
        // given.
        return asDisplayString$default(toDate(timestampMillis), sdfPattern, (Locale) null, "GMT", 2, (Object) null);
    }
}
