package com.travel.app.booking.store.event;

import redux.api.Action;

/**
 * Store action with a status string and an untyped recentSearchState object. The field is declared
 * as Object, so nothing here limits it to RecentSearchState subclasses.
 */
public final class RecentSearchStatusEvent implements Action {
    private final String status;
    private final Object recentSearchState;

    public RecentSearchStatusEvent(String status, Object recentSearchState) {
        this.status = status;
        this.recentSearchState = recentSearchState;
    }

    public String getStatus() {
        return status;
    }

    public Object getRecentSearchState() {
        return recentSearchState;
    }
}
