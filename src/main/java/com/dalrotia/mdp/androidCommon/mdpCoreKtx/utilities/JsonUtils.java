package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's JSON helpers: one shared Gson, text to JSONObject, objects to JSON text, and asset
 * reads. A text that is null or not a JSON object gives an empty JSONObject.
 */
public final class JsonUtils {
    private static Gson gson = new Gson();
    private static long sessionStartTimestamp;

    private JsonUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }

    public static Gson getSerializer() {
        return gson;
    }

    /** Drops the shared Gson; {@link #warmUp()} makes a new one. */
    public static void clearCache() {
        gson = null;
    }

    public static void warmUp() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static void setSessionStartTimestamp(long timestamp) {
        sessionStartTimestamp = timestamp;
    }

    /** A JSON text gives its object; any other value is first written as JSON by Gson. */
    public static JSONObject toJsonObject(Object data) {
        String text = data == null || data instanceof String ? (String) data : getGson().toJson(data);
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject toJsonObject(Object data, Type type) {
        return toJsonObject(getGson().toJson(data, type));
    }

    public static JSONObject toJsonObject(String json, Object unused, int mask, Object marker) {
        return toJsonObject(json);
    }

    public static JSONObject toJsonObject$default(String json, Object unused, int mask, Object marker) {
        return toJsonObject(json);
    }

    public static JSONObject parseJson(String json) {
        return toJsonObject(json);
    }

    public static JSONObject parseJson(String json, Object unused, int mask, Object marker) {
        return toJsonObject(json);
    }

    public static JSONObject parseJsonObject$default(String json, String unused, int mask, Object marker) {
        return toJsonObject(json);
    }

    public static JSONObject parseObject(String json) {
        return toJsonObject(json);
    }

    public static JSONObject deserialize$default(String json, Object unused, int mask, Object marker) {
        return toJsonObject(json);
    }

    public static String toJson(Object data) {
        return getGson().toJson(data);
    }

    public static String toJson(Object data, Type type) {
        return getGson().toJson(data, type);
    }

    public static String toJsonString(Object data) {
        return getGson().toJson(data);
    }

    public static JSONArray toJsonArray(Object list, Type type) {
        try {
            return new JSONArray(getGson().toJson(list));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static String getStringOrDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** The millis written with the pattern in English; the locale given is used when not null. */
    public static String formatDate(long millis, String pattern, Locale locale, int mask, Object marker) {
        return new SimpleDateFormat(pattern, locale == null ? Locale.ENGLISH : locale).format(new Date(millis));
    }

    /** The asset's text, or null when the asset is absent or can't be read. */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** A request body built as a map, as the JSON object it stands for. */
    public static JSONObject deserialize$default(java.util.Map<String, Object> json, Object unused, int mask, Object marker) {
        return new JSONObject(json);
    }
}
