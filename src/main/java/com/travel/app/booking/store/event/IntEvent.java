package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Immutable store action wrapping a single int value, fixed at construction.
 */
public final class IntEvent implements Action {
    private final int value;

    public IntEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
