/*
 * Bound function reference to LaunchActivity's invokeNextScreen. invoke forwards to that method on
 * the captured activity, and the name, owner and signature overrides describe the target for
 * Kotlin reflection.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class InvokeNextScreenRef extends FunctionReference implements Function0 {
    InvokeNextScreenRef(LaunchActivity launchActivity) {
        // Arity is 0, and the activity is stored as the bound receiver that invokeNextScreen2
        // casts back to LaunchActivity.
        super(0, launchActivity);
    }

    @Override
    public Object invoke() {
        invokeNextScreen2();
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "invokeNextScreen";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(LaunchActivity.class);
    }

    @Override
    public final String getSignature() {
        return "invokeNextScreen()V";
    }

    public final void invokeNextScreen2() {
        LaunchActivity.invokeNextScreen((LaunchActivity) this.receiver);
    }
}
