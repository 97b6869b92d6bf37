/*
 * Builds the request pieces for the CEM tracking service: a parameter map and an endpoint URL,
 * both keyed on a type string. buildCemParams gathers the profile id, FCM token and configured API
 * key, then shapes the map for the given type. buildCemUrl picks the registration or
 * update-tracking path from the same type string, then delegates to appendSiteAndLanguage for the
 * site code and device language. Callers should pass the same type to both methods so the body
 * matches the endpoint.
 */
package app.trips.cem;

import android.content.SharedPreferences;
import android.net.Uri;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.request2.ApiConfig;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

public final class CemRequestFactory {
    public static final CemRequestFactory INSTANCE = new CemRequestFactory();

    private CemRequestFactory() {
    }

    public final Map<String, Object> buildCemParams(String type, JSONArray pnr, String packageId) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(pnr, "pnr");
        Intrinsics.checkParameterIsNotNull(packageId, "packageId");
        SharedPreferences preferences = PreferenceStore.companion.getPreferences();
        // Starts empty so that a missing FCM token yields an empty device id instead of null.
        String deviceId = "";
        // A stored null or absent profile id becomes "" rather than null.
        String profileId = preferences.getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", "");
        if (profileId == null) {
            profileId = "";
        }
        Intrinsics.checkExpressionValueIsNotNull(profileId, "appSharedPreferences.get\u2026ON_PROFILE_ID\", \"\") ?: \"\"");
        // Milliseconds since the epoch as text. Every value here is read before the type is
        // checked, even for types that end in the empty map.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String appName = ResourceStore.companion.getTranslation("tx_merciapps_company");
        String apiKey = ResourceStore.companion.getKey("fcmKeyId");
        String fcmToken = PreferenceStore.companion.getPreferences().getString("FCM_TOKEN", "");
        if (fcmToken != null) {
            deviceId = fcmToken;
        }
        Intrinsics.checkExpressionValueIsNotNull(deviceId, "appSharedPreferences.get\u2026ng(\"FCM_TOKEN\", \"\") ?: \"\"");
        // The switch matches the hash first, and equals then guards against other strings that
        // share a hash.
        switch (type.hashCode()) {
            case 2012838315:
                if (type.equals("DELETE")) {
                    return MapsKt.mapOf(new Pair("profileID", profileId), new Pair("apiKey", apiKey), new Pair("deviceID", deviceId),
                            new Pair("operation", "DELETE"), new Pair("deviceTS", timestamp), new Pair("trackPNR", pnr),
                            new Pair("packageID", packageId));
                }
                break;
            case 2105227116:
                if (type.equals("UPDATION")) {
                    // UPDATION sends the operation value ADD, not the type name. DELETE, by
                    // contrast, sends DELETE.
                    return MapsKt.mapOf(new Pair("profileID", profileId), new Pair("apiKey", apiKey), new Pair("deviceID", deviceId),
                            new Pair("operation", "ADD"), new Pair("deviceTS", timestamp), new Pair("trackPNR", pnr),
                            new Pair("packageID", packageId));
                }
                break;
            case 966971577:
                if (type.equals("REGISTRATION")) {
                    // Registration omits profileID and adds appName, platform and profileType,
                    // while keeping apiKey, deviceID, deviceTS, trackPNR and packageID.
                    return MapsKt.mapOf(new Pair("appName", appName), new Pair("apiKey", apiKey), new Pair("platform", "ANDROID"),
                            new Pair("profileType", "MOBILE_DEVICE"), new Pair("deviceID", deviceId), new Pair("deviceTS", timestamp),
                            new Pair("trackPNR", pnr), new Pair("packageID", packageId));
                }
                break;
            default:
                break;
        }
        // Any type other than DELETE, UPDATION or REGISTRATION, including a different letter case,
        // yields an empty map.
        return MapsKt.emptyMap();
    }

    public final String appendSiteAndLanguage(String baseUrl, String siteCode) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull(siteCode, "siteCode");
        Uri uri = Uri.parse(baseUrl);
        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(this)");
        // Uri.Builder encodes the values and adds them to any query the URL already has, SITE
        // first and then LANGUAGE.
        String builder = uri.buildUpon().appendQueryParameter("SITE", siteCode).appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage()).toString();
        Intrinsics.checkExpressionValueIsNotNull(builder, "(baseUrl.toUri().buildUp\u2026aultLangCode)).toString()");
        return builder;
    }

    public final String buildCemUrl(String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        String host = ResourceStore.companion.getConfig("host");
        String siteCode = ResourceStore.companion.getConfig("siteCode");
        String scheme = ApiConfig.companion.getScheme();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(scheme);
        stringBuilder.append("://");
        stringBuilder.append(host);
        stringBuilder.append("/");
        // Only the exact string REGISTRATION selects registerCemUser; every other type, unknown
        // ones included, selects updateTracking.
        if (type.equals("REGISTRATION")) {
            stringBuilder.append("merciClientWS/api/mobile/registerCemUser?");
        } else {
            stringBuilder.append("merciClientWS/api/mobile/updateTracking?");
        }
        String url = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(url, "StringBuilder().apply(builderAction).toString()");
        Uri uri = Uri.parse(url);
        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(this)");
        url = uri.toString();
        Intrinsics.checkExpressionValueIsNotNull(url, "buildString {\n          \u2026     }.toUri().toString()");
        return appendSiteAndLanguage(url, siteCode);
    }
}
