package com.travel.app.booking.store.event;

import java.util.Collection;
import redux.api.Action;

/**
 * Store action holding raw Collections of selected items and options. Both are kept by reference,
 * so changes made to them later are visible through the getters.
 */
public final class PaxFilterEvent implements Action {
    private final Collection selected;
    private final Collection options;

    public PaxFilterEvent(Collection selected, Collection options) {
        this.selected = selected;
        this.options = options;
    }

    public Collection getSelected() {
        return selected;
    }

    public Collection getOptions() {
        return options;
    }
}
