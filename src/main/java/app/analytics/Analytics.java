package app.analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The user properties the session code sets on Firebase Analytics (login state, loyalty tier,
 * miles). Nothing is sent while Firebase is not initialised.
 */
public final class Analytics {
    private Analytics() {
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
