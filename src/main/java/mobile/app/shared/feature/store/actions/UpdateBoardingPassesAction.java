/*
 * The same shape as LoadBoardingPassesAction, holding and returning the list it was given; only
 * the class differs.
 */
package mobile.app.shared.feature.store.actions;

import java.util.ArrayList;
import redux.api.Action;

public final class UpdateBoardingPassesAction implements Action {
    private final ArrayList flights;

    public UpdateBoardingPassesAction(ArrayList flights) {
        this.flights = flights;
    }

    public ArrayList getFlights() {
        return flights;
    }
}
