package app.trips;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.bus.EventBus;
import app.core.mobile.account.store.action.SortAscendingAction;
import app.core.mobile.account.store.action.SortDescendingAction;
import app.request.RequestConfig;
import app.request.RequestListener;
import app.request2.TripRefreshKt;
import app.storage.DatabaseHolder;
import app.trip.TripObject;
import base.app.common.core.storage.dao.StorageDao;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;

/**
 * The stored trip list (key DB_TRIPLIST of the key/value store): as the web view stores it, an
 * array with one array of trips per booking, [[trip, ...], ...] (a {"trips":[trip, ...]} text is
 * read too), each trip in the form TripObject reads and the trip retrieve/refresh call answers. Trips are keyed by
 * booking reference; a retrieved or refreshed trip replaces the stored one with that reference.
 */
public final class TripRepository {
    public static final TripRepository INSTANCE = new TripRepository();
    static final String KEY = "DB_TRIPLIST";
    private static final Gson GSON = new Gson();
    /** Set by TripService: the application context the refresh requests are built with. */
    private static WeakReference<Context> contextRef = new WeakReference<>(null);

    private TripRepository() {
    }

    public static void attach(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    // ---- parsing ----

    /** The trips of a stored list text ([[trip, ...], ...], [trip, ...] or {"trips":[...]}), in order; empty when unreadable. */
    static JSONArray tripArray(String tripListJson) {
        if (tripListJson == null || tripListJson.trim().isEmpty()) return new JSONArray();
        try {
            String text = tripListJson.trim();
            JSONArray list = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("trips");
            JSONArray trips = new JSONArray();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONArray booking = list.optJSONArray(i);
                if (booking == null) trips.put(list.get(i));
                for (int j = 0; booking != null && j < booking.length(); j++) trips.put(booking.get(j));
            }
            return trips;
        } catch (JSONException e) {
            Timber.e(e);
            return new JSONArray();
        }
    }

    /** The list text to store: each trip as its booking's array, as the web view keeps them. */
    static String listText(JSONArray trips) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < trips.length(); i++) list.put(new JSONArray().put(trips.opt(i)));
        return list.toString();
    }

    /**
     * The trips of the list text; with upcomingOnly, past trips are left out. An entry without
     * booking reference or last name (which a trip is retrieved, refreshed and opened with) is no
     * trip of the list.
     */
    public ArrayList<TripObject> parseTrips(String tripListJson, boolean upcomingOnly) {
        ArrayList<TripObject> result = new ArrayList<>();
        JSONArray trips = tripArray(tripListJson);
        for (int i = 0; i < trips.length(); i++) {
            JSONObject trip = trips.optJSONObject(i);
            if (trip == null || trip.optString("bookingRef").isEmpty() || trip.optString("lastName").isEmpty()) continue;
            TripObject item = GSON.fromJson(trip.toString(), TripObject.class);
            if (!upcomingOnly || !item.getDorroVik()) result.add(item);
        }
        return result;
    }

    public static ArrayList<TripObject> parseTrips(TripRepository repository, String tripListJson, boolean upcomingOnly, int mask, Object marker) {
        return repository.parseTrips(tripListJson, (mask & 2) == 0 && upcomingOnly);
    }

    public static ArrayList<TripObject> parseTrips$default(TripRepository repository, String tripListJson, boolean upcomingOnly, int mask, Object marker) {
        return parseTrips(repository, tripListJson, upcomingOnly, mask, marker);
    }

    /** The trips of the given list text (the text the trip list broadcasts). */
    public static ArrayList<TripObject> getTrips(String tripListJson) {
        return INSTANCE.parseTrips(tripListJson, false);
    }

    public static ArrayList<TripObject> getTrips(TripRepository repository, String tripListJson, boolean upcomingOnly, int mask, Object marker) {
        return parseTrips(repository, tripListJson, upcomingOnly, mask, marker);
    }

    // ---- reading and writing ----

    private static StorageDao dao() {
        return DatabaseHolder.getAppDatabase().getDao();
    }

    /** The stored list text, read on the calling (background) thread. */
    public String storedText() {
        return dao().getValue(KEY);
    }

    /** Reads the stored list text and hands it to the callback (true, text), or (false, null) when none. */
    public void loadTrips(boolean syncEnabled, Function2<? super Boolean, ? super String, Unit> callback) {
        AnalyticsTracker.INSTANCE.read(KEY, new TripLoadCallback(callback, syncEnabled));
    }

    /** Stores the list text; the callback gets the row id (-1 when the write failed). */
    public void saveTrip(String tripListJson, Function1<? super Long, Unit> callback) {
        AnalyticsTracker.INSTANCE.writeForId(KEY, tripListJson, callback);
    }

    /** Merges a refresh answer for recLoc into the stored list and hands the new list text on. */
    public void saveTrips(String recLoc, String data, Function2<? super Boolean, ? super String, Unit> callback) {
        AnalyticsTracker.INSTANCE.read(KEY, new TripLoader(data, recLoc, callback));
    }

    /** The stored list as it is (an empty answer changes nothing). */
    public String buildTripJson(String tripId, String storedTripList) {
        return listText(tripArray(storedTripList));
    }

    /**
     * Puts the trip of an answer into the stored list (replacing the one with its booking
     * reference; with add, appending it when there is none), writes the list and returns its
     * text. An answer that is no trip (status other than OK) gives null and writes nothing.
     * Runs on a background thread.
     */
    public static String toTripText(TripRepository repository, String storedTripList, String tripJson, boolean add) {
        try {
            JSONObject trip = new JSONObject(tripJson);
            if (!"OK".equals(trip.optString("status", "OK"))) return null;
            String ref = trip.optString("bookingRef");
            JSONArray stored = tripArray(storedTripList);
            JSONArray merged = new JSONArray();
            boolean found = false;
            for (int i = 0; i < stored.length(); i++) {
                JSONObject old = stored.getJSONObject(i);
                if (old.optString("bookingRef").equalsIgnoreCase(ref)) {
                    merged.put(trip);
                    found = true;
                } else {
                    merged.put(old);
                }
            }
            if (!found && !add) return null;
            if (!found) merged.put(trip);
            String text = listText(merged);
            dao().putValue(KEY, text);
            return text;
        } catch (JSONException e) {
            Timber.e(e);
            return null;
        }
    }

    /** Removes the booking from the list text, writes the list and returns its text. Background thread. */
    public String removeBooking(String bookingRef, String storedTripList) {
        JSONArray stored = tripArray(storedTripList);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject trip = stored.optJSONObject(i);
            if (trip != null && !trip.optString("bookingRef").equalsIgnoreCase(bookingRef)) kept.put(trip);
        }
        String text = listText(kept);
        dao().putValue(KEY, text);
        return text;
    }

    /** Removes the trips whose ids the payload lists ({"tripId":[id, ...]}) from the stored list; the callback gets (true, new list text). */
    public static void removeTrip(JSONObject payload, final Function2<? super Boolean, ? super String, Unit> callback) {
        final JSONArray ids = payload.optJSONArray("tripId");
        AnalyticsTracker.INSTANCE.read(KEY, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String storedTripList) {
                JSONArray stored = tripArray(storedTripList);
                JSONArray kept = new JSONArray();
                for (int i = 0; i < stored.length(); i++) {
                    JSONObject trip = stored.optJSONObject(i);
                    boolean listed = false;
                    for (int j = 0; ids != null && j < ids.length(); j++) {
                        listed |= trip != null && ids.optString(j).equals(trip.optString("tripId"));
                    }
                    if (trip != null && !listed) kept.put(trip);
                }
                final String text = listText(kept);
                AnalyticsTracker.INSTANCE.write(KEY, text, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        callback.invoke(true, text);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Asks the server again for every stored trip and stores the answers; the callback gets
     * (true, new list text) once all have answered, or (false, null) when nothing is stored or a
     * request failed.
     */
    public static void refreshTrips(final boolean syncEnabled, final Function2<? super Boolean, ? super String, Unit> callback) {
        final Context context = contextRef.get();
        AnalyticsTracker.INSTANCE.read(KEY, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String storedTripList) {
                final JSONArray stored = tripArray(storedTripList);
                if (stored.length() == 0 || context == null) {
                    callback.invoke(false, null);
                    return Unit.INSTANCE;
                }
                final int[] pending = {stored.length()};
                final boolean[] failed = {false};
                final String[] latest = {storedTripList};
                for (int i = 0; i < stored.length(); i++) {
                    JSONObject trip = stored.optJSONObject(i);
                    Map<String, Object> request = TripRefreshKt.buildTripRefreshRequest(context, trip.optString("bookingRef"),
                            trip.optString("lastName"), RequestConfig.companion.versionOf());
                    Map<RequestConfig.RequestParam, Object> properties = new HashMap<>();
                    properties.put(RequestConfig.RequestParam.TYPE, "FORM");
                    properties.put(RequestConfig.RequestParam.METHOD, "POST");
                    properties.put(RequestConfig.RequestParam.URL, request.get("REQ_URL"));
                    properties.put(RequestConfig.RequestParam.POST_PARAM, new HashMap<>((Map<String, String>) request.get("REQ_PARAMS")));
                    properties.put(RequestConfig.RequestParam.REQ_TAG, "TRIP_REFRESH_REQ");
                    RequestConfig.companion.sendRequest(properties, new RequestListener() {
                        @Override
                        public void onRequestSuccess(String reqTag, final String data, Map<RequestConfig.RequestParam, ?> originalRequest) {
                            BackgroundTasksKt.runInBackground(new Function0<String>() {
                                @Override
                                public String invoke() {
                                    return toTripText(INSTANCE, latest[0], data, false);
                                }
                            }, new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String text) {
                                    if (text != null) latest[0] = text; else failed[0] = true;
                                    finish();
                                    return Unit.INSTANCE;
                                }
                            });
                        }

                        @Override
                        public void onRequestError(String reqTag, String error, Map<RequestConfig.RequestParam, ?> originalRequest) {
                            failed[0] = true;
                            finish();
                        }

                        private void finish() {
                            if (--pending[0] == 0) {
                                if (failed[0]) {
                                    callback.invoke(false, null);
                                } else {
                                    publish(latest[0]);
                                    callback.invoke(true, latest[0]);
                                }
                            }
                        }
                    });
                }
                return Unit.INSTANCE;
            }
        });
    }

    /** Hands the list to the trip list state: the upcoming and the past trips. */
    static void publish(String tripListJson) {
        ArrayList<TripObject> trips = INSTANCE.parseTrips(tripListJson, false);
        EventBus.getStore().b(new SortAscendingAction(trips));
        EventBus.getStore().b(new SortDescendingAction(trips));
    }
}
