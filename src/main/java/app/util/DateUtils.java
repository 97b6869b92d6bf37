package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {

    /** The day in the form FeatureFlags.toDate reads back ("dd MMM yyyy", English). */
    public static String format(Date date) {
        return asString(date, "dd MMM yyyy", Locale.ENGLISH);
    }

    public static String format(Date date, String pattern) {
        return asString(date, pattern, Locale.getDefault());
    }
    /**
     * Uses threshold 0, so any span of one full day or more is shown in days.
     */
    public static final String differenceFrom(Date date, Date date2) {
        Intrinsics.checkParameterIsNotNull(date, "$this$differenceFrom");
        Intrinsics.checkParameterIsNotNull(date2, "date2");
        return DateUtils2.formatDuration(date.getTime() - date2.getTime(), 0);
    }

    /**
     * Uses threshold 1, so days appear only from two full days. For example, 25 hours shows as
     * "25h".
     */
    public static final String differenceFromTripDate(Date date, Date date2) {
        Intrinsics.checkParameterIsNotNull(date, "$this$differenceFromTripDate");
        Intrinsics.checkParameterIsNotNull(date2, "date2");
        return DateUtils2.formatDuration(date.getTime() - date2.getTime(), 1);
    }

    /**
     * Bit 1 of mask replaces the pattern with "yyyyMMdd", and bit 2 replaces the locale with the
     * default. A value passed in a masked slot is ignored.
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
        // A new formatter is made on each call, so no SimpleDateFormat (which is not thread-safe)
        // is shared between threads.
        String format = new SimpleDateFormat(sdfPattern, locale).format(date);
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "dateFormat.format(this)");
        return format;
    }

    /**
     * The mask bits default the pattern to "dd MMM yyyy", the locale to the default, and the time
     * zone to empty.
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
        // An empty time zone leaves the formatter's own zone unchanged.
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
}
