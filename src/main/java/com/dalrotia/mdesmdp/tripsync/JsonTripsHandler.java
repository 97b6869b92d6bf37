/*
 * Decides whether stored boarding pass JSON must be parsed before a trip is handed on. A null or
 * empty string calls onDone with the trip at once. Any other string is parsed by
 * PersistedTripsSupplier in the background, and TripsLoadedCallback attaches the resulting passes
 * and then calls onDone with the same trip.
 */
package com.dalrotia.mdesmdp.tripsync;

import app.trip.TripObject;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;

final class JsonTripsHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final TripObject $tripStore;
    final kotlin.jvm.functions.Function1 $onDone;

    @Override // Function1
    public Object invoke(Object o) {
        handleTripsJson((String) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void handleTripsJson(String str) {
        if (str != null && str.length() != 0) {
            BackgroundTasksKt.runInBackground(new PersistedTripsSupplier(str), new TripsLoadedCallback(this));
        } else {
            this.$onDone.invoke(this.$tripStore);
        }
    }

    JsonTripsHandler(TripObject tripObject, kotlin.jvm.functions.Function1 onDone) {
        super(1);
        this.$tripStore = tripObject;
        this.$onDone = onDone;
    }
}
