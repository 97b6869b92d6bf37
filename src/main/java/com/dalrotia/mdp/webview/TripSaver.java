/*
 * Builds an AnalyticsData from a list of profile entries together with the captured search
 * details, trip array and pnr, and marks it embedded. The data then goes to the helper's
 * trackAnalytics rather than onto the event bus.
 */
package com.dalrotia.mdp.webview;

import android.net.ConnectivityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.AnalyticsContextFactory;
import app.analytics2.AnalyticsData;
import app.search.model.SearchData;
import app.voucher.ProfileData;

import java.util.ArrayList;

import org.json.JSONArray;

final class TripSaver extends Lambda implements Function1 {
    final WebViewCookieHelper helper;
    final ConnectivityManager connectivity;
    final SearchData tripDetails;
    final JSONArray tripList;
    final String pnr;

    @Override
    public Object invoke(Object o) {
        this.saveTrip((ArrayList)o);
        return Unit.INSTANCE;
    }

    public final void saveTrip(ArrayList<ProfileData> trips) {
        // 192 is 64 + 128, the bits for the seventh and eighth arguments under the mask rule
        // AuthData spells out; those two are the ones passed as null here.
        AnalyticsData data = AnalyticsContextFactory.create(WebViewCookieHelper.getAppContext(this.helper), trips, this.connectivity, this.tripDetails, this.tripList, this.pnr, (String)null, (String)null, 192, (Object)null);
        data.setEmbeddedMode(true);
        WebViewCookieHelper.trackAnalytics(this.helper, data);
    }

    TripSaver(WebViewCookieHelper helper, ConnectivityManager connectivity, SearchData tripDetails, JSONArray tripList, String pnr) {
        super(1);
        this.helper = helper;
        this.connectivity = connectivity;
        this.tripDetails = tripDetails;
        this.tripList = tripList;
        this.pnr = pnr;
    }
}
