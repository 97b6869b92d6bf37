/*
 * Receives the Long result of the recent-search write and then resets the upgrade state. It sets
 * RECENT_SEARCH_UPGRADE to false, sets recentSearch to "false" and blanks lastSearchSince. It then
 * clears the recent-search store with RecentSearchUpgradeDone as the completion handler, which
 * runs the original callback.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.SharedPreferences;

import com.dalrotia.mdesmdp.AppController;
import com.dalrotia.mdp.dhpPage.dynamicviewbuilder.DynamicHomeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.prefs.PreferenceStore;

final class ClearRecentSearchFlag extends Lambda implements Function1 {
    final CheckRecentSearchUpgrade owner;

    @Override
    public Object invoke(Object p) {
        handleUpgradeResult((Long) p);
        return Unit.INSTANCE;
    }

    ClearRecentSearchFlag(CheckRecentSearchUpgrade checkRecentSearchUpgrade) {
        super(1);
        this.owner = checkRecentSearchUpgrade;
    }

    public final void handleUpgradeResult(Long l) {
        SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putBoolean("RECENT_SEARCH_UPGRADE", false);
        // commit writes synchronously, so the upgrade flag already reads false before the home
        // preferences change and the store clear starts.
        editor.commit();
        DynamicHomeUtils.putPreference("recentSearch", "false");
        DynamicHomeUtils.putPreference("lastSearchSince", "");
        AppController.Companion.getInstance().getRecentSearchStore().clear(new RecentSearchUpgradeDone(this));
    }
}
