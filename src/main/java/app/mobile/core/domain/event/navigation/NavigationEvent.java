package app.mobile.core.domain.event.navigation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import redux.api.Action;

/**
 * A request to navigate: where it comes from (source), where to (action), the activity to
 * navigate from and the arguments. Dispatched to the store, which hands it to
 * NavigationEventHandler. No equals: each event posted is delivered, even a repeat.
 */
public final class NavigationEvent implements Action {
    private final String source;
    private final String action;
    private final WeakReference<AppCompatActivity> activityRef;
    private final Bundle bundle;

    public NavigationEvent(String source, String action, WeakReference<AppCompatActivity> activityRef, Bundle bundle) {
        this.source = source;
        this.action = action;
        this.activityRef = activityRef;
        this.bundle = bundle;
    }

    public NavigationEvent(String source, String action, WeakReference<AppCompatActivity> activityRef) {
        this(source, action, activityRef, null);
    }

    public NavigationEvent(String source, String action) {
        this(source, action, null, null);
    }

    /** A set bit in mask takes the default (null) for that argument. */
    public NavigationEvent(String source, String action, WeakReference<AppCompatActivity> activityRef, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        this(source, action, (mask & 4) != 0 ? null : activityRef, (mask & 8) != 0 ? null : bundle);
    }

    public String getSource() {
        return source;
    }

    public String getAction() {
        return action;
    }

    public WeakReference<AppCompatActivity> getActivityRef() {
        return activityRef;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
