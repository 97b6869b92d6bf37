package com.travel.app.booking.store.event;

import app.search.model.SearchData;
import redux.api.Action;

/**
 * Store action carrying a SearchData reference as given. It has the same shape as
 * SearchDataChangeEvent and differs only in its type.
 */
public final class SearchDataEvent implements Action {
    private final SearchData searchData;

    public SearchDataEvent(SearchData searchData) {
        this.searchData = searchData;
    }

    public SearchData getSearchData() {
        return searchData;
    }
}
