/*
 * A redux action wrapping a raw flight list; getFlights hands back the very list passed in.
 */
package app.booking.actions;

import java.util.ArrayList;
import redux.api.Action;

public final class SetFlightIdsAction implements Action {
    private final ArrayList flights;

    public SetFlightIdsAction(ArrayList flights) {
        this.flights = flights;
    }

    public ArrayList getFlights() {
        return flights;
    }
}
