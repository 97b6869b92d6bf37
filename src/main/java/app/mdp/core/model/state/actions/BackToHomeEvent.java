/*
 * Holds no fields; dispatching it only signals by its class.
 */
package app.mdp.core.model.state.actions;

import redux.api.Action;

public final class BackToHomeEvent implements Action {
    public BackToHomeEvent() {
    }
}
