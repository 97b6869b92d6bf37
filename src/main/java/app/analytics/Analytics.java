package app.analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The user properties the session code sets on Firebase Analytics (login state, loyalty tier,
 * miles). Nothing is sent while Firebase is not initialised.
 */
public final class Analytics {
    /** The member's next upcoming trip, as last reported at start; null when there is none. */
    private static app.trip.TripObject nextTrip;

    private Analytics() {
    }

    /** The upcoming trips of a stored trip list. */
    public static java.util.ArrayList<app.trip.TripObject> parseTrips(String tripListJson) {
        return app.trips.TripRepository.INSTANCE.parseTrips(tripListJson, true);
    }

    public static void saveTrip(app.trip.TripObject trip) {
        nextTrip = trip;
    }

    public static void clearTrips() {
        nextTrip = null;
    }

    public static void setProperty(String key, String value) {
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            return;
        }
        FirebaseAnalytics.getInstance(app.getApplicationContext()).setUserProperty(key, value);
    }

    public static void track(String key, String value) {
        setProperty(key, value);
    }

    public static void logEvent(String key, String value) {
        setProperty(key, value);
    }
}
