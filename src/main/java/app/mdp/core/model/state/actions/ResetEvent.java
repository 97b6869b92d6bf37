/*
 * A field-less redux action; listeners recognise it by type only.
 */
package app.mdp.core.model.state.actions;

import redux.api.Action;

public final class ResetEvent implements Action {
    public ResetEvent() {
    }
}
