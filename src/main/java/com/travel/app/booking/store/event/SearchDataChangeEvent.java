package com.travel.app.booking.store.event;

import app.search.model.SearchData;
import redux.api.Action;

/**
 * Store action wrapping one SearchData by reference, so later changes to that object are seen by
 * whoever reads this event.
 */
public final class SearchDataChangeEvent implements Action {
    private final SearchData searchData;

    public SearchDataChangeEvent(SearchData searchData) {
        this.searchData = searchData;
    }

    public SearchData getSearchData() {
        return searchData;
    }
}
