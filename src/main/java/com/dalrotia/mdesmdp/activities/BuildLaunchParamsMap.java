/*
 * Builds a new HashMap of launch values from a LegacyDatabase, as a no-argument producer. The map
 * is filled in place by LaunchActivity.access$readDatabase.
 */
package com.dalrotia.mdesmdp.activities;

import com.dalrotia.mdesmdp.database.LegacyDatabase;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BuildLaunchParamsMap extends Lambda<HashMap<String, String>> implements Function0<HashMap<String, String>> {
    final LaunchActivity activity;
    final LegacyDatabase repository;

    BuildLaunchParamsMap(LaunchActivity launchActivity, LegacyDatabase legacyDatabase) {
        super(0);
        this.activity = launchActivity;
        this.repository = legacyDatabase;
    }

    @Override
    public final HashMap<String, String> invoke() {
        HashMap<String, String> map = new HashMap<>();
        // Each invoke creates its own map, so no entries carry over from an earlier call.
        LaunchActivity.access$readDatabase(this.activity, this.repository, map);
        return map;
    }
}
