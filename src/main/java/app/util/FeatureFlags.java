package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.config.remote.ResourceStore;

/**
 * Converters the app uses on its configuration values and texts: "true" flags, numbers, dates,
 * "{0}"-style templates, drawables by name and the layout direction.
 */
public final class FeatureFlags {
    private static final String DEFAULT_DATE_PATTERN = "dd MMM yyyy";

    private FeatureFlags() {
    }

    /** The in-app rating prompt, switched on by the "enableRating" setting. */
    public static final class Holder {
        private Holder() {
        }

        public static boolean isEnabled() {
            return FeatureFlags.isEnabled(ResourceStore.getSetting("enableRating"));
        }
    }

    /** Only "true" in any case, around spaces, switches a feature on. */
    public static boolean isEnabled(String value) {
        return value != null && "true".equalsIgnoreCase(value.trim());
    }

    /** As isEnabled, with defaultValue when the setting is missing or empty. */
    public static boolean isEnabled(String value, boolean defaultValue) {
        return value == null || value.trim().isEmpty() ? defaultValue : isEnabled(value);
    }

    public static boolean isTrue(String value) {
        return isEnabled(value);
    }

    public static boolean parseFlag(String value) {
        return isEnabled(value);
    }

    /** An empty or missing value gives the default. */
    public static boolean isFeatureEnabled(String value, boolean defaultValue) {
        return value == null || value.trim().isEmpty() ? defaultValue : isEnabled(value);
    }

    /** The whole number the text holds, or 0. */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getValue(String value) {
        return parseInt(value);
    }

    public static int intValue(String value) {
        return parseInt(value);
    }

    public static int toNumber(String value) {
        return parseInt(value);
    }

    /** Miles may be written with thousands separators. */
    public static int parseMiles(String value) {
        return value == null ? 0 : parseInt(value.replace(",", "").replace(".", ""));
    }

    /** A version such as "2.10.3" as the number its digits form (2103); 0 when it has none. */
    public static int parseVersion(String version) {
        return version == null ? 0 : parseInt(version.replaceAll("[^0-9]", ""));
    }

    public static double toDouble(String value) {
        if (value == null) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /** The pax type code the server uses, as the list gives it, in upper case. */
    public static String mapPaxType(String value) {
        return value == null ? "" : value.trim().toUpperCase(Locale.ENGLISH);
    }

    /** Replaces "{0}", "{1}" ... in the template by the arguments in order. */
    public static String format(String template, List<?> args) {
        String result = template == null ? "" : template;
        for (int i = 0; args != null && i < args.size(); i++) {
            result = result.replace("{" + i + "}", String.valueOf(args.get(i)));
        }
        return result;
    }

    public static String formatLabel(String template, List<?> args) {
        return format(template, args);
    }

    public static String formatTemplate(String template, List<?> args) {
        return format(template, args);
    }

    public static String formatString(String template, List<?> args) {
        return format(template, args);
    }

    public static String formatMessage(String template, List<?> args) {
        return format(template, args);
    }

    public static String formatArgs(String template, List<?> args) {
        return format(template, args);
    }

    /** Trims and joins runs of spaces into one. */
    public static String clean(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    public static String toDisplayText(String text) {
        return clean(text);
    }

    public static String getText(String key) {
        return ResourceStore.getString(key);
    }

    public static String getConfig(String key) {
        return ResourceStore.getConfig(key);
    }

    /** The date the text holds in the pattern ("dd MMM yyyy" by default), or null. */
    public static Date parseDate(String date, String pattern, Locale locale) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern == null ? DEFAULT_DATE_PATTERN : pattern,
                    locale == null ? Locale.ENGLISH : locale).parse(date);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Date parseDate(String date, String pattern) {
        return parseDate(date, pattern, null);
    }

    public static Date parseDate(String date) {
        return parseDate(date, null, null);
    }

    public static Date parseDate(String date, String pattern, Locale locale, int mask, Object marker) {
        return parseDate(date, pattern, locale);
    }

    public static Date parseDate(String date, SimpleDateFormat format, Locale locale, int mask, Object marker) {
        return format == null ? parseDate(date, null, locale) : parseDate(date, format.toPattern(), locale);
    }

    public static Date parseDate$default(String date, Object pattern, Object locale, int mask, Object marker) {
        return parseDate(date, (String) null, null);
    }

    public static Date toDate(String date) {
        return parseDate(date);
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /** The date rewritten from one pattern to another, or null when it doesn't parse. */
    public static String convertDate(String date, String fromPattern, String toPattern) {
        Date parsed = parseDate(date, fromPattern);
        return parsed == null ? null : new SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed);
    }

    public static String convertDate(String date, String fromPattern) {
        return convertDate(date, fromPattern, DEFAULT_DATE_PATTERN);
    }

    /** The drawable resource of that name, or null when there is none. */
    public static Drawable getDrawableByName(String name, Context context) {
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static Drawable loadDrawable(String name, Context context) {
        return getDrawableByName(name, context);
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The ISO language of an app language code ("GB" gives "en"); other codes in lower case. */
    public static String languageCode(String language) {
        if (language == null || language.isEmpty()) {
            return "en";
        }
        switch (language.toUpperCase(Locale.ENGLISH)) {
            case "GB":
            case "US":
            case "IN":
                return "en";
            default:
                return language.toLowerCase(Locale.ENGLISH);
        }
    }

    public static Locale toLocale(String language) {
        return new Locale(languageCode(language));
    }

    public static Locale parseLocale(String language) {
        return toLocale(language);
    }
}
