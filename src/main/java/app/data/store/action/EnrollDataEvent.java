/*
 * A redux Action holding one untyped Object; it is not checked or copied, only stored and
 * returned.
 */
package app.data.store.action;

import redux.api.Action;

public final class EnrollDataEvent implements Action {
    private final Object enrollUserObject;

    public EnrollDataEvent(Object enrollUserObject) {
        this.enrollUserObject = enrollUserObject;
    }

    public Object getEnrollUserObject() {
        return enrollUserObject;
    }
}
