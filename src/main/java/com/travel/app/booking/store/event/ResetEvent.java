package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Store action without fields; its type alone is the message.
 */
public final class ResetEvent implements Action {
    public ResetEvent() {
    }
}
