package com.dalrotia.mdesmdp.navigation;

import app.analytics.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The last step of LOGOUT: once the stored profiles are gone, the stored profile response goes
 * too and the host activity is drawn again, so no screen keeps the signed-out member's data.
 */
final class LowNetworkRunnable extends Lambda<Unit> implements Function1<String, Unit> {
    final ProfileResponseSubscriber owner;

    LowNetworkRunnable(ProfileResponseSubscriber owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(String profileResponse) {
        AnalyticsTracker.Companion.delete("DB_USERPROFILES_RESPONSE", null);
        owner.activity.recreate();
        return Unit.INSTANCE;
    }
}
