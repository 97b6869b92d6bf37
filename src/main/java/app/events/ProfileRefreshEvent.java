/*
 * Field-free redux action, told apart from other actions only by its class.
 */
package app.events;

import redux.api.Action;

public final class ProfileRefreshEvent implements Action {
    public ProfileRefreshEvent() {
    }
}
