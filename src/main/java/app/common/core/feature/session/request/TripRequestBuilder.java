package app.common.core.feature.session.request;

import android.content.Context;

import app.request2.TripRefreshKt;

import java.util.Map;

/** The trip refresh request (REQ_URL, REQ_PARAMS), as TripRefreshKt builds it. */
public final class TripRequestBuilder {
    private TripRequestBuilder() {
    }

    public static Map<String, Object> buildRequest(Context context, String recLoc, String lastName, String appVersionName) {
        return TripRefreshKt.buildTripRefreshRequest(context, recLoc, lastName, appVersionName);
    }
}
