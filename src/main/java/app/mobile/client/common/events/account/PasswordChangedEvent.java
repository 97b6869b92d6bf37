/*
 * An action with no data; its class is what listeners match on.
 */
package app.mobile.client.common.events.account;

import redux.api.Action;

public final class PasswordChangedEvent implements Action {
    public PasswordChangedEvent() {
    }
}
