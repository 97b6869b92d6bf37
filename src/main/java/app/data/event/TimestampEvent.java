/*
 * A redux Action holding one long value, fixed at construction and returned by getTimestamp.
 */
package app.data.event;

import redux.api.Action;

public final class TimestampEvent implements Action {
    private final long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
