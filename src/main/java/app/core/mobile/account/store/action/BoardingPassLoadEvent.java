/*
 * A redux Action with no data; its type alone carries meaning.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class BoardingPassLoadEvent implements Action {
    public BoardingPassLoadEvent() {
    }
}
