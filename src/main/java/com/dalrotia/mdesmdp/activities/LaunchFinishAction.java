/*
 * An action that takes no arguments: it starts the main activity from LaunchActivity's own launch
 * intent and then closes the launch screen.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.Intent;

final class LaunchFinishAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final LaunchActivity activity;

    @Override
    public Object invoke() {
        handleIntentAndFinish();
        return kotlin.Unit.INSTANCE;
    }

    LaunchFinishAction(LaunchActivity launchActivity) {
        super(0);
        this.activity = launchActivity;
    }

    public final void handleIntentAndFinish() {
        LaunchActivity launchActivity = this.activity;
        Intent intent = launchActivity.getIntent();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        LaunchActivity.access$launchMainActivity(launchActivity, launchActivity, intent);
        // finish runs only after the main activity has been requested, so the launch screen is
        // removed from the back stack once it has handed off.
        this.activity.finish();
    }
}
