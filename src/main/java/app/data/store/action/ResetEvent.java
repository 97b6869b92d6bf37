/*
 * A fieldless redux Action; dispatching it conveys only its class.
 */
package app.data.store.action;

import redux.api.Action;

public final class ResetEvent implements Action {
    public ResetEvent() {
    }
}
