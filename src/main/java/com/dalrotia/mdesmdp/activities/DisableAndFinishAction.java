/*
 * Switches the Validator off and then finishes the given HomeActivity, packaged as a no-argument
 * callback.
 */
package com.dalrotia.mdesmdp.activities;

import com.dalrotia.mdesmdp.service.validation.Validator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DisableAndFinishAction extends Lambda implements Function0 {
    final HomeActivity activity;

    @Override
    public Object invoke() {
        disableAndFinish();
        return Unit.INSTANCE;
    }

    DisableAndFinishAction(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    public final void disableAndFinish() {
        // The Validator is made inactive first, so it is already off by the time finish is called.
        Validator.INSTANCE.setActive(false);
        this.activity.finish();
    }
}
