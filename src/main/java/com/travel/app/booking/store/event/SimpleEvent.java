package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Store action with no payload; it is matched by its type alone.
 */
public final class SimpleEvent implements Action {
    public SimpleEvent() {
    }
}
