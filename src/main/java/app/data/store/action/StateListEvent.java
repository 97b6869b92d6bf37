/*
 * A redux Action holding a raw ArrayList whose elements are unchecked; the reference is stored and
 * returned.
 */
package app.data.store.action;

import java.util.ArrayList;
import redux.api.Action;

public final class StateListEvent implements Action {
    private final ArrayList stateList;

    public StateListEvent(ArrayList stateList) {
        this.stateList = stateList;
    }

    public ArrayList getStateList() {
        return stateList;
    }
}
