/*
 * Immutable store action that carries one boolean value, fixed when it is constructed.
 */
package com.travel.app.booking.store.event;

import redux.api.Action;

public final class BooleanEvent implements Action {
    private final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
