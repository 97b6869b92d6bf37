/*
 * A redux action with no fields; only its class tells receivers apart.
 */
package app.booking.actions;

import redux.api.Action;

public final class LoadStoredFlightsAction implements Action {
    public LoadStoredFlightsAction() {
    }
}
