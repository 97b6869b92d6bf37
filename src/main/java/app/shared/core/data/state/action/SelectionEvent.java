/*
 * A store action carrying one chosen int, which EnrollStateReducer stores as the enrolment form's
 * selection.
 */
package app.shared.core.data.state.action;

import redux.api.Action;

public final class SelectionEvent implements Action {
    private final int passengerId;

    public SelectionEvent(int passengerId) {
        this.passengerId = passengerId;
    }

    public int getPassengerId() {
        return passengerId;
    }
}
