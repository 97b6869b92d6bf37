package com.dalrotia.mdp.uikit.autocomplete;

import app.bus.EventBus;
import app.booking.state.HomeState;

/**
 * Calls onAvailable or onUnavailable according to HomeState.getLocationEnabled().
 */
public final class SearchResultSubscriber implements k.d.i_2<HomeState> {
    private g.g.a.a_2<g.t> onAvailable;
    private g.g.a.a_2<g.t> onUnavailable;

    public final void setOnAvailable(g.g.a.a_2<g.t> onAvailable) {
        this.onAvailable = onAvailable;
    }

    public final void setOnUnavailable(g.g.a.a_2<g.t> onUnavailable) {
        this.onUnavailable = onUnavailable;
    }

    /**
     * Must be called with the same instance that was passed to subscribe.
     */
    public final void unsubscribe() {
        EventBus.getStore().a(this);
    }

    public final void subscribe() {
        EventBus.getStore().a(this, SearchResultsTransform.INSTANCE);
    }

    @Override
    public void a(HomeState homeState) {
        // A null state or a null flag triggers neither callback. A missing callback is skipped.
        if (homeState != null) {
            Boolean locationEnabled = homeState.getLocationEnabled();
            if (locationEnabled != null) {
                if (locationEnabled) {
                    g.g.a.a_2<g.t> callback = this.onAvailable;
                    if (callback != null) {
                        callback.a();
                    }
                } else {
                    g.g.a.a_2<g.t> callback = this.onUnavailable;
                    if (callback != null) {
                        callback.a();
                    }
                }
            }
        }
    }
}
