package app.request2;

import android.content.Context;
import android.net.Uri;

import app.config.remote.ResourceStore;
import app.request.RequestConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Where the app's requests go: the scheme and host from the app data's settings ("protocol",
 * "host"), the booking engine (DX) base with language and app version, the DDS base and the
 * static-content URLs, and the external parameters every DX call carries.
 */
public final class ApiConfig {
    public static final ApiConfig instance = new ApiConfig();
    public static final ApiConfig INSTANCE = instance;
    public static final ApiConfig companion = instance;

    /** The scheme, read when asked for; "$scheme" in a string gives the value itself. */
    public static final Supplier<String> scheme = new Supplier<String>() {
        @Override
        public String get() {
            return getProtocol();
        }

        @Override
        public String toString() {
            return get();
        }
    };

    private ApiConfig() {
    }

    public static String getProtocol() {
        return ResourceStore.Companion.getSetting("protocol");
    }

    public static String getScheme() {
        return getProtocol();
    }

    /** The DX Override.action base with LANGUAGE and the app version (MRCVA). */
    public final Uri makeBaseUri(Context context, String language, String appVersion) {
        return DxUrlBuilder.instance.getBaseUri(context).buildUpon()
                .appendQueryParameter("LANGUAGE", language)
                .appendQueryParameter("MRCVA", appVersion)
                .build();
    }

    public final Uri buildUrl(Context context, String language, RequestConfig.RequestBuilder requestConfig) {
        return makeBaseUri(context, language, requestConfig.getVersion());
    }

    /** The DDS endpoint for a trip call of the given type (REFRESH, RETRIEVE). */
    public final Uri makeDdsBaseUri(Context context, String type) {
        return Uri.parse(getProtocol() + "://" + ResourceStore.Companion.getSetting("host") + "/dds/" + type);
    }

    /** A static-content file (e.g. dynamichomerule) under the given skin. */
    public final String buildUrl(String skin, String name) {
        return getProtocol() + "://" + ResourceStore.Companion.getSetting("host") + "/" + skin + "/" + name;
    }

    /** A form request as the senders take it: REQ_URL and REQ_PARAMS. */
    public final Map<String, Object> buildRequest(String url, Map<String, String> params) {
        Map<String, Object> request = new HashMap<>();
        request.put("REQ_URL", url);
        request.put("REQ_PARAMS", params);
        return request;
    }

    /** The parameters DX calls carry for the channel; EXTERNAL_ID comes from www/config.properties. */
    public final Map<String, Object> getExternalParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("EXTERNAL_ID", DxUrlBuilder.getConfigValue(context, "EXTERNAL_ID"));
        return params;
    }

    public final Map<String, Object> getValues(Context context) {
        return getExternalParams(context);
    }
}
