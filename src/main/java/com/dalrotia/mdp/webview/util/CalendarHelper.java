package com.dalrotia.mdp.webview.util;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.dalrotia.mdp.webview.WebViewActivity;

import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar sync of the trips a web page sends (sendTripData, when enableCalendarSync): asks the
 * user, requests the calendar permission (request code 3) and adds one event per trip.
 */
public final class CalendarHelper {
    public static final CalendarHelper INSTANCE = new CalendarHelper();
    private static AlertDialog currentDialog;
    /** The trip JSON {"<key>": [trip, ...]} the events are made from. */
    private static String tripData = "";
    /** The trip JSON kept while the permission is asked for. */
    private static String tripKey = "";

    private CalendarHelper() {
    }

    public static AlertDialog getCurrentDialog(CalendarHelper helper) {
        return currentDialog;
    }

    public final void saveTripKey(String key) {
        tripKey = key;
    }

    public final String getAuthDataJson() {
        return tripData;
    }

    public static void setTripData(String data) {
        tripData = data;
    }

    /** Asks whether trips may be added to the calendar; Allow goes on to the permission request. */
    public static void requestPermission(String data, Context context, WebViewActivity activity) {
        currentDialog = (AlertDialog) org.jetbrains.anko.DialogsKt.alert(context,
                ResourceStore.getLabel("tx_merciapps_calendar_permission_description"),
                app.util.FeatureFlags.formatArgs(ResourceStore.getLabel("tx_merciapps_calendar_access_title"),
                        java.util.Collections.singletonList(ResourceStore.getLabel("tx_merciapps_company"))),
                new CalendarPermissionDialog(data, activity, context)).show();
    }

    /** After the permission was granted: adds the trips kept while it was asked for. */
    public static void syncCalendar(WebViewActivity activity) {
        setTripData(tripKey);
        addEvents(activity);
    }

    /** Adds an event for every trip of the current trip data. */
    public static void addEvents(WebViewActivity activity) {
        new AuthDataApplier("", activity).invoke();
    }

    /** Keeps a value the calendar account picker returned. */
    public static void saveTripData(Context context, String key, String value) {
        PreferenceStore.getPreferences().edit().putString(key, value).apply();
    }

    /** The index of the trip whose tripId matches, or -1. */
    public static int findTripIndex(CalendarHelper helper, String tripId, WebViewActivity activity) throws JSONException {
        JSONArray trips = trips(new JSONObject(tripData));
        for (int i = 0; i < trips.length(); i++) {
            if (tripId.equals(trips.getJSONObject(i).optString("tripId"))) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the trip at tripIndex, or every trip when it is -1, to the first calendar. */
    public static void applyTripData(CalendarHelper helper, JSONObject data, int tripIndex, WebViewActivity activity) throws JSONException {
        ContentResolver resolver = activity.getContentResolver();
        long calendarId = -1;
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        }
        if (calendarId < 0) {
            return;
        }
        JSONArray trips = trips(data);
        for (int i = 0; i < trips.length(); i++) {
            if (tripIndex >= 0 && i != tripIndex) {
                continue;
            }
            JSONObject trip = trips.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, trip.optString("bLoc") + " - " + trip.optString("eLoc"));
            values.put(CalendarContract.Events.DTSTART, trip.optLong("bDatetimeGMT"));
            values.put(CalendarContract.Events.DTEND, trip.optLong("eDatetimeGMT"));
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        }
        activity.runOnUiThread(() -> new TripAddedToast(activity).invoke(activity));
    }

    /** The trip array under the first key. */
    private static JSONArray trips(JSONObject data) throws JSONException {
        return data.getJSONArray(data.names().getString(0));
    }
}
