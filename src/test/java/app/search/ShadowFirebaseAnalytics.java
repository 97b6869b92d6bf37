package app.search;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Firebase Analytics' collection for a test: the names of the events the app logs, in order. */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
    public static final List<String> logged = new CopyOnWriteArrayList<>();

    @Implementation
    public void logEvent(String name, Bundle params) {
        logged.add(name);
    }
}
