package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Store action without fields; dispatching it conveys nothing but its type.
 */
public final class EmptyEvent implements Action {
    public EmptyEvent() {
    }
}
