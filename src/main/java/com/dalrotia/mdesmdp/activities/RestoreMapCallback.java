/*
 * Background task body that passes the launch map to LaunchActivity's storeTripList step for the
 * owning handler's activity.
 */
package com.dalrotia.mdesmdp.activities;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RestoreMapCallback extends Lambda<Unit> implements Function0<Unit> {
    final LaunchDataLoadedHandler owner;
    final HashMap map;

    RestoreMapCallback(LaunchDataLoadedHandler launchDataLoadedHandler, HashMap hashMap) {
        super(0);
        this.owner = launchDataLoadedHandler;
        this.map = hashMap;
    }

    @Override
    public final Unit invoke() {
        // For a null map, storing is skipped and the result is null; otherwise it is Unit.INSTANCE
        // after storeTripList runs.
        Unit unit = null;
        if (this.map != null) {
            LaunchActivity.access$storeTripList(this.owner.activity, this.map);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
