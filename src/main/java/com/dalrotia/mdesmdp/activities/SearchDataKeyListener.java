/*
 * Receives the string read under search_data_key for LaunchDataLoadedHandler and passes it,
 * unchanged and possibly null, to LaunchActivity's saveSearchData step on that handler's activity.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SearchDataKeyListener extends Lambda implements Function1 {
    final LaunchDataLoadedHandler owner;

    @Override
    public Object invoke(Object p) {
        handleSearchData((String) p);
        return Unit.INSTANCE;
    }

    SearchDataKeyListener(LaunchDataLoadedHandler launchDataLoadedHandler) {
        super(1);
        this.owner = launchDataLoadedHandler;
    }

    public final void handleSearchData(String data) {
        LaunchActivity.access$saveSearchData(this.owner.activity, data);
    }
}
