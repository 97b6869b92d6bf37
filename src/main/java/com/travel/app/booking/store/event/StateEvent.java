package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Immutable store action carrying one loading flag, passed to the constructor and read through
 * getLoading.
 */
public final class StateEvent implements Action {
    private final boolean loading;

    public StateEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoading() {
        return loading;
    }
}
