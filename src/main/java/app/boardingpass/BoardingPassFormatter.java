package app.boardingpass;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.util.FeatureFlags;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter;

import java.util.Date;
import java.util.Locale;

/**
 * Formatter for boarding pass UI - handles text formatting and display logic
 */
public final class BoardingPassFormatter {

    /**
     * Builds the cabin tier info string from cabin class and frequent flyer info
     */
    public static final String buildCabinTierInfo(String cabinClass,
                                                  String frequentFlyerInfo,
                                                  String frequentFlyerProgram,
                                                  String frequentFlyerNumber,
                                                  String baggageAllowance) {
        // Example with displayFFTierMBP off: cabin "Economy", program "AB", number "123", baggage
        // "20kg" gives "Economy | AB*123 20kg"; with an empty program it gives "Economy | 123
        // 20kg".
        final StringBuilder cabinTierInfo = new StringBuilder();

        // Cabin class must go in first, because the tier part only adds its " | " separator when
        // the builder already holds something.
        appendCabinClass(cabinTierInfo, cabinClass);
        appendTierInfo(cabinTierInfo, frequentFlyerInfo, frequentFlyerProgram,
                frequentFlyerNumber, baggageAllowance);

        return cabinTierInfo.toString();
    }

    /**
     * Appends frequent flyer tier information based on feature flag
     */
    public static final void appendTierInfo(StringBuilder cabinTierInfo,
                                            String frequentFlyerInfo,
                                            String frequentFlyerProgram,
                                            String frequentFlyerNumber,
                                            String baggageAllowance) {
        // When displayFFTierMBP is enabled, only frequentFlyerInfo is used and program, number and
        // baggage are ignored; when it is disabled, the reverse applies.
        if (FeatureFlags.isEnabled(ResourceStore.Companion.getSetting("displayFFTierMBP"))) {
            if (frequentFlyerInfo != null && frequentFlyerInfo.length() != 0) {
                if (cabinTierInfo.length() > 0) {
                    cabinTierInfo.append(" | ");
                }
                cabinTierInfo.append(frequentFlyerInfo);
            }
        } else {
            // The program has no separator in front, the number gets "*" and the baggage gets a
            // space, and each separator is added only when something comes before it.
            StringBuilder frequentFlyerInfo1 = new StringBuilder();
            appendIfNotEmpty(frequentFlyerInfo1, frequentFlyerProgram);
            appendWithStar(frequentFlyerInfo1, frequentFlyerNumber);
            appendWithSpace(frequentFlyerInfo1, baggageAllowance);

            // If all three parts are null or empty, nothing is appended, not even the separator.
            if (frequentFlyerInfo1.length() > 0) {
                if (cabinTierInfo.length() > 0) {
                    cabinTierInfo.append(" | ");
                }
                cabinTierInfo.append(frequentFlyerInfo1.toString());
            }
        }
    }

    /**
     * Appends cabin class to the tier info if feature flag is enabled
     */
    public static final void appendCabinClass(StringBuilder cabinTierInfo,
                                              String cabinClass) {
        // A null or empty class adds nothing, which leaves the builder empty so the tier part gets
        // no leading separator.
        if ((FeatureFlags.isEnabled(ResourceStore.Companion.getSetting("showCabinClassMBP")))
                && cabinClass != null && cabinClass.length() != 0) {
            cabinTierInfo.append(cabinClass);
        }
    }

    /**
     * Appends a value if it's not empty, preceded by a star separator when the StringBuilder has content
     */
    public static final void appendWithStar(StringBuilder frequentFlyerInfo,
                                            String value) {
        if (value != null && value.length() != 0) {
            if (frequentFlyerInfo.length() > 0) {
                frequentFlyerInfo.append("*");
            }
            frequentFlyerInfo.append(value);
        }
    }

    /**
     * Appends a value if it's not empty, preceded by a space separator when the StringBuilder has content
     */
    public static final void appendWithSpace(StringBuilder frequentFlyerInfo,
                                             String value) {
        if (value != null && value.length() != 0) {
            if (frequentFlyerInfo.length() > 0) {
                frequentFlyerInfo.append(" ");
            }
            frequentFlyerInfo.append(value);
        }
    }

    /**
     * Appends a value if it's not empty
     */
    public static final void appendIfNotEmpty(StringBuilder frequentFlyerInfo, String value) {
        if (value != null && value.length() != 0) {
            frequentFlyerInfo.append(value);
        }
    }

    /**
     * Format date to string using specified format pattern; returns an empty string when there is no date
     */
    public static final String formatDate(Date date, String dateFormat) {
        DisplayDateFormatter dateFormatter = new DisplayDateFormatter(dateFormat, Locale.getDefault());
        if (date != null) {
            String formatForLanguage = dateFormatter.formatForLanguage(date, DeviceInfoHolder.getLanguage());
            // A null result from the formatter also yields an empty string, so callers never get
            // null.
            if (formatForLanguage != null) {
                return formatForLanguage;
            }
        }
        return "";
    }
}
