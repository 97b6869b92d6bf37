package com.dalrotia.mdp.webview.util;

import android.content.Context;

import app.analytics.AnalyticsTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the trips a web page sends (sendTripData) in the stored trip list DB_TRIPLIST, an array
 * with one array of trips per booking: [[trip, ...], ...].
 */
public final class JsConfirmChromeClient {
    public static final JsConfirmChromeClient instance = new JsConfirmChromeClient();

    private JsConfirmChromeClient() {
    }

    /** Nothing stored yet: the page's list becomes the trip list. */
    public final void syncTrips(JSONArray trips, Context context) {
        AnalyticsTracker.INSTANCE.save("DB_TRIPLIST", trips.toString());
    }

    /**
     * Puts the page's booking into the stored list: in place of the stored booking with the same
     * bookingRef, else at the end.
     */
    public final void updateTrips(String stored, JSONArray newTrips, String pnr, JSONArray trips, Context context) {
        try {
            JSONArray list = new JSONArray(stored);
            String bookingRef = bookingRef(newTrips);
            int index = list.length();
            for (int i = 0; i < list.length() && !bookingRef.isEmpty(); i++) {
                JSONArray booking = list.optJSONArray(i);
                if (booking != null && bookingRef.equals(bookingRef(booking))) {
                    index = i;
                    break;
                }
            }
            list.put(index, newTrips);
            AnalyticsTracker.INSTANCE.save("DB_TRIPLIST", list.toString());
        } catch (JSONException e) {
            timber.log.Timber.e(e);
            syncTrips(trips, context);
        }
    }

    private static String bookingRef(JSONArray booking) {
        JSONObject first = booking.optJSONObject(0);
        return first == null ? "" : first.optString("bookingRef");
    }
}
