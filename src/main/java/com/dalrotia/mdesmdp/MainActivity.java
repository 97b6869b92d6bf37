package com.dalrotia.mdesmdp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.dalrotia.mdesmdp.adapter.WatchItemsAdapter;
import com.dalrotia.mdesmdp.model.WatchItem;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;
import com.dalrotia.mdesmdp.storage.DatabaseProvider;
import com.dalrotia.mdesmdp.storage.WatchDatabase;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AsyncDataCoroutine;
import com.dalrotia.merci.np.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import shared.mobile.platform.common.core.context.AppContextHolder;
import shared.mobile.platform.common.labels.LabelProvider;
import shared.mobile.platform.common.theme.ThemeManager;
import shared.mobile.platform.common.util.date.DateUtils;
import shared.mobile.platform.trips.model.boarding.BoardingPass;
import shared.mobile.platform.trips.model.flight.Flight;
import shared.mobile.platform.trips.model.flight.TripList;
import timber.log.Timber;

/**
 * Holds the trip list and boarding passes shown on the watch, built from a TripList into two
 * parallel lists that the adapter reads together.
 */
public final class MainActivity extends WearableActivity {
    private Context context;
    private long nowMillis;
    private ProgressBar circularProgressBar;
    /**
     * Starts with one entry that has no matching WatchItem, so itemTypes is one longer than items
     * before any trip is added.
     */
    private List<String> itemTypes = CollectionsKt.mutableListOf("VIEW_NO_TRIPS_TEXT");

    private List<WatchItem> items = new ArrayList<>();

    public static final ProgressBar getCircularProgressBar(MainActivity activity) {
        return activity.circularProgressBar;
    }

    public static final List getItemTypes(MainActivity activity) {
        return activity.itemTypes;
    }

    /**
     * Builds a new adapter over the current itemTypes and items each time it is called.
     */
    public static final void refreshList(MainActivity activity) {
        activity.setupRecyclerView();
    }

    /**
     * Runs from onCreate before setContentView and before the primaryColor lookup, so the theme is
     * loaded by the time onCreate reads it.
     */
    private final void initServices() {
        this.loadThemeConfig();
        Timber.plant(new Timber.DebugTree());
        AppContextHolder.INSTANCE.init(this.getApplicationContext());
        DatabaseProvider.setDatabase(WatchDatabase.Companion.getInstance(this));
    }

    private final void setupRecyclerView() {
        new PagerSnapHelper().attachToRecyclerView((RecyclerView) this.findViewCached(DestinationImageHelper.wearableRecyclerView));
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(DestinationImageHelper.wearableRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new WatchItemsAdapter(this, this.itemTypes, this.items, null, 8, null));
    }

    private final void loadThemeConfig() {
        String colors = AsyncDataCoroutine.loadJsonFromAsset(this.getApplicationContext(), "colors.json");
        String fonts = AsyncDataCoroutine.loadJsonFromAsset(this.getApplicationContext(), "fonts.json");
        // The theme loads only when both assets were read; if either is null, ThemeManager is left
        // as it was.
        if (colors != null && fonts != null) {
            ThemeManager.INSTANCE.load(colors, fonts);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initServices();
        this.setContentView(R.layout.activity_main);
        Context baseContext = this.getBaseContext();
        // Falls back to the application context when no base context is attached.
        this.context = baseContext != null ? baseContext : this.getApplicationContext();
        this.circularProgressBar = (ProgressBar) this.findViewCached(DestinationImageHelper.circularProgress);
        this.circularProgressBar.setIndeterminate(true);
        FragmentNavigator.INSTANCE.requestData(this, new ViewIds(this));
        // Only the first primaryColor value is used; Color.parseColor throws
        // IllegalArgumentException if that value is not a colour string.
        if (!ThemeManager.INSTANCE.getValues("primaryColor").isEmpty()) {
            this.circularProgressBar.getIndeterminateDrawable().setColorFilter(
                    Color.parseColor((String) ThemeManager.INSTANCE.getValues("primaryColor").get(0)),
                    PorterDuff.Mode.MULTIPLY);
        }

        this.setAmbientEnabled();
    }

    public static final void onTripsReceived(MainActivity activity, TripList trips) {
        activity.buildTripItems(trips);
    }

    private final void addBoardingPasses(Flight trip) {
        Collection boardingPasses = trip.getBoardingPasses();
        if (boardingPasses != null && !boardingPasses.isEmpty()) {
            // Adds one item per pass. Java string concatenation turns a null first or last name
            // into the text "null".
            for (BoardingPass pass : trip.getBoardingPasses()) {
                WatchItem passItem = new WatchItem(null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, pass.getBarcode(),
                        pass.getFirstName() + " " + pass.getLastName(), 524287, null);
                this.items.add(passItem);
                this.itemTypes.add("VIEW_BOARDING_PASS_TEXT");
            }
        }
    }

    private final void buildTripItems(TripList trips) {
        // Read once so every flight is compared against the same instant.
        this.nowMillis = System.currentTimeMillis();
        // Both formatters use UTC with an English locale, so a time 3,600,000 ms past a UTC
        // midnight formats as "01:00" whatever the device zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        timeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (trips.getFlights().isEmpty()) {
            this.itemTypes.add("VIEW_NO_TRIPS_TEXT");
        } else if (trips.getFlights().size() != 1) {
            // Only flights whose end time is still ahead are shown
            List<Flight> upcomingFlights = new ArrayList<>();
            for (Flight flight : trips.getFlights()) {
                // Strictly after now: a flight whose end time equals nowMillis is dropped.
                if (flight.getEndTime() - this.nowMillis > 0L) {
                    upcomingFlights.add(flight);
                }
            }

            if (!upcomingFlights.isEmpty()) {
                // The first upcoming flight gets the full countdown, boarding passes and details.
                // Each later one is shown through addConnectionItems paired with the flight before
                // it, so boarding passes appear only for the first flight.
                this.addFlightItems(upcomingFlights, dateFormatter, timeFormatter, 0);
                if (upcomingFlights.size() > 1) {
                    for (int i = 0; i < upcomingFlights.size() - 1; ++i) {
                        this.addConnectionItems(upcomingFlights, timeFormatter, i);
                    }
                }

                return;
            }

            this.itemTypes.add("VIEW_NO_TRIPS_TEXT");
        } else {
            // A single flight is shown with no end-time check, even if it has already ended.
            this.addFlightItems(trips.getFlights(), dateFormatter, timeFormatter, 0);
        }

    }

    /**
     * Adds the countdown item, then that flight's boarding passes, then its details, in that
     * display order. Only index 0 is passed here.
     */
    private final void addFlightItems(List<Flight> trips, SimpleDateFormat dateFormatter, SimpleDateFormat timeFormatter, int index) {
        Flight trip = trips.get(index);
        String date = dateFormatter.format(new Date(trip.getDepartureTime()));
        String departureTime = timeFormatter.format(new Date(trip.getDepartureTime()));
        String arrivalTime = timeFormatter.format(new Date(trip.getArrivalTime()));
        String countdownLabel = LabelProvider.INSTANCE.getLabel("tx_merciapps_next_flight");
        WatchItem departureCountdownItem = new WatchItem(countdownLabel, null, trip.getDepartureCode(),
                trip.getArrivalCode(), date, departureTime, trip.getDuration(),
                timeFormatter.format(new Date(trip.getArrivalTime())), null, null, null, null, null, null, null, null,
                null, null, null, null, null, 2096898, null);
        this.itemTypes.add("VIEW_DEPARTURE_COUNTDOWN_TEXT");
        this.items.add(departureCountdownItem);
        this.addBoardingPasses(trip);
        String destinationInfo = this.formatRoute(trip);
        String arrivalCode = trip.getArrivalCode();
        String formattedDate = DateUtils.formatDate(new Date(trip.getDepartureTime()), null, null, null, 7, null);
        String flightLabel = trip.getAirlineCode() + "  " + trip.getFlightNumber();
        WatchItem tripItem = new WatchItem(null, null, null, null, null, null, null, null, null, null, null, null,
                destinationInfo, formattedDate, trip.getDepartureCode(), departureTime, flightLabel, arrivalCode,
                arrivalTime, null, null, 1576959, null);
        this.itemTypes.add("VIEW_TRIP_DETAILS_TEXT");
        this.items.add(tripItem);
    }

    /**
     * Prefers the city and falls back to the airport when the city is null or empty. Gives "Paris
     * - Rome", just the origin when the destination is blank, and "" when the origin is blank even
     * if a destination exists. A whitespace-only city is still chosen over the airport and then
     * counts as blank.
     */
    private final String formatRoute(Flight trip) {
        String origin;
        CharSequence departureCity = trip.getDepartureCity();
        if (departureCity != null && departureCity.length() != 0) {
            origin = trip.getDepartureCity();
        } else {
            origin = trip.getDepartureAirport();
        }

        String destination;
        CharSequence arrivalCity = trip.getArrivalCity();
        if (arrivalCity != null && arrivalCity.length() != 0) {
            destination = trip.getArrivalCity();
        } else {
            destination = trip.getArrivalAirport();
        }

        if (origin != null && !StringsKt.isBlank(origin)) {
            String route = origin;
            if (destination != null && !StringsKt.isBlank(destination)) {
                route = origin + " - " + destination;
            }

            return route;
        } else {
            return "";
        }
    }

    /**
     * Requires index + 1 < trips.size(). Shows the later flight of the pair, preceded by a layover
     * item only when its connection type is non-zero.
     */
    private final void addConnectionItems(List<Flight> trips, SimpleDateFormat timeFormatter, int index) {
        Flight departureTrip = trips.get(index);
        Flight arrivalTrip = trips.get(index + 1);
        String departureTime = timeFormatter.format(new Date(arrivalTrip.getDepartureTime()));
        String arrivalTime = timeFormatter.format(new Date(arrivalTrip.getArrivalTime()));
        if (arrivalTrip.getConnectionType() != 0) {
            Date nextDepartureDate = new Date(arrivalTrip.getDepartureTime());
            Date previousArrivalDate = new Date(departureTrip.getArrivalTime());
            // The layover runs from the previous flight's arrival to the next flight's departure.
            String layoverTime = DateUtils.formatDuration(nextDepartureDate, previousArrivalDate);
            String layoverLabel = LabelProvider.INSTANCE.getLabel("tx_merciapps_txt_layover_time");
            WatchItem layoverItem = new WatchItem(null, null, null, null, null, null, null, null,
                    departureTrip.getArrivalCode(), layoverTime, layoverLabel, departureTrip.getArrivalName(), null,
                    null, null, null, null, null, null, null, null, 2093311, null);
            this.itemTypes.add("VIEW_LAYOVER_TEXT");
            this.items.add(layoverItem);
        }

        String destinationInfo = this.formatRoute(arrivalTrip);
        String arrivalCode = arrivalTrip.getArrivalCode();
        String formattedDate = DateUtils.formatDate(new Date(arrivalTrip.getDepartureTime()), null, null, null, 7, null);
        String flightLabel = arrivalTrip.getAirlineCode() + "  " + arrivalTrip.getFlightNumber();
        WatchItem tripItem = new WatchItem(null, null, null, null, null, null, null, null, null, null, null, null,
                destinationInfo, formattedDate, arrivalTrip.getDepartureCode(), departureTime, flightLabel,
                arrivalCode, arrivalTime, null, null, 1576959, null);
        this.itemTypes.add("VIEW_TRIP_DETAILS_TEXT");
        this.items.add(tripItem);
    }

    public View findViewCached(int id) {
        // A lookup that returns null is stored as null, so the next call for that id searches the
        // layout again.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    private HashMap _$_findViewCache;
}
