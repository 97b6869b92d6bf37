package com.dalrotia.mdp.triplistpage.triplistpage.data;

import app.analytics.AnalyticsTracker;
import app.trips.contracts.TripCallbackRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads the stored trip list (DB_TRIPLIST) for the trips page; the callback gets its text on the
 * main thread, or null when nothing is stored.
 */
public final class TripListDbWorkerImpl implements TripCallbackRegistry {
    @Override
    public void registerCallback(Function1<? super String, Unit> callback) {
        AnalyticsTracker.INSTANCE.read("DB_TRIPLIST", callback);
    }
}
