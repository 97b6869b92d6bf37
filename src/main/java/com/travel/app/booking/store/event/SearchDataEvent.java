package com.travel.app.booking.store.event;

import redux.api.Action;

public final class SearchDataEvent implements Action {
    private final Object searchData;

    public SearchDataEvent(Object searchData) {
        this.searchData = searchData;
    }

    public Object getSearchData() {
        return searchData;
    }
}
