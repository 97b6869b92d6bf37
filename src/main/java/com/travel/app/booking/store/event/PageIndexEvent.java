package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Immutable store action holding one int page index, stored without any range check.
 */
public final class PageIndexEvent implements Action {
    private final int index;

    public PageIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
