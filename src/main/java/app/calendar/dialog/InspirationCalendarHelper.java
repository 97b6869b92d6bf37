package app.calendar.dialog;

import android.content.Context;

import api.AirCalendarApi;
import app.flight.model.AirBestPricesItinerary;
import app.flight.model.AirBestPricesReply;
import app.flight.model.AirBestPricesTripDetails;
import app.flight.model.FrequentFlyer;
import app.flight.model.InspirationAirCalendarRequest;
import app.flight.model.SearchPreferences;
import app.flight.model.SearchRequest;
import app.flight.model.Traveler2;
import app.network.ApiKeyHeaderLoader;
import app.util.DateUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import sdk.SdkClient;

/**
 * Helper class that handles the API call for the Inspiration Calendar
 *
 */
public final class InspirationCalendarHelper {

    public static final InspirationCalendarHelper INSTANCE = new InspirationCalendarHelper();
    /**
     * Shared by every call. Each fetch overwrites it, so a second fetch made before the first
     * reply arrives replaces the first caller's callback.
     */
    private static Function2<? super AirBestPricesReply, ? super Boolean, Unit> callback;
    private static final SdkClient dapiHelper;

    private InspirationCalendarHelper() {
    }

    static {
        // Runs once when the class is first used. Every request reuses this one SdkClient.
        SdkClient sdkClientInstance = SdkClient.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(sdkClientInstance, "DapiHelper.getInstance()");
        dapiHelper = sdkClientInstance;
    }

    /**
     * Gives the response callback access to the stored result callback.
     */
    public static final Function2 getCallback(InspirationCalendarHelper helper) {
        return callback;
    }

    /**
     *
     * Retrieves the Inspiration Calendar fares for each day, for the given departure, arrival and fare
     * family.
     *
     * @param context the Context to use to authenticate with the API
     * @param depCode the departure airport code
     * @param arrCode the arrival airport code
     * @param commercialFareFamily the fare family to include
     * @param date the date to start retrieving the calendar from
     * @param callback the callback to use to return the results the caller
     *
     */
    public final void fetchInspirationCalendar(Context context, String depCode, String arrCode, String commercialFareFamily, Date date, Function2<? super AirBestPricesReply, ? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(depCode, "depCode");
        Intrinsics.checkParameterIsNotNull(arrCode, "arrCode");
        Intrinsics.checkParameterIsNotNull(commercialFareFamily, "commercialFareFamily");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        // Stored before the request is sent, so the callback is already in place when the
        // asynchronous reply arrives.
        InspirationCalendarHelper.callback = callback;

        // The shared client's base information is set again on every fetch, before
        // fetchCalendarWithPlugin builds an API from that client.
        dapiHelper.setSDKBaseInformation(ApiConfig.INSTANCE.getBaseUrl(), ApiConfig.INSTANCE.getClientId(), ApiConfig.INSTANCE.getClientSecret(), ApiConfig.INSTANCE.getOfficeId(), ApiConfig.INSTANCE.getCompanyCode());
        // A new token is created on every fetch by running the bundled script. No token is cached
        // between calls.
        ApiKeyHeaderLoader apiKeyHeaderLoader = new ApiKeyHeaderLoader("Authorization", String.valueOf(ApiConfig.INSTANCE.createAuthToken(context, ApiConfig.INSTANCE.getCompanyCode(), ApiConfig.INSTANCE.getClientId(), ApiConfig.INSTANCE.getClientSecret(), ApiConfig.INSTANCE.getOfficeId())));

        fetchCalendarWithPlugin(apiKeyHeaderLoader, depCode, arrCode, commercialFareFamily, date);
    }

    /**
     * Retrieves the Inspiration Calendar fares for each day, for the given departure, arrival and fare
     * family, sending the API request to the DAPI service
     *
     * @param apiRequestPlugin The plugin used to authenticate the API call
     * @param depCode the departure airport code
     * @param arrCode the arrival airport code
     * @param commercialFareFamilies the fare family to include
     * @param date the date to start retrieving the calendar from
     */
    public final void fetchCalendarWithPlugin(ApiKeyHeaderLoader apiRequestPlugin, String depCode, String arrCode, String commercialFareFamilies, Date date) {
        Intrinsics.checkParameterIsNotNull(apiRequestPlugin, "apiRequestPlugin");
        Intrinsics.checkParameterIsNotNull(depCode, "depCode");
        Intrinsics.checkParameterIsNotNull(arrCode, "arrCode");
        Intrinsics.checkParameterIsNotNull(commercialFareFamilies, "commercialFareFamilies");

        // A fresh AirCalendarApi is built per request. The given plugin is its only request
        // plugin.
        AirCalendarApi api = new AirCalendarApi(dapiHelper.getClient());
        api.setRequestPlugins(CollectionsKt.arrayListOf(new ApiKeyHeaderLoader[]{apiRequestPlugin}));

        SearchRequest inputs = buildCalendarInputs(depCode, arrCode, commercialFareFamilies, date);

        BestPricesCallback bestPricesCallback = new BestPricesCallback();
        // Returns at once. The reply is handled by BestPricesCallback, not returned here.
        api.inspirationAirCalendarAsync(new InspirationAirCalendarRequest().inspirationCalendarInputs(inputs), bestPricesCallback);
    }

    /**
     * Assemble the calendar request object, including the departure, arrival, and fare family
     *
     * @param depCode the departure airport code
     * @param arrCode the arrival airport code
     * @param commercialFareFamilies the fare family to include
     * @param date the date to start retrieving the calendar from
     *
     * @return the completed SearchRequest object
     */
    public final SearchRequest buildCalendarInputs(String depCode, String arrCode, String commercialFareFamilies, Date date) {
        Intrinsics.checkParameterIsNotNull(depCode, "depCode");
        Intrinsics.checkParameterIsNotNull(arrCode, "arrCode");
        Intrinsics.checkParameterIsNotNull(commercialFareFamilies, "commercialFareFamilies");

        // Frequent Flyer
        FrequentFlyer fq = new FrequentFlyer().priorityCode("7").companyCode("XX");

        // Passenger
        Traveler2 airOfferAdvancedSearchTraveler = new Traveler2().passengerTypeCode("ADT");
        ArrayList<Traveler2> travelers = new ArrayList<>();
        Intrinsics.checkExpressionValueIsNotNull(airOfferAdvancedSearchTraveler, "airOfferAdvancedSearchTraveler");
        travelers.add(airOfferAdvancedSearchTraveler);


        // Flight Search Param
        Calendar departureDate = Calendar.getInstance();

        // A date later than now is used as given. A null date, a past date, or a date equal to now
        // becomes tomorrow at the current time of day. For example, called at 14:00 with a date
        // two days ago, the search starts at 14:00 tomorrow.
        if (date != null) {
            Date fromDateDate = date;
            Calendar fromDateOffset = DateUtils.toCalendar(fromDateDate.getTime());
            Intrinsics.checkExpressionValueIsNotNull(departureDate, "departureDate");
            // The comparison is against the current instant, not midnight. A date earlier today
            // therefore counts as past and also gives tomorrow.
            if ((fromDateOffset.compareTo(DateUtils.toCalendar(departureDate.getTimeInMillis())) > 0)) {
                departureDate = DateUtils.toCalendar(fromDateDate.getTime());
            } else {
                departureDate.add(Calendar.DATE, 1);
            }
        } else {
            departureDate.add(Calendar.DATE, 1);
        }


        AirBestPricesItinerary airBestPricesItinerary = new AirBestPricesItinerary()
                .originLocationCode(depCode).destinationLocationCode(arrCode);
        Intrinsics.checkExpressionValueIsNotNull(departureDate, "departureDate");
        Calendar departureDateDate = departureDate;
        // The itinerary receives its own Calendar built from the chosen millis, not the
        // departureDate object itself.
        airBestPricesItinerary = airBestPricesItinerary.departureDateTime(new DateTime(DateUtils.toCalendar(departureDateDate.getTimeInMillis())));
        // The request always holds exactly one itinerary, from depCode to arrCode.
        ArrayList<AirBestPricesItinerary> itineraries = new ArrayList<>();
        Intrinsics.checkExpressionValueIsNotNull(airBestPricesItinerary, "airBestPricesItinerary");
        itineraries.add(airBestPricesItinerary);


        // Search Preferences
        SearchPreferences searchPreferences = new SearchPreferences()
                .cheapestPriceInMiles(true)
                .showPricesPerBound(true)
                .showMilesPrice(true)
                .showFlightDetails(true)
                .showFareDetails(true)
                .showThemes(true);

        AirBestPricesTripDetails tripDetails = new AirBestPricesTripDetails().rangeOfDeparture(360);

        List<String> fareFamilies = new ArrayList<String>();

        Iterable<String> splitFareFamilies = StringsKt.split(commercialFareFamilies, new String[] {","}, false, 0);
        // the collected add() results are not used
        Collection<Boolean> addResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(splitFareFamilies, 10));
        // Entries are copied in their original order. Duplicates are kept.
        for (String name : splitFareFamilies) {
            addResults.add(fareFamilies.add(name));
        }

        return new SearchRequest()
                .commercialFareFamilies(fareFamilies)
                .frequentFlyer(fq)
                .travelers(travelers)
                .itineraries(itineraries)
                .searchPreferences(searchPreferences)
                .tripDetails(tripDetails);
    }
}
