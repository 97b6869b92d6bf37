/*
 * Defers a subscription to the DB_USERPROFILES_RESPONSE topic on the analytics tracker. Invoking
 * it registers a LowNetworkRunnable built from this subscriber, which holds the activity. Nothing
 * is subscribed until invoke runs.
 */
package com.dalrotia.mdesmdp.navigation;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProfileResponseSubscriber extends Lambda<Unit> implements Function0<Unit> {
    final AppCompatActivity activity;

    @Override
    public Unit invoke() {
        subscribeToResponse();
        return Unit.INSTANCE;
    }

    public final void subscribeToResponse() {
        AnalyticsTracker.Companion.subscribe("DB_USERPROFILES_RESPONSE", new LowNetworkRunnable(this));
    }

    ProfileResponseSubscriber(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
