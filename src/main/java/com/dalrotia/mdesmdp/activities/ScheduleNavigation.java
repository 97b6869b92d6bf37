/*
 * Runs LaunchActivity's recent-search upgrade check with a NavigateAfterLaunch callback. Session
 * initialisation therefore starts through that callback rather than directly, as it does in
 * FinishLaunchAction.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScheduleNavigation extends Lambda implements Function0 {
    final LaunchActivity activity;

    @Override
    public Object invoke() {
        scheduleNavigation();
        return Unit.INSTANCE;
    }

    ScheduleNavigation(LaunchActivity launchActivity) {
        super(0);
        this.activity = launchActivity;
    }

    public final void scheduleNavigation() {
        LaunchActivity.access$checkRecentSearchUpgrade(this.activity, new NavigateAfterLaunch(this));
    }
}
