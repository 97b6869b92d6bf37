/*
 * A redux action that carries one boolean, fixed at construction and read through getRefresh.
 */
package app.booking.actions;

import redux.api.Action;

public final class BoardingPassRefreshAction implements Action {
    private final boolean refresh;

    public BoardingPassRefreshAction(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean getRefresh() {
        return refresh;
    }
}
