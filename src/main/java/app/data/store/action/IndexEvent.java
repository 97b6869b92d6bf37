/*
 * A redux Action holding one int, stored without any bounds check.
 */
package app.data.store.action;

import redux.api.Action;

public final class IndexEvent implements Action {
    private final int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
