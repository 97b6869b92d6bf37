/*
 * Writes an empty string under recent_search_data_key through AnalyticsTracker.
 * ClearRecentSearchFlag is passed to putValue as its callback, and the chain it starts ends by
 * running the callback given here.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.analytics.AnalyticsTracker;

final class CheckRecentSearchUpgrade extends Lambda implements Function0 {
    /**
     * Run only at the end of the chain, by RecentSearchUpgradeDone, after the preferences are
     * reset and the recent-search store clear completes.
     */
    final Function0 callback;

    @Override
    public Object invoke() {
        checkRecentSearchUpgrade();
        return Unit.INSTANCE;
    }

    CheckRecentSearchUpgrade(Function0 function0) {
        super(0);
        this.callback = function0;
    }

    public final void checkRecentSearchUpgrade() {
        AnalyticsTracker.Companion.putValue("recent_search_data_key", "", new ClearRecentSearchFlag(this));
    }
}
