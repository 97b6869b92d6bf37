package com.dalrotia.mdp.webview.util;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.trips.TripRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the trips a web page sends (sendTripData) in the stored trip list DB_TRIPLIST, in the form
 * the trips tab reads it (TripRepository): {"trips":[trip, ...]}, the page's trips of a booking in
 * place of the stored ones with its bookingRef.
 */
public final class JsConfirmChromeClient {
    public static final JsConfirmChromeClient instance = new JsConfirmChromeClient();

    private JsConfirmChromeClient() {
    }

    /** Nothing stored yet: the page's bookings ([[trip, ...], ...]) become the trip list. */
    public final void syncTrips(JSONArray trips, Context context) {
        updateTrips("", trips.optJSONArray(0), "", trips, context);
    }

    /** Puts the page's trips of one booking into the stored list, in place of that booking's stored trips. */
    public final void updateTrips(String stored, JSONArray newTrips, String pnr, JSONArray trips, Context context) {
        try {
            JSONArray list = new JSONObject(TripRepository.INSTANCE.buildTripJson(pnr, stored)).getJSONArray("trips");
            JSONArray kept = new JSONArray();
            String bookingRef = bookingRef(newTrips);
            for (int i = 0; i < list.length(); i++) {
                JSONObject trip = list.optJSONObject(i);
                if (trip != null && (bookingRef.isEmpty() || !bookingRef.equals(trip.optString("bookingRef")))) kept.put(trip);
            }
            for (int i = 0; i < newTrips.length(); i++) kept.put(newTrips.get(i));
            AnalyticsTracker.INSTANCE.save("DB_TRIPLIST", new JSONObject().put("trips", kept).toString());
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
    }

    private static String bookingRef(JSONArray booking) {
        JSONObject first = booking.optJSONObject(0);
        return first == null ? "" : first.optString("bookingRef");
    }
}
