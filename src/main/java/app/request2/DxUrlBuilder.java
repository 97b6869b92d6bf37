/*
 * Builds base and preload URLs and shared POST parameters for requests to a site reached through a
 * configurable path segment. Host and protocol come from remote settings; site name and code come
 * from a properties file read lazily into a static field. The path segment is static state that
 * defaults to plnext: setSitePath changes every URL built afterwards and decides whether
 * addAppPathParam adds anything.
 */
package app.request2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.bridge.properties.PropertiesLoader;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.request.RequestConfig;
import app.prefs.PreferenceStore;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.Properties;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings("unchecked")
public final class DxUrlBuilder {
    public static final DxUrlBuilder instance = new DxUrlBuilder();
    /**
     * Stays null if loading returns null, and then getConfigValue tries to load again on every
     * call.
     */
    private static Properties configProperties;
    private static String sitePath = "plnext";

    private DxUrlBuilder() {
    }

    public final String getSitePath() {
        return sitePath;
    }

    public final void setSitePath(String path) {
        sitePath = path;
    }

    public final String buildBaseUrl(String host, String siteName, String protocol) {
        return protocol + "://" + host + "/" + sitePath + "/" + siteName + "/Override.action?";
    }

    public final Uri getBaseUri(Context context) {
        String host = ResourceStore.Companion.getSetting("host");
        String siteName = getConfigValue(context, "DX_SITE_NAME");
        String protocol = ResourceStore.Companion.getSetting("protocol");
        Uri parse = Uri.parse(buildBaseUrl(host, siteName, protocol));
        return parse;
    }

    public final void addCommonParams(Context context, Map<String, String> postParamMap) {
        postParamMap.put("COUNTRY_SITE", DeviceInfoHolder.getCountryCode());
        postParamMap.put("SITE", instance.getConfigValue(context, "DX_SITE_CODE"));
        postParamMap.put("LANGUAGE", DeviceInfoHolder.getLanguage());
        String externalId = (String) ApiConfig.instance.getExternalParams(context).get("EXTERNAL_ID");
        // An absent EXTERNAL_ID becomes an empty string instead of null; put overwrites any value
        // the caller already set for these keys.
        postParamMap.put("EXTERNAL_ID", externalId == null ? "" : externalId);
        postParamMap.put("MRCVA", RequestConfig.Companion.getVersion());
        instance.addAppPathParam(postParamMap);
    }

    public final void addEncryptionParams(Map<String, String> postParamMap) {
        // Both values must be non-empty and the device must be a tablet, so ENC and ENCT are added
        // together or not at all.
        if (DeviceInfoHolder.getAppVersion().length() > 0 && DeviceInfoHolder.getUserId().length() > 0
                && DeviceInfoHolder.isTablet()) {
            postParamMap.put("ENC", DeviceInfoHolder.getAppVersion());
            postParamMap.put("ENCT", DeviceInfoHolder.getUserId());
        }
    }

    public final void addAppPathParam(Map<String, String> addDxAppRequestParam) {
        // The default path adds nothing; a path such as mobile is sent as /mobile.
        if (!Intrinsics.areEqual(sitePath, "plnext")) {
            addDxAppRequestParam.put("SO_SITE_DX_URL_PATH", "/" + sitePath);
        }
    }

    public final Map<String, String> mergeJsonParams(Map<String, String> paramMap, JSONObject jsonObject, String jsonKey)
            throws JSONException {
        // Returns the map unchanged when the object is null, lacks the key or holds an empty
        // string there.
        if (jsonObject != null && jsonObject.has(jsonKey) && !TextUtils.isEmpty(jsonObject.getString(jsonKey))) {
            try {
                // Parses the value as a JSON object into a string map; its entries overwrite
                // same-named keys, and malformed JSON is only logged.
                Map map = (Map) new Gson().fromJson(jsonObject.getString(jsonKey), new HashMapTypeToken().getType());
                paramMap.putAll(map);
            } catch (JSONException e1) {
                Timber.e(e1);
            } catch (JsonSyntaxException e2) {
                Timber.e(e2);
            }
        }
        return paramMap;
    }

    public static String getConfigValue(Context context, String configKey) {
        if (configProperties == null) {
            configProperties = PropertiesLoader.instance.loadProperties(context, "www/config.properties");
        }
        Properties properties = configProperties;
        String property = properties != null ? properties.getProperty(configKey) : null;
        // A missing file or key yields an empty string, never null.
        return property == null ? "" : property;
    }

    public final String buildPreloadUrl(Context context) {
        String host = ResourceStore.Companion.getSetting("host");
        String siteName = getConfigValue(context, "DX_SITE_NAME");
        // Targets Preload.action and puts LANGUAGE, COUNTRY_SITE, SITE and MRCVA in the query
        // string rather than in a POST map.
        Uri.Builder baseUrl = appendCommonQuery(
                ResourceStore.Companion.getSetting("protocol") + "://" + host + "/" + sitePath + "/" + siteName + "/Preload.action?", context
        );

        // On tablets, ENC and ENCT come from stored preferences (empty by default), not from
        // DeviceInfoHolder as in addEncryptionParams.
        if (DeviceInfoHolder.isTablet()) {
            String enc = PreferenceStore.instance.getPreferences().getString("ENC", "");
            baseUrl.appendQueryParameter("ENC", enc != null ? enc : "");
            String enct = PreferenceStore.instance.getPreferences().getString("ENCT", "");
            baseUrl.appendQueryParameter("ENCT", enct != null ? enct : "");
        }

        String url = baseUrl.build().toString();
        return url;
    }

    private final Uri.Builder appendCommonQuery(String url, Context context) {
        Uri.Builder preloadBuilder = Uri.parse(url).buildUpon();
        Uri.Builder uriBuilder = preloadBuilder.appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
                .appendQueryParameter("COUNTRY_SITE", DeviceInfoHolder.getCountryCode())
                .appendQueryParameter("SITE", getConfigValue(context, "DX_SITE_CODE"))
                .appendQueryParameter("MRCVA", RequestConfig.Companion.getVersion());
        return uriBuilder;
    }
}
