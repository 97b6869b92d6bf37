package app.home;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's location services for a test: Play services' settings check passes and its fused
 * provider reports the location manager's last known GPS fix (Robolectric's location shadow holds
 * the device's position); the geocoder knows the places a test puts in {@link Places#known}.
 */
public final class ShadowPlayLocation {

    @Implements(SettingsClient.class)
    public static class Settings {
        @Implementation
        public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
    }

    @Implements(FusedLocationProviderClient.class)
    public static class Fused {
        @Implementation
        public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            List<Location> fixes = new ArrayList<>();
            if (fix != null) fixes.add(fix);
            new Handler(looper == null ? Looper.getMainLooper() : looper).post(() -> callback.onLocationResult(LocationResult.create(fixes)));
            return Tasks.forResult(null);
        }
    }

    @Implements(Geocoder.class)
    public static class Places {
        /** The addresses the device knows, in the order it reports them. */
        public static final List<Address> known = new ArrayList<>();

        @Implementation
        public List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>(known.subList(0, Math.min(maxResults, known.size())));
        }
    }
}
