/*
 * An empty redux Action; only its type is meaningful.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class ShowProgressAction implements Action {
    public ShowProgressAction() {
    }
}
