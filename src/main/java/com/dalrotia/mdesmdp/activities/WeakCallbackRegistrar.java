/*
 * Registers the stored callback with WeakCallbackRegistry under the app's package name, wrapped in
 * a WeakReference. Nothing is registered when the activity is a LaunchActivity.
 */
package com.dalrotia.mdesmdp.activities;

import app.common.core.callbacks.WeakCallbackRegistry;

import java.lang.ref.WeakReference;

final class WeakCallbackRegistrar extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final HomeActivity activity;
    final kotlin.jvm.functions.Function0 callback;

    @Override
    public Object invoke() {
        registerWeakCallback();
        return kotlin.Unit.INSTANCE;
    }

    WeakCallbackRegistrar(HomeActivity homeActivity, kotlin.jvm.functions.Function0 callback) {
        super(0);
        this.activity = homeActivity;
        this.callback = callback;
    }

    public final void registerWeakCallback() {
        HomeActivity homeActivity = this.activity;
        if (!(homeActivity instanceof LaunchActivity)) {
            WeakCallbackRegistry weakCallbackRegistry = WeakCallbackRegistry.INSTANCE;
            String packageName = HomeActivity.getSafeContext(homeActivity).getPackageName();
            // The registry receives only a weak reference, so the callback stays reachable through
            // it only while something else holds a strong reference. A null package name falls
            // back to a fixed default key.
            weakCallbackRegistry.register(packageName == null ? "com.dalrotia.mdp" : packageName, new WeakReference<kotlin.jvm.functions.Function0<kotlin.Unit>>(callback));
        }
    }
}
