/*
 * A Redux action carrying airport search text, which getQuery returns unchanged.
 */
package app.booking.action;

import redux.api.Action;

public final class AirportSearchEvent implements Action {
    private final String query;

    public AirportSearchEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
