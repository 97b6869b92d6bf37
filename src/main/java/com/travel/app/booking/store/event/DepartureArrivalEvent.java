/*
 * Immutable store action carrying a departure string and an arrival string. Both are stored as
 * given, so either may be null or empty.
 */
package com.travel.app.booking.store.event;

import redux.api.Action;

public final class DepartureArrivalEvent implements Action {
    private final String departure;
    private final String arrival;

    public DepartureArrivalEvent(String departure, String arrival) {
        this.departure = departure;
        this.arrival = arrival;
    }

    public String getDeparture() {
        return departure;
    }

    public String getArrival() {
        return arrival;
    }
}
