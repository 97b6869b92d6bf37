/*
 * Builds a single h_2 from AppReducer::reduce and null, and exposes it through a public static
 * field and a set of static getters.
 */
package app.bus;

import app.state.AppEvent;
import app.state.reducer.AppReducer;
import k.d.h_2;

/**
 * The app's one store. Every accessor name the callers use returns the same instance; Kotlin
 * callers read the static field instance.
 */
public final class EventBus {
    /**
     * Initialized when the class loads, so the first use of the field or of any getter creates it,
     * and every later call sees that same object.
     */
    public static final h_2<AppEvent> instance = new h_2<>(AppReducer::reduce, null);

    /**
     * The private constructor leaves the class with statics only.
     */
    private EventBus() {
    }

    public static h_2<AppEvent> getStore() {
        return instance;
    }

    public static h_2<AppEvent> getInstance() {
        return instance;
    }

    public static h_2<AppEvent> get() {
        return instance;
    }

    public static h_2<AppEvent> getDefault() {
        return instance;
    }

    public static h_2<AppEvent> getBus() {
        return instance;
    }

    public static h_2<AppEvent> events() {
        return instance;
    }

    public static h_2<AppEvent> getEvents() {
        return instance;
    }

    public static h_2<AppEvent> dispatcher() {
        return instance;
    }

    public static h_2<AppEvent> publisher() {
        return instance;
    }

    public static h_2<AppEvent> instance() {
        return instance;
    }

    public static h_2<AppEvent> getEventBus() {
        return instance;
    }
}
