/*
 * A redux action with no fields; listeners can tell it only by its class.
 */
package app.mdp.core.home.ui.events;

import redux.api.Action;

public final class LocationDeniedEvent implements Action {
    public LocationDeniedEvent() {
    }
}
