/*
 * Immutable store action with start and end as long values and an untyped routeBanner object.
 * Nothing here orders or checks the two longs, so any pair passes through unchanged.
 */
package com.travel.app.booking.store.event;

import redux.api.Action;

public final class CalendarRangeEvent implements Action {
    private final long start;
    private final long end;
    private final Object routeBanner;

    public CalendarRangeEvent(long start, long end, Object routeBanner) {
        this.start = start;
        this.end = end;
        this.routeBanner = routeBanner;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public Object getRouteBanner() {
        return routeBanner;
    }
}
