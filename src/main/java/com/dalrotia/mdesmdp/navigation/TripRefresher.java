/*
 * Runs a trip refresh through static shared state. startRefresh stores recLoc and the completion
 * callback in static fields, asks TripRepository to load the stored trips (RefreshResultHandler
 * publishes them), records the start time in preferences and sends a POST form request with this
 * object as its callback. The error path reloads the stored trips and reports false to the saved
 * callback. The success path saves the response under the saved recLoc. The fields are overwritten
 * on each call, so a reply to an earlier request is handled with the values of the latest
 * startRefresh.
 */
package com.dalrotia.mdesmdp.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.core.base.network.RequestCallback;
import app.request.RequestConfig;
import app.prefs.PreferenceStore;
import app.common.core.feature.session.request.TripRequestBuilder;
import app.config.flags.DebugFlags;
import app.trips.TripRepository;

import java.util.Map;

public final class TripRefresher implements RequestCallback {
    /**
     * Set only by startRefresh; while it is null, onRequestSuccess saves nothing.
     */
    private static String recId;
    private static kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> refreshCallback;
    public static final TripRefresher INSTANCE = new TripRefresher();

    private TripRefresher() {
    }

    public static final kotlin.jvm.functions.Function1 getRefreshCallback(TripRefresher refresher) {
        return refreshCallback;
    }

    /**
     * Only reloads and publishes the stored trips; it invokes no callback.
     */
    public static final void notifyRefreshFailed(TripRefresher refresher) {
        refresher.notifyRefreshFinished();
    }

    public final void startRefresh(Context context, String recLoc, String lastName, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        refreshCallback = callback;
        recId = recLoc;
        // The stored trips are published before the request goes out, so listeners get the current
        // list without waiting for the reply.
        notifyRefreshFinished();
        SharedPreferences.Editor editor = PreferenceStore.companion.getPreferences().edit();
        editor.putLong("TRIP_REFRESH_START_TIME", System.currentTimeMillis());
        editor.apply();
        Map<String, Object> request = TripRequestBuilder.buildRequest(context, recLoc, lastName, RequestConfig.companion.getVersion());
        Object logUrl = request.get("REQ_URL");
        // REQ_URL and REQ_PARAMS must both be present in the built request map; a missing one
        // throws NullPointerException before anything is sent.
        if (logUrl == null) {
            throw new NullPointerException();
        }
        timber.log.Timber.e(logUrl.toString());
        RequestConfig.RequestBuilder builder = RequestConfig.companion;
        kotlin.Pair[] params = new kotlin.Pair[5];
        params[0] = new kotlin.Pair<>(RequestConfig.RequestParam.TYPE, "FORM");
        params[1] = new kotlin.Pair<>(RequestConfig.RequestParam.METHOD, "POST");
        Object url = request.get("REQ_URL");
        if (url == null) {
            throw new NullPointerException();
        }
        params[2] = new kotlin.Pair<>(RequestConfig.RequestParam.URL, url);
        Object postParams = request.get("REQ_PARAMS");
        if (postParams == null) {
            throw new NullPointerException();
        }
        params[3] = new kotlin.Pair<>(RequestConfig.RequestParam.POST_PARAM, postParams);
        params[4] = new kotlin.Pair<>(RequestConfig.RequestParam.REQ_TAG, "TRIP_REFRESH_REQ");
        builder.sendRequest(kotlin.collections.MapsKt.mapOf(params), this);
    }

    private final void notifyRefreshFinished() {
        TripRepository.INSTANCE.loadTrips(true, RefreshResultHandler.INSTANCE);
    }

    @Override // app.common.core.base.network.RequestCallback
    public void onRequestError(String reqTag, String error, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
        notifyRefreshFinished();
        // refreshCallback is set only in startRefresh, so an error reply without a prior
        // startRefresh throws NullPointerException here.
        kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback = refreshCallback;
        callback.invoke(false);
        DebugFlags.setEnabled(false);
    }

    @Override // app.common.core.base.network.RequestCallback
    public void onRequestSuccess(String reqTag, String data, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
        DebugFlags.setEnabled(false);
        String str3 = recId;
        if (str3 != null) {
            TripRepository.INSTANCE.saveTrips(str3, data, ProfileLoadResultHandler.INSTANCE);
        }
    }
}
