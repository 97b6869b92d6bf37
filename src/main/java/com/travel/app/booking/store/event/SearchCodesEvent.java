package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Immutable store action carrying an int index plus origin and destination strings. All three are
 * set once in the constructor, so each change needs a new event.
 */
public final class SearchCodesEvent implements Action {
    private final int index;
    private final String origin;
    private final String destination;

    public SearchCodesEvent(int index, String origin, String destination) {
        this.index = index;
        this.origin = origin;
        this.destination = destination;
    }

    public int getIndex() {
        return index;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }
}
