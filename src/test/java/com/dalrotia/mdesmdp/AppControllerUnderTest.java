package com.dalrotia.mdesmdp;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import app.bus.EventBus;

/**
 * The application as the tests' host runs it (robolectric.properties): Robolectric ends one
 * application per test while the store, the main looper and the app's timers outlive it. So the
 * screens a test left open are closed as the device closes them (their presenters leave the store
 * and stop their timers, which would otherwise post into the next test), the ended application's
 * navigation handler leaves the store, and one neutral action clears the last navigation event so
 * that the next test's handler doesn't replay it when it subscribes.
 */
public class AppControllerUnderTest extends AppController {
    private final List<Activity> open = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                open.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                open.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    @Override
    public void onTerminate() {
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!(activity instanceof LifecycleOwner) || activity.isDestroyed()) continue;
            Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) device.callActivityOnPause(activity);
            if (state.isAtLeast(Lifecycle.State.STARTED)) device.callActivityOnStop(activity);
            device.callActivityOnDestroy(activity);
        }
        EventBus.instance.unsubscribe(getNavigationEventHandler());
        EventBus.instance.b(new redux.api.Action() { });
        super.onTerminate();
    }
}
