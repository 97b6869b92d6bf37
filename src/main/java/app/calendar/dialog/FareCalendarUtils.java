/*
 * Converts a best-prices reply into low-fare calendar data and formats fare labels from it.
 * buildLowFareData finds the lowest price and the lowest miles across all entries. It then makes
 * one price model per entry, keyed by departure date, flags the lowest ones and shortens long
 * amounts with formatCompactAmount. formatFareLabel later looks up one day's model in that map by
 * a yyyy-MM-dd key and appends either a localized miles label or the currency code.
 */
package app.calendar.dialog;

import app.config.remote.ResourceStore;

import app.flight.model.AirBestPrices;
import app.flight.model.AirBestPricesReply;
import app.flight.model.Currency;
import app.flight.model.PriceOffer;

import app.search.model.LowFareCalendarData;
import app.search.model.PriceModel;

import app.util.DateUtils;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class FareCalendarUtils {
    public static final String formatFareLabel(String type, boolean instantSearch, Date departureDate,
                                               LowFareCalendarData lowFareCalendarData) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(lowFareCalendarData, "lowFareCalendarData");
        // Labels appear only in instant search with a departure date; in every other case the
        // result is an empty string.
        if (instantSearch && departureDate != null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
            String depDate = DateUtils.format(departureDate, "yyyy-MM-dd");
            // A date with no entry, or a map key written in another form, yields an empty amount,
            // so the label becomes a space followed by the suffix, for example " EUR".
            PriceModel priceModel = (PriceModel) lowFareCalendarData.getLowFareList().get(depDate);
            // Any type other than miles, including price, takes the price path.
            if (Intrinsics.areEqual(type, (Object) "miles")) {
                StringBuilder builder = new StringBuilder();
                String miles;
                if (priceModel != null) {
                    String value = priceModel.getMiles();
                    miles = value != null ? value : "";
                } else {
                    miles = "";
                }

                return builder.append(miles).append(" ").append(ResourceStore.Companion.getString("tx_merci_miles"))
                        .toString();
            } else {
                StringBuilder builder = new StringBuilder();
                String price;
                if (priceModel != null) {
                    String value = priceModel.getPrice();
                    price = value != null ? value : "";
                } else {
                    price = "";
                }

                return builder.append(price).append(" ").append(lowFareCalendarData.getCurrency()).toString();
            }
        } else {
            return "";
        }
    }

    public static final LowFareCalendarData buildLowFareData(AirBestPricesReply airBestPricesReply) {
        Intrinsics.checkParameterIsNotNull(airBestPricesReply, "airBestPricesReply");
        List<AirBestPrices> airBestPricesReplyData = airBestPricesReply.getData();
        LowFareCalendarData lowFareCalendarData = new LowFareCalendarData(null, null, null, null, 15, null);
        // The map starts empty and is attached to the result only after a non-empty reply has been
        // processed.
        LinkedHashMap<String, PriceModel> priceModelMap = new LinkedHashMap<>();
        new PriceOffer();
        // An empty reply, or a first entry without total prices, returns the freshly built object
        // untouched.
        if (airBestPricesReplyData.size() <= 0) {
            return lowFareCalendarData;
        } else if (((AirBestPrices) airBestPricesReplyData.get(0)).getPrices().getTotalPrices().size() <= 0) {
            return lowFareCalendarData;
        } else {
            // The first entry's first total price sets the currency and the starting value of both
            // minimums; the currency's decimal places come from the reply's dictionary and default
            // to 0 when the code is absent or has none.
            PriceOffer totalPrices = (PriceOffer) ((AirBestPrices) airBestPricesReplyData.get(0)).getPrices().getTotalPrices().get(0);
            Intrinsics.checkExpressionValueIsNotNull(totalPrices, "airBestPricesReplyData[0].prices.totalPrices[0]");
            Currency currency = (Currency) airBestPricesReply.getDictionaries().getCurrency().get(totalPrices.getCurrencyCode());
            int decimalPlace = 0;
            if (currency != null) {
                Integer decimalPlaces = currency.getDecimalPlaces();
                decimalPlace = decimalPlaces != null ? decimalPlaces.intValue() : 0;
            }

            String currencyCode = totalPrices.getCurrencyCode();
            Intrinsics.checkExpressionValueIsNotNull(currencyCode, "totalPrices.currencyCode");
            lowFareCalendarData.setCurrency(currencyCode);
            lowFareCalendarData.setLowestFare(String.valueOf(totalPrices.getTotal().longValue()));
            lowFareCalendarData.setLowestFareMiles(String.valueOf(((AirBestPrices) airBestPricesReplyData.get(0)).getPrices().getMilesConversion()
                    .getConvertedMiles().getTotal().longValue()));

            Intrinsics.checkExpressionValueIsNotNull(airBestPricesReplyData, "airBestPricesReplyData");
            // Minimums are kept as strings and parsed on each comparison; example: totals of 300,
            // 250 and 410 leave the lowest fare at 250.
            for (AirBestPrices bestPrices : airBestPricesReplyData) {
                long total = ((PriceOffer) bestPrices.getPrices().getTotalPrices().get(0)).getTotal().longValue();
                if (Long.parseLong(lowFareCalendarData.getLowestFare()) > total) {
                    lowFareCalendarData.setLowestFare(String.valueOf(total));
                }
                long miles = bestPrices.getPrices().getMilesConversion().getConvertedMiles().getTotal().longValue();
                if (Long.parseLong(lowFareCalendarData.getLowestFareMiles()) > miles) {
                    lowFareCalendarData.setLowestFareMiles(String.valueOf(miles));
                }
            }

            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(airBestPricesReplyData, 10));

            for (AirBestPrices bestPrices : airBestPricesReplyData) {
                PriceModel priceModel = new PriceModel(null, null, false, 7, null);
                Intrinsics.checkExpressionValueIsNotNull(bestPrices, "it");
                String milesConverted = String.valueOf(bestPrices.getPrices().getMilesConversion().getConvertedMiles().getTotal().longValue());
                PriceOffer firstPrice = (PriceOffer) bestPrices.getPrices().getTotalPrices().get(0);
                Intrinsics.checkExpressionValueIsNotNull(firstPrice, "it.prices.totalPrices[0]");
                String totalPrice = String.valueOf(firstPrice.getTotal().longValue());
                // Compares against the overall minimum, so ties are flagged too and several
                // entries can end up lowest.
                if (Long.parseLong(lowFareCalendarData.getLowestFare()) == Long.parseLong(totalPrice)) {
                    priceModel.setIsLowFare(true);
                }

                // A date is also flagged when its miles equal the lowest miles, even if its price
                // is not the lowest.
                if (Long.parseLong(lowFareCalendarData.getLowestFareMiles()) == Long.parseLong(milesConverted)) {
                    priceModel.setIsLowFare(true);
                }

                StringBuilder decimalPrice = (new StringBuilder()).append(totalPrice);
                Intrinsics.checkExpressionValueIsNotNull(decimalPrice, "StringBuilder().append(price)");
                String formattedPrice;
                // Amounts of more than five digits are shortened; with two decimal places, 123456
                // becomes 1234.56 and then 1.2K, while 12345 becomes 123.45 and stays in full.
                if (totalPrice.length() > 5) {
                    String withDecimals = decimalPrice.insert(decimalPrice.length() - decimalPlace, ".").toString();
                    Intrinsics.checkExpressionValueIsNotNull(withDecimals, "decimalPrice.insert(deci\u2026alPlaces, \".\").toString()");
                    formattedPrice = formatCompactAmount(Double.parseDouble(withDecimals));
                    priceModel.setPrice(formattedPrice);
                } else {
                    String withDecimals = decimalPrice.insert(decimalPrice.length() - decimalPlace, ".").toString();
                    Intrinsics.checkExpressionValueIsNotNull(withDecimals, "decimalPrice.insert(deci\u2026alPlaces, \".\").toString()");
                    formattedPrice = withDecimals;
                    priceModel.setPrice(formattedPrice);
                }

                // Miles carry no decimal point; 250000 becomes 250K, and 25000 stays as it is.
                if (milesConverted.length() > 5) {
                    String formattedMiles = formatCompactAmount(Double.parseDouble(milesConverted));
                    priceModel.setMiles(formattedMiles);
                } else {
                    priceModel.setMiles(milesConverted);
                }

                // The key is the departure date's toString; a repeated date overwrites the earlier
                // model but keeps its first position in the LinkedHashMap.
                String departureDate = bestPrices.getDepartureDate().toString();
                Intrinsics.checkExpressionValueIsNotNull(departureDate, "it.departureDate.toString()");
                priceModelMap.put(departureDate, priceModel);
                results.add(Unit.INSTANCE);
            }

            lowFareCalendarData.setLowFareList(priceModelMap);
            return lowFareCalendarData;
        }
    }

    // Shortens large amounts with a K, M, B or T suffix.
    public static final String formatCompactAmount(double value) {
        // The pattern keeps at most one fraction digit and groups thousands, using the default
        // locale's separators.
        DecimalFormat formatter = new DecimalFormat("#,###.#");
        // Index 0 is a space, so values below 1000 get a trailing space instead of a letter; for
        // example, 999.5 gives "999.5 ".
        String unitName = " KMBT";
        // The cast applies to the logarithm before the division, so the index counts whole groups
        // of thousands. Example: 1234567 has log10 6.09, so the index is 2, and 1234567 / 10^6 =
        // 1.234567, which formats as 1.2 and gets suffix M, giving 1.2M.
        int unitIndex = (int) StrictMath.log10(value) / 3;
        double newValue = value / Math.pow(10.0D, (double) (unitIndex * 3));
        String formatted = formatter.format(newValue);
        Intrinsics.checkExpressionValueIsNotNull(formatted, "formatter.format(value)");
        StringBuilder builder = (new StringBuilder()).append(formatted);
        char unit = unitName.charAt(unitIndex);
        return builder.append(unit).toString();
    }
}
