package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import android.content.IntentSender;

import app.prefs.PreferenceStore;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

final class LocationSettingsFailureListener implements OnFailureListener {
    public static final LocationSettingsFailureListener INSTANCE = new LocationSettingsFailureListener();

    @Override
    public final void onFailure(Exception it) {
        // 6: resolution required, 8502: settings change unavailable
        switch (((ApiException) it).getStatusCode()) {
            case 6:
                try {
                    // Once the stored popup-dismissed flag is true, the resolution dialog is no
                    // longer shown. A missing flag counts as false, so the dialog is shown; with
                    // the activity gone, there is nothing to show it on.
                    if (LocationHelper.getSafeActivity() != null && !PreferenceStore.INSTANCE.getPreferences().getBoolean(LocationHelper.getPopupDismissedKey(), false)) {
                        ((ResolvableApiException) it).startResolutionForResult(LocationHelper.getSafeActivity(), LocationHelper.getRequestCode());
                    }
                } catch (IntentSender.SendIntentException e) {
                    timber.log.Timber.e(e);
                }
                break;
            // 8502 is only logged, and any other status code is ignored.
            case 8502:
                timber.log.Timber.d("Location not available", new Object[0]);
        }

    }

    LocationSettingsFailureListener() {
    }
}
