/*
 * Callback that takes a Boolean and starts the held trip on the held HomeActivity. The same trip
 * starts for true and for false.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.trip.TripObject;

final class LaunchDataCallback extends Lambda implements Function1 {
    final TripObject data;
    final HomeActivity activity;

    @Override
    public Object invoke(Object p) {
        // A null argument throws a NullPointerException here during unboxing, before the trip is
        // started.
        handleResult(((Boolean) p).booleanValue());
        return Unit.INSTANCE;
    }

    public final void handleResult(boolean value) {
        HomeActivity.startTrip(this.activity, this.data);
    }

    LaunchDataCallback(TripObject tripObject, HomeActivity homeActivity) {
        super(1);
        this.data = tripObject;
        this.activity = homeActivity;
    }
}
