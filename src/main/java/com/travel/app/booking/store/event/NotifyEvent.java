package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Store action with no data; only its type tells its handler anything.
 */
public final class NotifyEvent implements Action {
    public NotifyEvent() {
    }
}
