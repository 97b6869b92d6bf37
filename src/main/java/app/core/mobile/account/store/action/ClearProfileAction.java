/*
 * A redux Action without fields; dispatching it conveys only its type.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class ClearProfileAction implements Action {
    public ClearProfileAction() {
    }
}
