/*
 * Binds a saved flight search to a recent-search card and rewrites parts of the search model for
 * display. Each bind function fills one area of a DHPRecentCard from a SearchData: the first
 * multi-city leg, cabin label, passenger count, airport codes and travel dates. The other
 * functions change the model in place. They set tab titles and airport or leg names from localized
 * resource text and the airport-name table, and split date parts out of the departure and arrival
 * times in the search's time zone. isMultiCity is true only when the selected tab is "M" and there
 * is at least one leg, which is the case bindMultiCity needs.
 */
package app.checkin;

import android.view.View;
import android.widget.TextView;

import app.config.SearchManagement;
import app.config.remote.ResourceStore;
import app.search.model.AirportData;
import app.search.model.CabinData;
import app.search.model.DateSearchState;
import app.search.model.FlightSegment;
import app.search.model.SearchData;
import app.search.model.TabViewObject;
import app.search.model.TripTypeList;
import app.util.DateUtils;
import app.util.FeatureFlags;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter;
import com.dalrotia.mdp.dhpPage.dhprecentsearchcard.DHPRecentCard;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class RecentSearchUiKt {
    /**
     * Shows only the first leg's codes and date and sums up the rest as a count. The list must
     * hold at least one leg, since get(0) throws on an empty list.
     */
    public static final void bindMultiCity(DHPRecentCard setMultiCityUI, SearchData data) {
        Intrinsics.checkParameterIsNotNull(setMultiCityUI, "$this$setMultiCityUI");
        Intrinsics.checkParameterIsNotNull(data, "data");
        FlightSegment segment = (FlightSegment) data.getMultiCitySegments().get(0);
        setMultiCityUI.getDhpSourceCityText().setText(segment.getDepartureCode());
        setMultiCityUI.getDhpDestinationCityText().setText(segment.getArrivalCode());
        TextView journeyDateDetailsText = setMultiCityUI.getJourneyDateDetailsText();
        Date date = segment.getDepartureDate();
        // A leg with no departure date clears the date text.
        journeyDateDetailsText.setText(date != null ? DateUtils.formatDateTime(date, "EEE, d MMM", null, null, 6, null) : null);
        // The counter shows the legs after the first, e.g. three legs put "2" into the localized
        // multi-city text. With one leg the counter is hidden.
        if (data.getMultiCitySegments().size() > 1) {
            setMultiCityUI.getCityCountView().setVisibility(View.VISIBLE);
            String remainingCityCount = FeatureFlags.formatArgs(ResourceStore.instance.getText("tx_merciapps_tripcard_multicity"), CollectionsKt.listOf(new String[]{String.valueOf(data.getMultiCitySegments().size() - 1)}));
            setMultiCityUI.getCityCountView().setText(remainingCityCount);
            // Returning here keeps the counter from being hidden below.
            return;
        }
        setMultiCityUI.getCityCountView().setVisibility(View.GONE);
    }

    public static final void bindCabinClass(DHPRecentCard setRecentSearchCabinClass, SearchData data) {
        Intrinsics.checkParameterIsNotNull(setRecentSearchCabinClass, "$this$setRecentSearchCabinClass");
        Intrinsics.checkParameterIsNotNull(data, "data");
        CabinData cabinData = data.getCabinData();
        // When the appHideCabinClass parameter is enabled, the cabin text and its separator are
        // hidden and no label is set. Otherwise only the label is written and visibility is left
        // as it is.
        if (FeatureFlags.isEnabled(ResourceStore.instance.getParameter("appHideCabinClass"))) {
            setRecentSearchCabinClass.getFareFamilyText().setVisibility(View.GONE);
            setRecentSearchCabinClass.getVerticalSeparator2().setVisibility(View.GONE);
            return;
        }
        setRecentSearchCabinClass.getFareFamilyText().setText(cabinData.getSelectedCabin().getLabel());
    }

    public static final void bindPaxCount(DHPRecentCard setRecentSearchPaxCount, SearchData data) {
        Intrinsics.checkParameterIsNotNull(setRecentSearchPaxCount, "$this$setRecentSearchPaxCount");
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Shows the total passenger count as plain digits.
        setRecentSearchPaxCount.getPaxCount().setText(String.valueOf(data.getPaxInfo().getTotalCount()));
    }

    public static final void bindCityCodes(DHPRecentCard setRecentSearchSourceAndDestinationCityCodes, SearchData data) {
        Intrinsics.checkParameterIsNotNull(setRecentSearchSourceAndDestinationCityCodes, "$this$setRecentSearchSourceAndDestinationCityCodes");
        Intrinsics.checkParameterIsNotNull(data, "data");
        setRecentSearchSourceAndDestinationCityCodes.getDhpSourceCityText().setText(data.getAirportData().getDepartureCode());
        setRecentSearchSourceAndDestinationCityCodes.getDhpDestinationCityText().setText(data.getAirportData().getArrivalCode());
    }

    public static final void bindTravelDates(DHPRecentCard setRecentSearchTravelDates, SearchData data) {
        Intrinsics.checkParameterIsNotNull(setRecentSearchTravelDates, "$this$setRecentSearchTravelDates");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        // Dates use the device locale but the search's own time zone, so the shown day is the day
        // in that zone, not on the device.
        DisplayDateFormatter displayDateFormatter = new DisplayDateFormatter("EEE, d MMM", locale);
        DateSearchState dateSearchData = data.getDateData();
        displayDateFormatter.setTimeZoneId((String) dateSearchData.getTimeZoneInfo().getId());
        // Departure and arrival times are epoch milliseconds. Departure alone is shown first and
        // is replaced below by a range when a return applies.
        Date departDate = new Date(dateSearchData.getDepTime());
        setRecentSearchTravelDates.getJourneyDateDetailsText().setText(displayDateFormatter.formatDate(departDate));
        // A return date is shown only for trips that are not one-way ("O").
        if ((dateSearchData.getReturnDate().length() > 0) && (!Intrinsics.areEqual(dateSearchData.getTripType(), (Object) "O"))) {
            // The range's second date comes from the arrival time; the return date string is only
            // checked for being non-empty.
            Date returnDate = new Date(dateSearchData.getArrTime());
            TextView journeyDateDetailsText = setRecentSearchTravelDates.getJourneyDateDetailsText();
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] parts = {displayDateFormatter.formatDate(departDate), " - ", displayDateFormatter.formatDate(returnDate)};
            // Produces "departure - return", with both parts in the same format.
            String dateRange = String.format("%s%s%s", Arrays.copyOf(parts, parts.length));
            Intrinsics.checkExpressionValueIsNotNull(dateRange, "java.lang.String.format(format, *args)");
            journeyDateDetailsText.setText(dateRange);
        }
    }

    public static final void localizeTripTypes(SearchData data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        TripTypeList tripTypes = data.getTripTypes();
        // Tabs are retitled by position: the first is round trip, the second one way, the third
        // multi-city. With fewer than two tabs nothing changes.
        if (tripTypes.getTabs().size() > 1) {
            ((TabViewObject) tripTypes.getTabs().get(0)).setTitle(ResourceStore.instance.getText("tx_merci_text_tt_round_trip"));
            ((TabViewObject) tripTypes.getTabs().get(1)).setTitle(ResourceStore.instance.getText("tx_merci_text_tt_one_way"));
            // The third title is set only when such a tab exists and the siteAllowMulticity
            // parameter is enabled.
            if (tripTypes.getTabs().size() > 2 && FeatureFlags.isEnabled(ResourceStore.instance.getParameter("siteAllowMulticity"))) {
                ((TabViewObject) tripTypes.getTabs().get(2)).setTitle(ResourceStore.instance.getText("tx_merci_multiCity"));
            }
        }
    }

    /**
     * Writes the day name, two-digit day, short month and four-digit year of both the arrival and
     * departure times into the search's date state, using its time zone and the default locale.
     * For example, the fifth day of a month gives "05" for the day.
     */
    public static final void formatFlightDates(SearchData data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", Locale.getDefault());
        SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.getDefault());
        DateSearchState dateData = data.getDateData();
        // TimeZone.getTimeZone returns GMT for an ID it cannot resolve, so an unknown zone formats
        // in GMT without any error.
        TimeZone tz = TimeZone.getTimeZone((String) dateData.getTimeZoneInfo().getId());
        dayFormatter.setTimeZone(tz);
        dateFormatter.setTimeZone(tz);
        monthFormatter.setTimeZone(tz);
        yearFormatter.setTimeZone(tz);
        // Each format call gets the epoch-millisecond value boxed as a Long, which DateFormat
        // accepts as a Number.
        dateData.setArrDay(String.valueOf(dayFormatter.format(Long.valueOf(dateData.getArrTime()))));
        dateData.setDepDay(String.valueOf(dayFormatter.format(Long.valueOf(dateData.getDepTime()))));
        String arrDate = dateFormatter.format(Long.valueOf(dateData.getArrTime()));
        Intrinsics.checkExpressionValueIsNotNull(arrDate, "dateFormatter.format(arrTime)");
        dateData.setArrDate(arrDate);
        String depDate = dateFormatter.format(Long.valueOf(dateData.getDepTime()));
        Intrinsics.checkExpressionValueIsNotNull(depDate, "dateFormatter.format(depTime)");
        dateData.setDepDate(depDate);
        String arrMonth = monthFormatter.format(Long.valueOf(dateData.getArrTime()));
        Intrinsics.checkExpressionValueIsNotNull(arrMonth, "monthFormatter.format(arrTime)");
        dateData.setArrMonth(arrMonth);
        String depMonth = monthFormatter.format(Long.valueOf(dateData.getDepTime()));
        Intrinsics.checkExpressionValueIsNotNull(depMonth, "monthFormatter.format(depTime)");
        dateData.setDepMonth(depMonth);
        String arrYear = yearFormatter.format(Long.valueOf(dateData.getArrTime()));
        Intrinsics.checkExpressionValueIsNotNull(arrYear, "yearFormatter.format(arrTime)");
        dateData.setArrYear(arrYear);
        String depYear = yearFormatter.format(Long.valueOf(dateData.getDepTime()));
        Intrinsics.checkExpressionValueIsNotNull(depYear, "yearFormatter.format(depTime)");
        dateData.setDepYear(depYear);
    }

    public static final boolean isMultiCity(SearchData data) {
        Intrinsics.checkParameterIsNotNull(data, "$this$isMultiCity");
        // Requires both the "M" trip-type code on the selected tab and at least one leg, which is
        // the condition bindMultiCity relies on for get(0).
        if (!Intrinsics.areEqual(data.getTripTypes().getSelectedTab().getCode(), (Object) "M") || data.getMultiCitySegments().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Looks each airport code up in the shared name table. A code with no name or an empty name
     * gets the generic label and "select" texts, while a found name replaces only the name and
     * keeps the current label.
     */
    public static final void localizeAirportLabels(AirportData updateLanguageBasedAirportData) {
        Intrinsics.checkParameterIsNotNull(updateLanguageBasedAirportData, "$this$updateLanguageBasedAirportData");
        CharSequence charSequence = (CharSequence) SearchManagement.instance.getAirportNames().get(updateLanguageBasedAirportData.getDepartureCode());
        // Starts true and is cleared only when the arrival code has a non-empty name.
        boolean arrivalMissing = true;
        if (charSequence == null || charSequence.length() == 0) {
            updateLanguageBasedAirportData.setDepartureLabel(ResourceStore.instance.getText("tx_merciapps_departure"));
            updateLanguageBasedAirportData.setDepartureName(ResourceStore.instance.getText("tx_merciapps_select"));
        } else {
            String str = (String) SearchManagement.instance.getAirportNames().get(updateLanguageBasedAirportData.getDepartureCode());
            if (str != null) {
                Intrinsics.checkExpressionValueIsNotNull(str, "this");
                updateLanguageBasedAirportData.setDepartureName(str);
            }
        }
        CharSequence charSequence2 = (CharSequence) SearchManagement.instance.getAirportNames().get(updateLanguageBasedAirportData.getArrivalCode());
        if (charSequence2 != null && charSequence2.length() != 0) {
            arrivalMissing = false;
        }
        if (arrivalMissing) {
            updateLanguageBasedAirportData.setArrivalLabel(ResourceStore.instance.getText("tx_merciapps_arrival"));
            updateLanguageBasedAirportData.setArrivalName(ResourceStore.instance.getText("tx_merciapps_select"));
            return;
        }
        String str2 = (String) SearchManagement.instance.getAirportNames().get(updateLanguageBasedAirportData.getArrivalCode());
        if (str2 != null) {
            Intrinsics.checkExpressionValueIsNotNull(str2, "this");
            updateLanguageBasedAirportData.setArrivalName(str2);
        }
    }

    /**
     * For each leg, an empty code gets a placeholder name. A known code gets the part of its name
     * before the first comma, e.g. "Name, Rest" gives "Name", and an unknown code keeps the
     * current name.
     */
    public static final void localizeMultiCityData(ArrayList<FlightSegment> updateLanguageBasedMultiCityData) {
        Intrinsics.checkParameterIsNotNull(updateLanguageBasedMultiCityData, "$this$updateLanguageBasedMultiCityData");
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(updateLanguageBasedMultiCityData, 10));
        for (FlightSegment flight : updateLanguageBasedMultiCityData) {
            if (flight.getDepartureCode().length() == 0) {
                flight.setDepartureName(ResourceStore.instance.getText("tx_merci_from"));
            } else {
                String str2 = (String) SearchManagement.instance.getAirportNames().get(flight.getDepartureCode());
                if (str2 != null) {
                    Intrinsics.checkExpressionValueIsNotNull(str2, "this");
                    flight.setDepartureName((String) StringsKt.split(str2, new String[]{","}, false, 0).get(0));
                }
            }
            if (flight.getArrivalCode().length() == 0) {
                flight.setArrivalName(ResourceStore.instance.getText("tx_merci_text_tt_to_dest"));
            } else {
                String str3 = (String) SearchManagement.instance.getAirportNames().get(flight.getArrivalCode());
                if (str3 != null) {
                    Intrinsics.checkExpressionValueIsNotNull(str3, "this");
                    flight.setArrivalName((String) StringsKt.split(str3, new String[]{","}, false, 0).get(0));
                }
            }
            Unit unit = null;
            Date date = flight.getDepartureDate();
            if (date != null) {
                // Uses the pattern "dd MMM yyyy, EEEE"; a leg with no departure date keeps its old
                // display date.
                flight.setDisplayDate(DateUtils.formatDate(date, "dd MMM yyyy, EEEE", (Locale) null, 2, (Object) null));
                unit = Unit.INSTANCE;
            }
            destination.add(unit);
        }
    }
}
