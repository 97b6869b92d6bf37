/*
 * Forwards each location result from the fused location client to the Kotlin callback that
 * LocationHelper.requestLocationUpdates supplied. A null result throws NullPointerException, and
 * the callback is not called.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import kotlin.jvm.functions.Function1;

public final class LocationResultCallback extends LocationCallback {
    final Function1 callback;

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Function1 callback = this.callback;
        if (locationResult == null) {
            throw new NullPointerException();
        }

        callback.invoke(locationResult);
    }

    LocationResultCallback(Function1 callback) {
        this.callback = callback;
    }
}
