/*
 * A redux Action without fields; its type alone carries meaning.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class ShowSelectedAction implements Action {
    public ShowSelectedAction() {
    }
}
