package app.request2;

import android.content.Context;

import app.bridge.DeviceInfoHolder;
import app.sharing.country.CountryCodes;
import app.prefs.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a request to fetch trip data from the server.
 *
 * @param recLoc The booking reference code.
 * @param lastName The last name of the passenger.
 * @param appVersionName The version name of the application.
 * @param context Android context.
 *
 * @return The request built from the URL and the request parameters.
 */
public final class TripRefreshKt {
   public static final Map<String, Object> buildTripRefreshRequest(Context context, String recLoc, String lastName, String appVersionName) {
      // Build the URL for the trip refresh request
      String urlForTripRefresh = ApiConfig.instance.makeBaseUri(context, DeviceInfoHolder.getLanguage(), appVersionName).buildUpon()
            .appendQueryParameter("UI_EMBEDDED_TRANSACTION", "MTripRefresh")
            .toString();

      // Create a map to store the request parameters
      Map<String, String> requestParams = new HashMap<>();

      // The branch depends on whether this context's package matches the one held by
      // DeviceInfoHolder. The two branches use different URLs and different last-name keys:
      // LASTNAME here, DIRECT_RETRIEVE_LASTNAME below.
      if (Intrinsics.areEqual((Object)context.getPackageName(), (Object)DeviceInfoHolder.getPackageName())) {
         // This app uses its own refresh URL and request parameters
         urlForTripRefresh = ApiConfig.instance.makeDdsBaseUri(context, "REFRESH").toString();

         // Add the app-specific parameters to the request map
         requestParams.put("LASTNAME", lastName);
         requestParams.put("REC_LOC", recLoc);
         // The device country code is passed through the country-code mapping before it is sent.
         requestParams.put("COUNTRY_SITE", CountryCodes.getRegionCode(DeviceInfoHolder.getCountryCode()));
         requestParams.put("DEVICE_TYPE", "MOBILE");
         requestParams.put("LANGUAGE", DeviceInfoHolder.getLanguage());
         requestParams.put("SITE", DxUrlBuilder.instance.getConfigValue(context, "DDS_SITE_CODE"));

         // Encryption parameters are sent only when MC_DDS_ENC_TYPE is exactly "2". A missing key
         // reads as an empty string, so no parameters are sent.
         if (Intrinsics.areEqual((Object)DxUrlBuilder.instance.getConfigValue(context, "MC_DDS_ENC_TYPE"), (Object)"2")) {
            // Add encryption parameters to the request map
            String encryption = PreferenceStore.instance.getPreferences().getString("ENCRYPTION", "");
            // An unset preference is sent as an empty ENC, and ENCT is still "2".
            requestParams.put("ENC", encryption != null ? encryption : "");
            requestParams.put("ENCT", "2");
         }

      } else {
         // Default request parameters for all apps
         requestParams.put("DIRECT_RETRIEVE", "TRUE");
         requestParams.put("REC_LOC", recLoc);
         requestParams.put("DIRECT_RETRIEVE_LASTNAME", lastName);
         requestParams.put("CHECK_ON_HOLD", "TRUE");
      }

      return ApiConfig.instance.buildRequest(urlForTripRefresh, requestParams);
   }
}
