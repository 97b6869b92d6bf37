/*
 * Saves a future trip on LaunchActivity from a route string. When the route is null or empty, it
 * falls back to the defaultValue given at construction.
 */
package com.dalrotia.mdesmdp.activities;

final class LaunchRouteHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final String defaultValue;

    final LaunchActivity activity;

    @Override
    public Object invoke(Object o) {
        navigateTo((String) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void navigateTo(final String route) {
        // For example, a route of "" saves defaultValue, while any non-empty route is saved as it
        // is.
        if (route == null || route.length() == 0) {
            LaunchActivity.access$saveFutureTrip(this.activity, this.defaultValue);
        } else {
            LaunchActivity.access$saveFutureTrip(this.activity, route);
        }
    }

    LaunchRouteHandler(String str, LaunchActivity launchActivity) {
        super(1);
        this.defaultValue = str;
        this.activity = launchActivity;
    }
}
