/*
 * Redux action carrying one string payload, returned unchanged by getData.
 */
package app.events;

import redux.api.Action;

public final class TimeTableDataEvent implements Action {
    private final String data;

    public TimeTableDataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
