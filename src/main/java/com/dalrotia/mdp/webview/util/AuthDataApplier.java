/*
 * Reads the stored auth JSON from CalendarHelper and finds the index of the trip named by tripId,
 * using -1 when tripId is empty. It then asks CalendarHelper to apply the auth data to that trip
 * for the activity. Any exception, such as unparseable JSON, is logged with Timber and not
 * rethrown.
 */
package com.dalrotia.mdp.webview.util;

import com.dalrotia.mdp.webview.WebViewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class AuthDataApplier extends Lambda implements Function0 {
    final String tripId;
    final WebViewActivity activity;

    @Override
    public Object invoke() {
        this.applyAuthData();
        return Unit.INSTANCE;
    }

    public final void applyAuthData() {
        try {
            JSONObject authData = new JSONObject(CalendarHelper.INSTANCE.getAuthDataJson());
            // XOR with true negates the equality test, so only a non-empty tripId triggers the
            // lookup.
            int tripIndex = Intrinsics.areEqual((Object)this.tripId, (Object)"") ^ true ? CalendarHelper.findTripIndex(CalendarHelper.INSTANCE, this.tripId, this.activity) : -1;
            CalendarHelper.applyTripData(CalendarHelper.INSTANCE, authData, tripIndex, this.activity);
        } catch (Exception e) {
            timber.log.Timber.e(e.toString());
        }

    }

    AuthDataApplier(String tripId, WebViewActivity activity) {
        super(0);
        this.tripId = tripId;
        this.activity = activity;
    }
}
