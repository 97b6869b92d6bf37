/*
 * Store action holding an airport code and an int index, both set once in the constructor and
 * never changed afterwards.
 */
package com.travel.app.booking.store.event;

import redux.api.Action;

public final class AirportSelectedEvent implements Action {
    private final String code;
    private final int index;

    public AirportSelectedEvent(String code, int index) {
        this.code = code;
        this.index = index;
    }

    public String getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }
}
