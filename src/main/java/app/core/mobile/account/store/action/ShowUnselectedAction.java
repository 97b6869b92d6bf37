/*
 * An empty redux Action; the class is its entire message.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class ShowUnselectedAction implements Action {
    public ShowUnselectedAction() {
    }
}
