/*
 * A store action carrying one string message, fixed when built and read through getMessage.
 */
package app.shared.core.hybrid.events.model;

import redux.api.Action;

public final class WebMessage implements Action {
    private final String message;

    public WebMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
