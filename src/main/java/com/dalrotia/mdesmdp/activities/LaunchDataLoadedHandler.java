/*
 * Processes the map read from the legacy database at launch. It stores the map on LaunchActivity,
 * drops two old tables when the entry count fits the navigation state, and closes the database. It
 * then reads the search, recent-search and boarding-pass values through AnalyticsTracker and marks
 * migration as not needed. Finally it restores the trip list in the background, and
 * ProfileLoadCompleteCallback runs onComplete when that task reports back.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.SharedPreferences;

import com.dalrotia.mdesmdp.database.LegacyDatabase;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;

final class LaunchDataLoadedHandler extends Lambda implements Function1 {
    final LaunchActivity activity;
    final LegacyDatabase tableCleaner;
    final Function0 onComplete;

    @Override
    public Object invoke(Object p) {
        handleLaunchData((HashMap) p);
        return Unit.INSTANCE;
    }

    LaunchDataLoadedHandler(LaunchActivity launchActivity, LegacyDatabase legacyDatabase, Function0 function0) {
        super(1);
        this.activity = launchActivity;
        this.tableCleaner = legacyDatabase;
        this.onComplete = function0;
    }

    public final void handleLaunchData(HashMap<String, String> map) {
        if (map != null) {
            LaunchActivity.access$storeDatabaseData(this.activity, map);
            // Tables are dropped only for 4 entries with navigation ready, or 2 entries without
            // it. For example, 3 entries, or 4 with navigation not ready, leave both tables in
            // place.
            if (map.size() == 4 && LaunchActivity.access$getNavigationReady$p(this.activity) || map.size() == 2 && !LaunchActivity.access$getNavigationReady$p(this.activity)) {
                this.tableCleaner.dropTable("merciTable");
                this.tableCleaner.dropTable("profileTable");
            }
        }
        // Closed on every path, including a null map.
        this.tableCleaner.close();
        AnalyticsTracker.Companion.getValue("search_data_key", new SearchDataKeyListener(this));
        AnalyticsTracker.Companion.getValue("recent_search_data_key", new RecentSearchDataKeyListener(this));
        SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        // migrationNeeded is written as false before the background restore starts, and commit
        // writes it synchronously.
        editor.putBoolean("migrationNeeded", false);
        editor.commit();
        AnalyticsTracker.Companion.getValue("DB_SSCI_BOARDINGPASS", SaveEncryptedBoardingPass.INSTANCE);
        BackgroundTasksKt.runInBackground(new RestoreMapCallback(this, map), new ProfileLoadCompleteCallback(this));
    }
}
