/*
 * Completion handler for the recent-search store clear. It walks back through
 * ClearRecentSearchFlag to CheckRecentSearchUpgrade and runs the callback given there, ending the
 * upgrade chain.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecentSearchUpgradeDone extends Lambda implements Function0 {
    final ClearRecentSearchFlag owner;

    @Override
    public Object invoke() {
        runCompletion();
        return Unit.INSTANCE;
    }

    RecentSearchUpgradeDone(ClearRecentSearchFlag clearRecentSearchFlag) {
        super(0);
        this.owner = clearRecentSearchFlag;
    }

    public final void runCompletion() {
        this.owner.owner.callback.invoke();
    }
}
