/*
 * A redux action with no data; only its type tells the reducer anything.
 */
package app.reduxAppStore.actions.common;

import redux.api.Action;

public final class LoadDynamicViewsAction implements Action {
    public LoadDynamicViewsAction() {
    }
}
