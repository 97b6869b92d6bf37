package com.dalrotia.mdesmdp.tripsync;

import app.trip.TripObject;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;

final class JsonTripsHandler extends g.g.b.l_2 implements g.g.a.l_2 {
    final TripObject $tripStore;
    final g.g.a.l_2 $onDone;

    @Override // g.g.a.l_2
    public Object a(Object o) {
        handleTripsJson((String) o);
        return g.t.a;
    }

    /**
     * Null or empty JSON skips parsing and finishes at once. Otherwise TripsLoadedCallback calls
     * onDone later, so onDone runs once either way.
     */
    public final void handleTripsJson(String str) {
        if (str != null && str.length() != 0) {
            BackgroundTasksKt.runInBackground(new PersistedTripsSupplier(str), new TripsLoadedCallback(this));
        } else {
            this.$onDone.a(this.$tripStore);
        }
    }

    JsonTripsHandler(TripObject tripObject, g.g.a.l_2 onDone) {
        super(1);
        this.$tripStore = tripObject;
        this.$onDone = onDone;
    }
}
