/*
 * Bound function reference to LaunchActivity.startMainActivity. invoke forwards to that method on
 * the captured activity, and the name, owner and signature overrides describe the target for
 * Kotlin reflection. SearchDataHandler gives it to LaunchPageFragment as an action.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class StartMainActivityRef extends FunctionReference implements Function0 {
    StartMainActivityRef(LaunchActivity launchActivity) {
        super(0, launchActivity);
    }

    @Override
    public Object invoke() {
        startMainActivity2();
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "startMainActivity";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(LaunchActivity.class);
    }

    @Override
    public final String getSignature() {
        return "startMainActivity()V";
    }

    public final void startMainActivity2() {
        // The receiver is the activity passed to the constructor, cast back to LaunchActivity.
        LaunchActivity.startMainActivity((LaunchActivity) this.receiver);
    }
}
