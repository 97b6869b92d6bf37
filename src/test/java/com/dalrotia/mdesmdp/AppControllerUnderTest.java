package com.dalrotia.mdesmdp;

import app.bus.EventBus;

/**
 * The application as the tests' host runs it (robolectric.properties): Robolectric ends one
 * application per test while the store outlives it, so the ended application's navigation
 * handler leaves the store, and one neutral action clears the last navigation event so that the
 * next test's handler doesn't replay it when it subscribes.
 */
public class AppControllerUnderTest extends AppController {
    @Override
    public void onTerminate() {
        EventBus.instance.unsubscribe(getNavigationEventHandler());
        EventBus.instance.b(new redux.api.Action() { });
        super.onTerminate();
    }
}
