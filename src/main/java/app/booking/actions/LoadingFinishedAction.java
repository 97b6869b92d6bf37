/*
 * A field-less redux action, so any two instances carry identical information.
 */
package app.booking.actions;

import redux.api.Action;

public final class LoadingFinishedAction implements Action {
    public LoadingFinishedAction() {
    }
}
