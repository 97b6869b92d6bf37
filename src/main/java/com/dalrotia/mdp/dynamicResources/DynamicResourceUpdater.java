/*
 * Fetches a resource set for the key held by ResourceStore, merges it into the current data
 * source's app data asset, and reloads ResourceStore from the merged text. updateResources builds
 * a GET request from the server host and the key, and a successful response goes to putInPlace.
 * putInPlace overlays each section of the set on the matching section of the asset, then calls
 * ResourceStore.initAppData. The callback receives false on a network error or any JSON parse
 * failure, and true once initAppData reports completion.
 */
package com.dalrotia.mdp.dynamicResources;

import android.net.Uri;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.launch.AppLaunchParams;
import app.request.RequestClient;
import app.request.RequestConfig.RequestParam;
import app.request.RequestListener;
import app.request2.ApiConfig;
import app.shared.core.common.network.request.RequestSender;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts in place the resource set (labels, settings, lists) that the launch data names by its key
 * (ResourceStore.resourceKey, set by the caller): the airline's server hands it out (resources at
 * the app data's host), each of its sections goes over the same section of the current language's
 * app data, and ResourceStore loads the result. The callback gets whether the set is in place.
 */
public final class DynamicResourceUpdater {
    public static final DynamicResourceUpdater INSTANCE = new DynamicResourceUpdater();

    private DynamicResourceUpdater() {
    }

    /**
     * Static entry that forwards to the instance method with the same params, silent flag and
     * callback.
     */
    public static final void updateResources(DynamicResourceUpdater updater, AppLaunchParams params, boolean silent, Function1<Boolean, ?> callback, int mask, Object marker) {
        updater.updateResources(params, silent, callback);
    }

    public final void updateResources(AppLaunchParams params, boolean silent, final Function1<Boolean, ?> callback) {
        Map<RequestParam, Object> request = new HashMap<>();
        request.put(RequestParam.TYPE, "JSON");
        request.put(RequestParam.METHOD, "GET");
        // The key goes through Uri.encode, so characters such as & or spaces stay inside the
        // resourceKey query value.
        request.put(RequestParam.URL, ApiConfig.getProtocol() + "://" + ResourceStore.getServerValue("host")
                + "/merciClientWS/api/mobile/resources?resourceKey=" + Uri.encode(ResourceStore.getResourceKey()));
        request.put(RequestParam.REQ_TAG, "DYNAMIC_RESOURCES");
        RequestSender.send(request, new RequestListener() {
            @Override
            public void onSuccess(String reqTag, String data, Map<RequestParam, ?> originalRequest) {
                putInPlace(data, callback);
            }

            @Override
            public void onError(String reqTag, String error, Map<RequestParam, ?> originalRequest) {
                // A failed request reports false without touching ResourceStore, so the caller can
                // fall back to the plain app data.
                callback.invoke(false);
            }
        });
    }

    private void putInPlace(String resourceSet, final Function1<Boolean, ?> callback) {
        try {
            JSONObject appData = new JSONObject(JsonUtils.readAsset(RequestClient.INSTANCE.getContext(), DeviceInfoHolder.getDataSource()));
            JSONObject set = new JSONObject(resourceSet);
            for (Iterator<String> sections = set.keys(); sections.hasNext(); ) {
                String section = sections.next();
                JSONObject entries = set.optJSONObject(section);
                // A section is merged only if it is an object in the set and already exists in the
                // asset, so the set cannot add sections. Example: with
                // {"labels":{"a":"x"},"extra":{}}, only labels is applied.
                if (entries == null || !appData.has(section)) {
                    continue;
                }
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Each entry replaces the asset's value for that key or adds it; if the
                    // asset's section is not an object, getJSONObject throws and the callback gets
                    // false.
                    appData.getJSONObject(section).put(key, entries.get(key));
                }
            }
            // Completion is reported only after ResourceStore has loaded the merged data.
            ResourceStore.initAppData(appData.toString(), () -> {
                callback.invoke(true);
                return Unit.INSTANCE;
            });
        } catch (JSONException e) {
            callback.invoke(false);
        }
    }
}
