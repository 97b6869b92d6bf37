/*
 * A fieldless redux Action; only which class is dispatched matters.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class SetHeaderAction implements Action {
    public SetHeaderAction() {
    }
}
