package com.dalrotia.mdesmdp.navigation;

import app.analytics.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once logout has cleared the stored profiles: the stored profile response goes too, so no
 * screen shows the signed-out member's data.
 */
final class ClearProfilesCallback extends Lambda<Unit> implements Function0<Unit> {
    final FragmentNavigator host;

    @Override
    public Unit invoke() {
        clearProfileResponse();
        return Unit.INSTANCE;
    }

    public final void clearProfileResponse() {
        AnalyticsTracker.Companion.delete("DB_USERPROFILES_RESPONSE", null);
    }

    ClearProfilesCallback(FragmentNavigator host) {
        super(0);
        this.host = host;
    }
}
