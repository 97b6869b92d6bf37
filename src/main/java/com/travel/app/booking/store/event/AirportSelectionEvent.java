/*
 * Immutable store action that carries only an airport code, with no index, set once in the
 * constructor.
 */
package com.travel.app.booking.store.event;

import redux.api.Action;

public final class AirportSelectionEvent implements Action {
    private final String code;

    public AirportSelectionEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
