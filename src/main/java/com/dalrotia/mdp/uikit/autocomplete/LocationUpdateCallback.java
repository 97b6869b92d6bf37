/*
 * Receives fused location results for the fragment. On a non-null result it first removes the
 * fragment's location callback from the client and then passes the result to the fragment's
 * handler.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback extends LocationCallback {
    final AirportDialogFragment fragment;

    LocationUpdateCallback(AirportDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            AirportDialogFragment.getFusedLocationClient(this.fragment).removeLocationUpdates(AirportDialogFragment.getLocationCallback(this.fragment));
        }
        AirportDialogFragment airportDialogFragment = this.fragment;
        if (locationResult != null) {
            AirportDialogFragment.handleLocationResult(airportDialogFragment, locationResult);
        } else {
            // A null result throws NullPointerException without removing updates or calling the
            // handler.
            throw new NullPointerException();
        }
    }
}
