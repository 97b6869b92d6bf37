/*
 * A payload-free redux Action; dispatching it signals only its class.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class ShowTagsAction implements Action {
    public ShowTagsAction() {
    }
}
