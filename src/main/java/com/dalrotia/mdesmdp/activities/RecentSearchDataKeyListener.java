/*
 * Receives the string read under recent_search_data_key for LaunchDataLoadedHandler and passes it
 * to LaunchActivity's saveRecentSearch step on the handler's activity.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RecentSearchDataKeyListener extends Lambda implements Function1 {
    final LaunchDataLoadedHandler owner;

    @Override
    public Object invoke(Object p) {
        handleRecentSearchData((String) p);
        return Unit.INSTANCE;
    }

    RecentSearchDataKeyListener(LaunchDataLoadedHandler launchDataLoadedHandler) {
        super(1);
        this.owner = launchDataLoadedHandler;
    }

    public final void handleRecentSearchData(String data) {
        // The value is passed exactly as read, including null.
        LaunchActivity.access$saveRecentSearch(this.owner.activity, data);
    }
}
