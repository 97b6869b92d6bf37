/*
 * Starts search-data initialisation with a trip-type config from a new RouteSearchForm. The
 * resulting SearchData goes to SearchDataHandler, which reaches the LaunchActivity through this
 * action's field.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.config.SearchHelpersKt;
import app.search.routes.RouteSearchForm;

final class FetchSearchDataAction extends Lambda implements Function0 {
    final LaunchActivity activity;

    @Override
    public Object invoke() {
        fetchSearchData();
        return Unit.INSTANCE;
    }

    FetchSearchDataAction(LaunchActivity launchActivity) {
        super(0);
        this.activity = launchActivity;
    }

    public final void fetchSearchData() {
        SearchHelpersKt.handleSearchDataInit(new RouteSearchForm().createTripTypeConfig(), false, null, new SearchDataHandler(this));
    }
}
