/*
 * A Redux action carrying one airline string, fixed when built and returned by getAirline.
 */
package app.booking.action;

import redux.api.Action;

public final class RequestAirlineEvent implements Action {
    private final String airline;

    public RequestAirlineEvent(String airline) {
        this.airline = airline;
    }

    public String getAirline() {
        return airline;
    }
}
