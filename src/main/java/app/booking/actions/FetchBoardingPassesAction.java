/*
 * A redux action holding the flight list it was built with; getFlights returns that same list
 * object.
 */
package app.booking.actions;

import java.util.ArrayList;
import redux.api.Action;

public final class FetchBoardingPassesAction implements Action {
    private final ArrayList flights;

    public FetchBoardingPassesAction(ArrayList flights) {
        this.flights = flights;
    }

    public ArrayList getFlights() {
        return flights;
    }
}
