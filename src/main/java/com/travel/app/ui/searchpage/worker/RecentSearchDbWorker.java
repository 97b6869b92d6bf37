package com.travel.app.ui.searchpage.worker;

import app.analytics.AnalyticsTracker;
import app.searchpage.view.SearchTextListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads the stored recent searches (the JSON under "recent_search_data_key", null when none) and
 * hands the text to the listener on the main thread.
 */
public final class RecentSearchDbWorker implements SearchTextListener {
    @Override
    public void setOnTextChanged(Function1<? super String, Unit> listener) {
        AnalyticsTracker.Companion.read("recent_search_data_key", listener);
    }
}
