/*
 * A redux Action whose title is an untyped Object, so readers must cast it.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class SetTitleAction implements Action {
    private final Object title;

    public SetTitleAction(Object title) {
        this.title = title;
    }

    public Object getTitle() {
        return title;
    }
}
