/*
 * Store action carrying two raw Lists, selected and options, both held by reference. Unlike
 * MilesAndCashEvent, the selection here is a list rather than a single object.
 */
package com.travel.app.booking.store.event;

import java.util.List;
import redux.api.Action;

public final class MilesAndCashListEvent implements Action {
    private final List selected;
    private final List options;

    public MilesAndCashListEvent(List selected, List options) {
        this.selected = selected;
        this.options = options;
    }

    public List getSelected() {
        return selected;
    }

    public List getOptions() {
        return options;
    }
}
