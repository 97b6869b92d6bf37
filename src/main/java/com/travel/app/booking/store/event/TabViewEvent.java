package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Store action carrying an untyped tab object, with no null or type check.
 */
public final class TabViewEvent implements Action {
    private final Object tab;

    public TabViewEvent(Object tab) {
        this.tab = tab;
    }

    public Object getTab() {
        return tab;
    }
}
