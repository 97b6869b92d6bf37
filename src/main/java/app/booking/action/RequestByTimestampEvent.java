/*
 * A Redux action carrying one long timestamp, fixed when built and returned unchanged by
 * getTimestamp.
 */
package app.booking.action;

import redux.api.Action;

public final class RequestByTimestampEvent implements Action {
    private final long timestamp;

    public RequestByTimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
