package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Immutable store action carrying a single boolean flag, set only by its constructor.
 */
public final class EventWithFlag implements Action {
    private final boolean flag;

    public EventWithFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
