/*
 * A redux Action holding a raw List; it does no sorting itself and returns the list as passed.
 */
package app.core.mobile.account.store.action;

import java.util.List;
import redux.api.Action;

public final class SortAscendingAction implements Action {
    private final List trips;

    public SortAscendingAction(List trips) {
        this.trips = trips;
    }

    public List getTrips() {
        return trips;
    }
}
