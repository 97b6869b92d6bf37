/*
 * A redux Action holding a raw List; no sorting happens here, and the list is returned unchanged.
 */
package app.core.mobile.account.store.action;

import java.util.List;
import redux.api.Action;

public final class SortDescendingAction implements Action {
    private final List trips;

    public SortDescendingAction(List trips) {
        this.trips = trips;
    }

    public List getTrips() {
        return trips;
    }
}
