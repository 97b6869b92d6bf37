/*
 * A payload-free redux Action; only its class signals the event.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class AddTripEvent implements Action {
    public AddTripEvent() {
    }
}
