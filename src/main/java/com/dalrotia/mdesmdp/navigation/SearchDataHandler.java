/*
 * Stores search data given as JSON text, then signals completion. Non-empty text is parsed into
 * SearchData, marked saved, re-serialized and put under search_data_key on the analytics tracker.
 * SearchDataSavedCallback runs onComplete when the put reports back. Null or empty text skips
 * storage and calls onComplete at once.
 */
package com.dalrotia.mdesmdp.navigation;

import app.analytics.AnalyticsTracker;
import app.search.model.SearchData;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SearchDataHandler extends Lambda<Unit> implements Function1<String, Unit> {
    final Function0<Unit> onComplete;

    @Override
    public Unit invoke(String searchDataStr) {
        saveSearchData(searchDataStr);
        return Unit.INSTANCE;
    }

    public final void saveSearchData(String searchDataStr) {
        if (searchDataStr != null && searchDataStr.length() != 0) {
            SearchData searchStoreData = JsonUtils.getGson().fromJson(searchDataStr, SearchData.class);
            // The saved flag is set on the parsed object before it is serialized, so the stored
            // JSON reads as saved.
            searchStoreData.setSaved(true);

            AnalyticsTracker.Companion.put("search_data_key", JsonUtils.getGson().toJson(searchStoreData), new SearchDataSavedCallback(this));
        } else {
            onComplete.invoke();
        }
    }

    SearchDataHandler(Function0<Unit> onComplete) {
        super(1);
        this.onComplete = onComplete;
    }
}
