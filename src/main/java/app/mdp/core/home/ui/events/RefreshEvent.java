/*
 * An empty redux action whose class alone says what happened.
 */
package app.mdp.core.home.ui.events;

import redux.api.Action;

public final class RefreshEvent implements Action {
    public RefreshEvent() {
    }
}
