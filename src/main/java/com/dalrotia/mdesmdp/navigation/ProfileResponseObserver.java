/*
 * When invoked, subscribes a ProfileResponseHandler built from this observer to the
 * DB_USERPROFILES_RESPONSE topic of the analytics tracker. The host is kept here for that handler
 * to reach through the observer.
 */
package com.dalrotia.mdesmdp.navigation;

import app.analytics.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProfileResponseObserver extends Lambda<Unit> implements Function0<Unit> {
    final FragmentNavigator host;

    @Override
    public Unit invoke() {
        subscribeProfileResponse();
        return Unit.INSTANCE;
    }

    public final void subscribeProfileResponse() {
        AnalyticsTracker.Companion.subscribe("DB_USERPROFILES_RESPONSE", new ProfileResponseHandler(this));
    }

    ProfileResponseObserver(FragmentNavigator host) {
        super(0);
        this.host = host;
    }
}
