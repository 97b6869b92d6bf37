/*
 * Sends app analytics events to Firebase Analytics. Loading the class creates the single INSTANCE
 * and subscribes it to the EventBus together with ToAnalyticsQueryMapper. StateChange values
 * passed to a are forwarded to logEvent, which picks a bundle builder and a Firebase event name
 * from the key. logEventsFromJson, logPurchase and setUserProperty call Firebase directly. Every
 * one of these shares the static FirebaseAnalytics handle, so initialize must run first, or they
 * throw UninitializedPropertyAccessException; activity lifecycle calls are passed on to
 * ActivityTracker.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics.bundles.AnalyticsBundleBuilder;
import app.bus.EventBus;
import app.shared.data.state.StateChange;
import app.analytics2.ActivityTracker;
import app.analytics2.AnalyticsData;
import app.analytics2.AnalyticsListener;
import app.mdp.core.model.data.button.CustomButton;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AnalyticsKey;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import k.d.i_2;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseAnalyticsTracker implements AnalyticsListener, i_2<StateChange> {

    /**
     * This field is static and is set only by initialize; every logging path reads it and throws
     * if it is still unset.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    public static final FirebaseAnalyticsTracker INSTANCE;
    private final ActivityTracker activityTracker;

    @Override
    public void a(StateChange stateChange) {
        // A null change, or a change without a key, is dropped; a keyed change with null data
        // throws NullPointerException instead.
        if (stateChange != null && stateChange.getKey() != null) {
            FirebaseAnalyticsTracker tracker = INSTANCE;
            String key = stateChange.getKey();
            if (key == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Object data = stateChange.getData();
            if (data == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            tracker.logEvent(key, data);
        }
    }

    /**
     * Stores the Firebase handle for the given context in the shared static field, replacing
     * whatever an earlier call stored.
     */
    public void initialize(Context context, String key, HashMap<String, Object> properties) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(properties, "properties");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(context)");
        firebaseAnalytics = instance;
    }

    /**
     * Dispatches on key and casts data to the type each builder expects, so a value of another
     * type throws ClassCastException; a key that matches no branch is only written to the debug
     * log.
     */
    public void logEvent(String key, Object data) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Timber.d("Logging event: " + key + ", " + data, new Object[0]);
        // Only this branch checks the bundle for null, so a tab button the builder returns no
        // bundle for sends no event.
        if (Intrinsics.areEqual(key, (Object) "TAB_CLICK")) {
            Bundle bundle = AnalyticsBundleBuilder.instance.buildCustomButtonBundle((CustomButton) data, "TabBarButton");
            if (bundle != null) {
                FirebaseAnalytics analytics = firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("select_content", bundle);
            }
        } else if (Intrinsics.areEqual(key, (Object) "NEW_SEARCH")) {
            Bundle bundle = AnalyticsBundleBuilder.instance.buildSearchBundle((AnalyticsData) data);
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            analytics.logEvent(AnalyticsKey.MAppSearch.getValue(), bundle);
        } else if (Intrinsics.areEqual(key, (Object) "CHECK_IN")) {
            Bundle bundle = AnalyticsBundleBuilder.instance.buildFlowBundle((AnalyticsData) data);
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            analytics.logEvent(AnalyticsKey.MAppCheckin.getValue(), bundle);
        } else if (Intrinsics.areEqual(key, (Object) "ADD_TRIP")) {
            Bundle bundle = AnalyticsBundleBuilder.instance.buildFlowBundle((AnalyticsData) data);
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            analytics.logEvent(AnalyticsKey.MAppRetrieval.getValue(), bundle);
        } else if (Intrinsics.areEqual(key, (Object) "CARD_ACTION")) {
            Bundle bundle = AnalyticsBundleBuilder.instance.buildCardActionBundle((JSONObject) data);
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            analytics.logEvent("select_content", bundle);
        } else if (Intrinsics.areEqual(key, (Object) AnalyticsKey.MAppPaxInfoIconTapped.getValue())) {
            Bundle bundle = AnalyticsBundleBuilder.instance.buildExtrasBundle((AnalyticsData) data);
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            analytics.logEvent(AnalyticsKey.MAppPaxInfoIconTapped.getValue(), bundle);
        } else if (Intrinsics.areEqual(key, (Object) AnalyticsKey.MAppShareTrip.getValue())) {
            Bundle bundle = AnalyticsBundleBuilder.instance.buildUserBundle((AnalyticsData) data);
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            analytics.logEvent(AnalyticsKey.MAppShareTrip.getValue(), bundle);
        }

    }

    /**
     * Throws if initialize has not run; otherwise passes the key and value straight to Firebase.
     */
    public void setUserProperty(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        analytics.setUserProperty(key, value);
    }

    // Each top-level name of the JSON object is logged as its own event.
    public void logEventsFromJson(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        try {
            JSONObject dataObject = new JSONObject(data);
            JSONArray dataNameArray = dataObject.names();
            // names() returns null for an object with no members, so an input of {} gives a length
            // of zero and logs nothing.
            int length = dataNameArray == null ? 0 : dataNameArray.length();

            for (int i = 0; i < length; i++) {
                AnalyticsBundleBuilder builder = AnalyticsBundleBuilder.instance;
                Intrinsics.checkExpressionValueIsNotNull(dataNameArray, "dataNameArray");
                // The first value of the pair is used as the Firebase event name and the second as
                // its bundle.
                Pair<String, Bundle> event = builder.parseEvent(dataObject, dataNameArray, i);
                FirebaseAnalytics analytics = firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                analytics.logEvent(event.getFirst(), event.getSecond());
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public void logPurchase(AnalyticsData analyticsData) {
        Intrinsics.checkParameterIsNotNull(analyticsData, "analyticsData");
        // Logged under the purchase event name, with a bundle built from the flight data.
        Bundle bundle = AnalyticsBundleBuilder.instance.buildFlightBundle(analyticsData);
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        analytics.logEvent("purchase", bundle);
    }

    /**
     * Lifecycle callbacks are passed unchanged to the shared ActivityTracker captured in the
     * constructor.
     */
    public void onActivityStart(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activityTracker.trackStart(activity);
    }

    public void onActivityStop(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activityTracker.trackStop(activity);
    }

    public void onActivityResume(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activityTracker.trackResume(activity);
    }

    private FirebaseAnalyticsTracker() {
        this.activityTracker = ActivityTracker.INSTANCE;
    }

    static {
        INSTANCE = new FirebaseAnalyticsTracker();
        // Subscribing in the static initializer wires the tracker to the bus as soon as the class
        // is first used, before initialize can have run, so an event with a handled key that
        // arrives before then throws.
        EventBus.getInstance().subscribe(INSTANCE, ToAnalyticsQueryMapper.INSTANCE);
    }
}
