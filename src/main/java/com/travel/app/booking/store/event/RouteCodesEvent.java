package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Immutable store action carrying origin and destination strings, stored as given. It differs from
 * SearchCodesEvent only in having no index.
 */
public final class RouteCodesEvent implements Action {
    private final String origin;
    private final String destination;

    public RouteCodesEvent(String origin, String destination) {
        this.origin = origin;
        this.destination = destination;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }
}
