/*
 * Handles the force-upgrade action for HomeActivity: it opens the store link using the application
 * context, then writes a debug log line.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.Context;

import com.dalrotia.mdesmdp.navigation.TripUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import logging.core.Logger;

final class ForceUpgradeClick extends Lambda implements Function0 {
    final HomeActivity activity;

    @Override
    public Object invoke() {
        forceUpgrade();
        return Unit.INSTANCE;
    }

    ForceUpgradeClick(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    public final void forceUpgrade() {
        // The application context is used rather than the activity. The not-null check throws at
        // once if getApplicationContext returns null, before the store link is opened.
        Context applicationContext = this.activity.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        TripUtils.openStoreLink(applicationContext);
        Logger.debug("Force Upgrade Clicked", new Object[0]);
    }
}
