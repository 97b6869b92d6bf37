package com.dalrotia.mdesmdp.activities;

import android.content.Intent;

final class LaunchFinishAction extends g.g.b.l_2 implements g.g.a.a_2 {
    final LaunchActivity activity;

    @Override
    public Object a() {
        handleIntentAndFinish();
        return g.t.a;
    }

    LaunchFinishAction(LaunchActivity launchActivity) {
        super(0);
        this.activity = launchActivity;
    }

    public final void handleIntentAndFinish() {
        LaunchActivity launchActivity = this.activity;
        Intent intent = launchActivity.getIntent();
        g.g.b.k_2.a(intent, "intent");
        // The main activity starts with this activity's own intent, so its extras carry over. Only
        // after that does this activity finish and leave the back stack.
        LaunchActivity.launchMainActivity(launchActivity, launchActivity, intent);
        this.activity.finish();
    }
}
