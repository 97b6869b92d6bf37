/*
 * Once the location settings check succeeds, registers for updates with the request and callback
 * that LocationHelper holds at that moment. So initialize must have run first, and the callback is
 * the one set by the latest requestLocationUpdates call.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

final class LocationUpdatesSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public static final LocationUpdatesSuccessListener INSTANCE = new LocationUpdatesSuccessListener();

    @Override
    public final void onSuccess(LocationSettingsResponse it) {
        LocationHelper.getFusedLocationClient().requestLocationUpdates(
                LocationHelper.getLocationRequest(), LocationHelper.getLocationCallback(), null);
    }

    LocationUpdatesSuccessListener() {
    }
}
