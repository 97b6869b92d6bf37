/*
 * Reverse-geocodes a Location in a JobIntentService and publishes a text result to one shared
 * PublishSubject. Callers enqueue work through the Companion's decodeCountryCode or
 * decodeCityName, which tag the intent with an action and attach the location. onHandleWork builds
 * a Geocoder, decodeLocation turns the first address into a string, and that string is emitted to
 * results. Subscribers get only results emitted after they subscribe, and a result is not linked
 * to the request that produced it.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.core.app.JobIntentService;

import java.util.List;

public final class GeoCoderIntentService extends JobIntentService {
    /**
     * Shared by all requests. A city result carries a "cityName=" prefix while a country result
     * does not, which lets subscribers tell the two apart.
     */
    private static io.reactivex.rxjava3.subjects.PublishSubject<String> results;

    // Job id used when enqueueing decode work.
    private static int jobId = 1000;

    private static String locationExtra = "LOCATION_TO_DECODE";


    private static String countryCodeAction = "ACTION_DECODE_COUNTRY_CODE";
    private static String cityNameAction = "ACTION_DECODE_CITY_NAME";
    public static final IntentLauncher Companion = new IntentLauncher();

    public static final class IntentLauncher {
        private IntentLauncher() {
        }

        public final io.reactivex.rxjava3.subjects.PublishSubject<String> getResults() {
            return GeoCoderIntentService.results;
        }

        public final void decodeCountryCode(Context context, Location location) {
            Intent intent = new Intent(context, GeoCoderIntentService.class);
            intent.setAction(GeoCoderIntentService.countryCodeAction);
            intent.putExtra(GeoCoderIntentService.locationExtra, location);
            // Both decode methods use the same job id, as enqueueWork expects one id per service
            // class.
            JobIntentService.enqueueWork(context, GeoCoderIntentService.class, GeoCoderIntentService.jobId, intent);
        }


        public final void decodeCityName(Context context, Location location) {
            Intent intent = new Intent(context, GeoCoderIntentService.class);
            intent.setAction(GeoCoderIntentService.cityNameAction);
            intent.putExtra(GeoCoderIntentService.locationExtra, location);
            JobIntentService.enqueueWork(context, GeoCoderIntentService.class, GeoCoderIntentService.jobId, intent);
        }
    }

    static {
        // Create a PublishSubject.
        io.reactivex.rxjava3.subjects.PublishSubject<String> Subject = io.reactivex.rxjava3.subjects.PublishSubject.create();
        results = Subject;

    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // A missing extra yields null here; the exception this raises inside decodeLocation is
        // caught and becomes an empty result.
        Location location = intent.getParcelableExtra(locationExtra);
        Geocoder geocoder = new Geocoder(this.getApplicationContext());

        String result = decodeLocation(action, geocoder, location);
        // onNext runs on the worker thread, so subscribers run there unless they switch
        // schedulers.
        results.onNext(result);
    }

    private String decodeLocation(String action, Geocoder geocoder, Location location) {
        String result;
        try {
            timber.log.Timber.d("Trying to get city and country from location", new Object[0]);
            List<Address> addresses =
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                if (cityNameAction.equals(action)) {
                    String locality = addresses.get(0).getLocality();
                    // A locality of "Lyon" gives "cityName=Lyon"; a missing locality gives just
                    // "cityName=".
                    result = "cityName=" + (locality != null ? locality : "");
                } else if (countryCodeAction.equals(action)) {
                    // getCountryCode may return null, which the check below turns into an empty
                    // string.
                    result = addresses.get(0).getCountryCode();
                } else {
                    result = "";
                }
            } else {
                result = "";
            }
        } catch (Exception e) {
            timber.log.Timber.e(e.toString());
            // Any failure, such as an I/O error from the geocoder or a null location, is logged
            // and ends up as an empty string.
            result = null;
        }

        if (result == null) {
            result = "";
        }

        return result;
    }
}
