package com.travel.app.booking.store.event;

import redux.api.Action;

public final class SearchDataChangeEvent implements Action {
    private final Object searchData;

    public SearchDataChangeEvent(Object searchData) {
        this.searchData = searchData;
    }

    public Object getSearchData() {
        return searchData;
    }
}
