/*
 * Turns a list of profile entries into an AnalyticsData and marks it embedded. The data is built
 * from the helper's app context, the connectivity manager and the three captured trip strings. It
 * is then posted on the EventBus as an "ADD_TRIP" StoreAction.
 */
package com.dalrotia.mdp.webview;

import android.net.ConnectivityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.AnalyticsContextFactory;
import app.bus.EventBus;
import app.analytics2.AnalyticsData;
import app.voucher.ProfileData;
import app.store.actions.StoreAction;

import java.util.ArrayList;

final class TripAdder extends Lambda implements Function1 {
    final WebViewCookieHelper helper;
    final ConnectivityManager connectivity;
    final String tripData;
    final String tripExtra;
    final String tripOrigin;

    @Override
    public Object invoke(Object o) {
        this.addTrip((ArrayList)o);
        return Unit.INSTANCE;
    }

    public final void addTrip(ArrayList<ProfileData> trips) {
        // 24 is 8 + 16, the bits for the fourth and fifth arguments under the mask rule AuthData
        // spells out; those two are the ones passed as null here.
        AnalyticsData data = AnalyticsContextFactory.create(WebViewCookieHelper.getAppContext(this.helper), trips, this.connectivity, null, null, this.tripData, this.tripExtra, this.tripOrigin, 24, (Object)null);
        data.setEmbeddedMode(true);
        EventBus.getInstance().post(new StoreAction("ADD_TRIP", data));
    }

    TripAdder(WebViewCookieHelper helper, ConnectivityManager connectivity, String tripData, String tripExtra, String tripOrigin) {
        super(1);
        this.helper = helper;
        this.connectivity = connectivity;
        this.tripData = tripData;
        this.tripExtra = tripExtra;
        this.tripOrigin = tripOrigin;
    }
}
