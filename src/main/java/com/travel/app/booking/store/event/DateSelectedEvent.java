/*
 * Immutable store action pairing an int index with a long date, both stored exactly as passed to
 * the constructor.
 */
package com.travel.app.booking.store.event;

import redux.api.Action;

public final class DateSelectedEvent implements Action {
    private final int index;
    private final long date;

    public DateSelectedEvent(int index, long date) {
        this.index = index;
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public long getDate() {
        return date;
    }
}
