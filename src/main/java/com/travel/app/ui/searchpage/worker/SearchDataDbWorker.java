package com.travel.app.ui.searchpage.worker;

import app.analytics.AnalyticsTracker;
import app.search.model.SearchData;
import app.searchpage.view.SearchDataListener;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

/** Saves the search page's current search as JSON under "search_data_key" in the key/value store. */
public final class SearchDataDbWorker implements SearchDataListener {
    @Override
    public void onSearchDataChanged(SearchData searchData) {
        AnalyticsTracker.Companion.save("search_data_key", JsonUtils.getGson().toJson(searchData));
    }
}
