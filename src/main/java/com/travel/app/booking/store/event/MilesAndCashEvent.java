/*
 * Store action pairing one untyped selection object with a raw List of options. The list is kept
 * by reference, not copied, and its element type is never checked.
 */
package com.travel.app.booking.store.event;

import java.util.List;
import redux.api.Action;

public final class MilesAndCashEvent implements Action {
    private final Object selection;
    private final List options;

    public MilesAndCashEvent(Object selection, List options) {
        this.selection = selection;
        this.options = options;
    }

    public Object getSelection() {
        return selection;
    }

    public List getOptions() {
        return options;
    }
}
