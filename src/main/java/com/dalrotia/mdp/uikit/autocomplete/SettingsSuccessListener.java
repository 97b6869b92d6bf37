package com.dalrotia.mdp.uikit.autocomplete;

/**
 * Runs after the location settings check succeeds. It does not read the response.
 */
final class SettingsSuccessListener<TResult> implements b.e.a.b.h.e_2<com.google.android.gms.location.h_2> {
    final AirportDialogFragment fragment;

    @Override
    public final void a(com.google.android.gms.location.h_2 response) {
        // Passes the fragment's request and callback, with null as the third argument.
        AirportDialogFragment.getFusedLocationClient(this.fragment).a(AirportDialogFragment.getLocationRequest(this.fragment), AirportDialogFragment.getLocationCallback(this.fragment), null);
    }

    SettingsSuccessListener(AirportDialogFragment airportDialogFragment) {
        this.fragment = airportDialogFragment;
    }
}
