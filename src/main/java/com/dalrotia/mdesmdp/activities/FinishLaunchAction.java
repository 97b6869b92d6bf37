/*
 * No-argument callback that starts session initialisation on the held LaunchActivity. This is the
 * same call NavigateAfterLaunch makes, but here it runs without the recent-search upgrade check
 * first.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FinishLaunchAction extends Lambda implements Function0 {
    final LaunchActivity activity;

    @Override
    public Object invoke() {
        finishLaunch();
        return Unit.INSTANCE;
    }

    FinishLaunchAction(LaunchActivity launchActivity) {
        super(0);
        this.activity = launchActivity;
    }

    public final void finishLaunch() {
        LaunchActivity.access$initializeSession(this.activity);
    }
}
