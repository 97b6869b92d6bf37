package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Static holder. initialize must run before requestLocationUpdates, and until then the getters
 * return null.
 */
public final class LocationHelper {
    // Held weakly, so a destroyed activity is not kept alive by this static holder.
    private static WeakReference<AppCompatActivity> safeActivity;
    private static LocationRequest locationRequest;
    private static FusedLocationProviderClient fusedLocationClient;
    private static LocationCallback locationCallback;
    private static long updateInterval = 400000L;
    // Request code used when asking the user to resolve the location settings.
    private static final int REQUEST_CODE = 1000;
    private static final String popupDismissedKey = "LOCATION_POPUP_DISMISSED";

    public static final FusedLocationProviderClient getFusedLocationClient() {
        return fusedLocationClient;
    }

    public static final String getPopupDismissedKey() {
        return popupDismissedKey;
    }

    public static final LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public static final LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    public static final AppCompatActivity getSafeActivity() {
        return safeActivity != null ? safeActivity.get() : null;
    }

    public static final void requestLocationUpdates(Function1<? super LocationResult, Unit> callback) {
        timber.log.Timber.d("Connected", new Object[0]);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // Uses the activity stored by initialize. LocationSettingsFailureListener also uses that
        // activity to show the resolution dialog.
        SettingsClient locationSettingsClient = LocationServices.getSettingsClient(getSafeActivity());
        // Assigned before the settings check starts, so the success listener registers this
        // callback. Each call replaces the previous one, which is removed from the client first.
        if (locationCallback != null && fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationResultCallback(callback);
        Task<LocationSettingsResponse> task = locationSettingsClient.checkLocationSettings(builder.build());
        task.addOnSuccessListener(LocationUpdatesSuccessListener.INSTANCE);
        task.addOnFailureListener(LocationSettingsFailureListener.INSTANCE);
    }

    public static final void initialize(AppCompatActivity activity) {
        safeActivity = new WeakReference<>(activity);
        locationRequest = new LocationRequest();
        LocationRequest request = locationRequest;
        request.setPriority(100);
        request.setInterval(updateInterval);
        // The client is built from the application context, so it holds no activity either.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity.getApplicationContext());
    }
}
