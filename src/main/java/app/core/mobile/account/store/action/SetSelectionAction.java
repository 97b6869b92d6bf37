/*
 * A redux Action holding one selection String, stored as given with no check, so it may be null.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class SetSelectionAction implements Action {
    private final String selection;

    public SetSelectionAction(String selection) {
        this.selection = selection;
    }

    public String getSelection() {
        return selection;
    }
}
