/*
 * Redux action that carries a login failure's message, fixed when the event is built.
 */
package app.events;

import redux.api.Action;

public final class LoginErrorEvent implements Action {
    private final String message;

    public LoginErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
