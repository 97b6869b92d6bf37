/*
 * A redux action that carries one flag, whether loading is on or off.
 */
package app.navigation;

import redux.api.Action;

public final class SetLoadingEvent implements Action {
    private final boolean loading;

    public SetLoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoading() {
        return loading;
    }
}
