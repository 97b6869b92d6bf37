/*
 * A Redux action carrying one form string, fixed when built and returned by getForm.
 */
package app.booking.action;

import redux.api.Action;

public final class IdentificationFormEvent implements Action {
    private final String form;

    public IdentificationFormEvent(String form) {
        this.form = form;
    }

    public String getForm() {
        return form;
    }
}
