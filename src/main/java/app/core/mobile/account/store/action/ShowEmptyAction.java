/*
 * A redux Action with no payload; its class is the whole signal.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class ShowEmptyAction implements Action {
    public ShowEmptyAction() {
    }
}
