/*
 * A Redux action with no fields; only its class tells it apart.
 */
package app.booking.action;

import redux.api.Action;

public final class ClearResultsEvent implements Action {
    public ClearResultsEvent() {
    }
}
