package com.dalrotia.mdesmdp.activities;

import app.common.core.callbacks.WeakCallbackRegistry;

import java.lang.ref.WeakReference;

final class WeakCallbackRegistrar extends g.g.b.l_2 implements g.g.a.a_2 {
    final HomeActivity activity;
    final g.g.a.a_2 callback;

    @Override
    public Object a() {
        registerWeakCallback();
        return g.t.a;
    }

    WeakCallbackRegistrar(HomeActivity homeActivity, g.g.a.a_2 callback) {
        super(0);
        this.activity = homeActivity;
        this.callback = callback;
    }

    public final void registerWeakCallback() {
        HomeActivity homeActivity = this.activity;
        // LaunchActivity instances never register.
        if (!(homeActivity instanceof LaunchActivity)) {
            WeakCallbackRegistry weakCallbackRegistry = WeakCallbackRegistry.INSTANCE;
            String packageName = HomeActivity.getSafeContext(homeActivity).getPackageName();
            // The registry holds only a weak reference, so the caller must keep the callback
            // strongly reachable or it may be collected. The fixed name is used only when the
            // package name is null.
            weakCallbackRegistry.register(packageName == null ? "com.dalrotia.mdp" : packageName, new WeakReference<g.g.a.a_2<g.t>>(callback));
        }
    }
}
