/*
 * Callback created by ScheduleNavigation and passed to LaunchActivity's recent-search upgrade
 * check. When run, it starts session initialisation on the activity held by that
 * ScheduleNavigation.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NavigateAfterLaunch extends Lambda implements Function0 {
    final ScheduleNavigation owner;

    @Override
    public Object invoke() {
        finishLaunchActivity();
        return Unit.INSTANCE;
    }

    NavigateAfterLaunch(ScheduleNavigation scheduleNavigation) {
        super(0);
        this.owner = scheduleNavigation;
    }

    public final void finishLaunchActivity() {
        LaunchActivity.access$initializeSession(this.owner.activity);
    }
}
