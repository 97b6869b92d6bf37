/*
 * Receives HomeState values and turns their location flag into one of two callbacks. A true flag
 * runs onAvailable, a false flag runs onUnavailable, and a null state, a null flag or an unset
 * callback does nothing. subscribe hands this object and SearchResultsTransform.INSTANCE to the
 * EventBus store, and unsubscribe hands this object alone. A state that arrives while the matching
 * callback is unset is dropped.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import app.bus.EventBus;
import app.booking.state.HomeState;

public final class SearchResultSubscriber implements k.d.i_2<HomeState> {
    /**
     * Each setter replaces its callback rather than adding to it, and passing null clears it.
     */
    private kotlin.jvm.functions.Function0<kotlin.Unit> onAvailable;
    private kotlin.jvm.functions.Function0<kotlin.Unit> onUnavailable;

    public final void setOnAvailable(kotlin.jvm.functions.Function0<kotlin.Unit> onAvailable) {
        this.onAvailable = onAvailable;
    }

    public final void setOnUnavailable(kotlin.jvm.functions.Function0<kotlin.Unit> onUnavailable) {
        this.onUnavailable = onUnavailable;
    }

    public final void unsubscribe() {
        EventBus.getStore().a(this);
    }

    public final void subscribe() {
        EventBus.getStore().a(this, SearchResultsTransform.INSTANCE);
    }

    @Override
    public void a(HomeState homeState) {
        if (homeState != null) {
            Boolean locationEnabled = homeState.getLocationEnabled();
            if (locationEnabled != null) {
                // The Boolean was checked for null above, so unboxing it here cannot throw.
                if (locationEnabled) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = this.onAvailable;
                    if (callback != null) {
                        callback.invoke();
                    }
                } else {
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = this.onUnavailable;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
            }
        }
    }
}
