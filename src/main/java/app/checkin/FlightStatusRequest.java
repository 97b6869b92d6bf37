/*
 * Requests flight status for each segment of a trip and pushes each answer into the matching card.
 * fetchFlightStatus stores the caller's segment-to-card map in a static field, then sends one form
 * POST per segment with this object as listener. onResponse reads the request parameters echoed
 * under data.servicing.fifores.requestParam. It updates every mapped card whose airline code plus
 * flight number equals the "fn" parameter. Because the map is static, a later fetch replaces it
 * for all instances, so responses still in flight are matched against the newest map.
 */
package app.checkin;

import android.content.Context;

import app.image.util.TripCardView;
import app.request.RequestConfig;
import app.request.RequestListener;
import app.trip.TripObject;
import app.trip.TripSegment;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlightStatusRequest implements RequestListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every instance and replaced, not merged, on each fetch; onResponse only reads it.
     */
    private static HashMap<TripSegment, TripCardView> segmentCardMap = new HashMap<>();

    @Override
    public void onResponse(String tag, String res, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
        Intrinsics.checkParameterIsNotNull(tag, "reqTag");
        Intrinsics.checkParameterIsNotNull(res, "data");
        Intrinsics.checkParameterIsNotNull(originalRequest, "originalRequest");
        // An empty body is skipped without any log.
        int hasData = res.length() > 0 ? 1 : 0;
        if (hasData != 0) {
            try {
                // A missing key here or in the lookups below throws JSONException, which ends
                // processing of this response at the catch below.
                JSONObject data = JsonUtils.parseJson(res, (Object) null, 1, (Object) null).getJSONObject("data");
                // With no registered cards there is nothing to update, so only an error carrying
                // the request tag is logged.
                if (!segmentCardMap.isEmpty()) {
                    JSONObject requestParam = data.getJSONObject("servicing").getJSONObject("fifores").getJSONObject("requestParam");
                    Iterable<TripSegment> segments = segmentCardMap.keySet();
                    Intrinsics.checkExpressionValueIsNotNull(segments, "segmentDhpCardMap.keys");
                    for (TripSegment segment : segments) {
                        // Builds the flight key by joining airline code and flight number with no
                        // separator, e.g. code "AB" and number "101" give "AB101".
                        String fn = new StringBuilder().append(segment.getAirlineCode()).append(segment.getFlightNumber()).toString();
                        Intrinsics.checkExpressionValueIsNotNull(fn, "StringBuilder().append(s\u2026.flightNumber).toString()");
                        // Only the card whose flight matches the response's "fn" parameter is updated.
                        if (Intrinsics.areEqual(fn, (Object) requestParam.getJSONObject("params").getString("fn"))) {
                            TripCardView card = segmentCardMap.get(segment);
                            Intrinsics.checkExpressionValueIsNotNull(segment, "segment");
                            Intrinsics.checkExpressionValueIsNotNull(requestParam, "requestParams");
                            TripCardBinder.applyStatusUpdate(card, segment, requestParam);
                        }
                    }
                } else {
                    timber.log.Timber.e(tag + ": Empty Data");
                }
            } catch (JSONException e) {
                timber.log.Timber.e(e);
            }
        }
    }

    @Override
    public void onError(String tag, String error, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
        Intrinsics.checkParameterIsNotNull(tag, "reqTag");
        Intrinsics.checkParameterIsNotNull(error, "error");
        Intrinsics.checkParameterIsNotNull(originalRequest, "originalRequest");
        // A failed request is only logged, and no card is changed.
        timber.log.Timber.e(tag + "-" + error);
    }

    /** The home page's name for fetchFlightStatus. */
    public final void fetch(Context context, HashMap<TripSegment, TripCardView> segmentDhpCardMap, TripObject trip) {
        fetchFlightStatus(context, segmentDhpCardMap, trip);
    }

    public final void fetchFlightStatus(Context context, HashMap<TripSegment, TripCardView> segmentDhpCardMap, TripObject trip) {
        Map<String, String> postParam;
        String url;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(segmentDhpCardMap, "segmentCardMap");
        Intrinsics.checkParameterIsNotNull(trip, "trip");
        // Stores the caller's map object itself, so later changes the caller makes to it are seen
        // when responses arrive.
        segmentCardMap = segmentDhpCardMap;
        // A request goes out for every segment of the trip, even one with no card in the map. Its
        // response updates nothing unless a mapped segment has the same flight key.
        for (TripSegment segment : trip.getSegments()) {
            Pair<String, Map<String, String>> params = TripCardBinder.buildSsciRequest(context, segment);
            url = params.component1();
            postParam = params.component2();
            timber.log.Timber.d(url, new Object[0]);
            // Passing this as listener routes each reply to onResponse or onError with the tag
            // "FLIGHT_STATUS_REQ".
            RequestConfig.instance.sendRequest(MapsKt.mapOf(new Pair(RequestConfig.RequestParam.TYPE, "FORM"), new Pair(RequestConfig.RequestParam.METHOD, "POST"), new Pair(RequestConfig.RequestParam.URL, url), new Pair(RequestConfig.RequestParam.POST_PARAM, postParam), new Pair(RequestConfig.RequestParam.REQ_TAG, "FLIGHT_STATUS_REQ")), this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
