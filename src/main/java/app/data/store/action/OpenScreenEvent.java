/*
 * A redux Action with no data; only its type matters.
 */
package app.data.store.action;

import redux.api.Action;

public final class OpenScreenEvent implements Action {
    public OpenScreenEvent() {
    }
}
