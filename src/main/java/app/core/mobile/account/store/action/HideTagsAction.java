/*
 * An empty redux Action; the class itself is the whole message.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class HideTagsAction implements Action {
    public HideTagsAction() {
    }
}
