package com.dalrotia.mdp.webview.util;

import android.os.Bundle;

import app.bridge.DeviceInfoHolder;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads what the web pages and the link lists give the web view: the navigateTo result, the OAuth
 * token data, the consent cookie value and the URL sets.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * navigateTo data {"source": "SEARCH", "result": {"key": "value"}}: the page to go to, and the
     * result as a bundle of strings (null when there is none).
     */
    public static Pair<String, Bundle> parseResult(String data) {
        String source = "";
        Bundle result = null;
        try {
            JSONObject json = new JSONObject(data);
            source = json.optString("source");
            JSONObject values = json.optJSONObject("result");
            if (values != null) {
                result = new Bundle();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.putString(key, values.optString(key));
                }
            }
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
        return new Pair<>(source, result);
    }

    /** Token data is usable when it carries an access token. */
    public static boolean isValid(AuthData authData) {
        return authData != null && authData.getAccessToken() != null && !authData.getAccessToken().isEmpty();
    }

    /** The consent value sent in the consent cookie. */
    public static JSONObject getCookieConsent() {
        JSONObject consent = new JSONObject();
        try {
            consent.put("analytics", DeviceInfoHolder.isConsent());
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
        return consent;
    }

    /**
     * Request parameters as the form the web view posts: a JSON object {"KEY": "value"} becomes
     * KEY=value&... with each value URL-encoded (a space as %20); a form string stays as it is.
     */
    public static String toFormParams(String params) {
        if (!params.trim().startsWith("{")) {
            return params;
        }
        StringBuilder form = new StringBuilder();
        try {
            JSONObject json = new JSONObject(params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.append(form.length() > 0 ? "&" : "").append(key).append('=')
                        .append(java.net.URLEncoder.encode(json.optString(key), "UTF-8").replace("+", "%20"));
            }
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            timber.log.Timber.e(e);
            return params;
        }
        return form.toString();
    }

    /** A link list asset, a JSON array of URL parts, as a set; unreadable text gives an empty set. */
    public static HashSet<String> parseUrlSet(String json) {
        HashSet<String> urls = new HashSet<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
        return urls;
    }
}
