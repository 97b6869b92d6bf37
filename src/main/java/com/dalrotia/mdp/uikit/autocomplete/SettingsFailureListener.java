/*
 * Handles a failed location settings check for the fragment. With status 6 it starts the
 * resolution's intent sender for a result under the fragment's location settings request code, so
 * the user's answer comes back to the fragment's onActivityResult. With 8502 it logs a debug line,
 * and any other code is ignored.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import android.app.PendingIntent;
import android.content.IntentSender;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

final class SettingsFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final AirportDialogFragment fragment;

    SettingsFailureListener(AirportDialogFragment airportDialogFragment) {
        this.fragment = airportDialogFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
        // 6: resolution required, 8502: location settings cannot be changed
        int statusCode = ((ApiException) exc).getStatusCode();
        if (statusCode != 6) {
            if (statusCode == 8502) {
                timber.log.Timber.d("Location not available", new Object[0]);
                return;
            }
            return;
        }
        try {
            ResolvableApiException resolvableApiException = (ResolvableApiException) exc;
            AirportDialogFragment airportDialogFragment = this.fragment;
            PendingIntent resolution = resolvableApiException.getResolution();
            // A null fill-in intent, zero flags and null options start the resolution as it is.
            airportDialogFragment.startIntentSenderForResult(resolution.getIntentSender(), AirportDialogFragment.getLocationSettingsRequestCode(this.fragment), null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            // A failed send is only logged, and then no result reaches the fragment.
            timber.log.Timber.e(e);
        }
    }
}
