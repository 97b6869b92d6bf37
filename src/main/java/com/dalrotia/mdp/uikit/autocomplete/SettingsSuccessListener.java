/*
 * Runs after the location settings check succeeds and starts location updates on the fragment's
 * fused client, using the fragment's location request and callback.
 */
package com.dalrotia.mdp.uikit.autocomplete;

final class SettingsSuccessListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse> {
    final AirportDialogFragment fragment;

    @Override
    public final void onSuccess(com.google.android.gms.location.LocationSettingsResponse response) {
        // A null looper makes the updates arrive on the looper of the calling thread.
        AirportDialogFragment.getFusedLocationClient(this.fragment).requestLocationUpdates(AirportDialogFragment.getLocationRequest(this.fragment), AirportDialogFragment.getLocationCallback(this.fragment), null);
    }

    SettingsSuccessListener(AirportDialogFragment airportDialogFragment) {
        this.fragment = airportDialogFragment;
    }
}
