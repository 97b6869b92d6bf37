/*
 * A store action holding the flights list passed in; getFlights returns that same list object.
 */
package mobile.app.shared.feature.store.actions;

import java.util.ArrayList;
import redux.api.Action;

public final class LoadBoardingPassesAction implements Action {
    private final ArrayList flights;

    public LoadBoardingPassesAction(ArrayList flights) {
        this.flights = flights;
    }

    public ArrayList getFlights() {
        return flights;
    }
}
