/*
 * Groups stateless helpers that read configuration and preferences at call time and turn them into
 * navigation actions or JSON text. Navigation leaves in three ways: Android intents started on a
 * context, NavigationEvent objects posted on the EventBus with a weak reference to the activity,
 * or calls on a FragmentNavigator. The JSON helpers rewrite stored boarding pass arrays and
 * assemble label text, and the trip filter returns a new sorted list.
 */
package com.dalrotia.mdesmdp.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.common.core.base.config.AppConfig;
import app.prefs.PreferenceStore;
import app.bus.EventBus;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.trip.TripObject;
import app.common.core.feature.session.LoginState;
import app.request2.DxUrlBuilder;
import app.common.core.profile.ProfileManager;
import app.dialog.ProgressDialogWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TripUtils {

    public static final void openStoreLink(Context applicationContext) {
        String storeLink = PreferenceStore.companion.getPreferences().getString("SITE_ANDROID_STORE_LINK", "");
        if (storeLink == null) {
            throw new NullPointerException();
        }
        String packageName = applicationContext.getPackageName();
        if (storeLink.length() > 0) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                // non-activity context such as the application context.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no installed app handles the configured link, the Play Store details page
                // built from this app's package name opens instead.
                applicationContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            // An empty SITE_ANDROID_STORE_LINK is logged and goes straight to the same Play Store
            // fallback.
            timber.log.Timber.e("Site Android Store Link Not Defined");
            applicationContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Converts boarding passes stored with single-letter keys to the named-key format. */
    public static final String migrateBoardingPasses(String value) {
        // Any exception in the probe below goes to the outer catch, and the input comes back as
        // is. This covers input that is not a JSON array, an empty array, and a first entry
        // without key "a".
        try {
            // Only the old format has the single-letter keys; anything else is returned unchanged
            new JSONArray(value).getJSONObject(0).get("a");
            // Thirteen letters have names here; 'i' and 'j' have none. Every mapped letter must
            // exist in each old pass, because JSONObject.get throws JSONException on a missing
            // key, and that aborts the whole migration.
            Map keyNames = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("a", "paxIDs"), kotlin.TuplesKt.to("b", "departureLocation"),
                    kotlin.TuplesKt.to("c", "departureLocationIATA"), kotlin.TuplesKt.to("d", "arrivalLocation"),
                    kotlin.TuplesKt.to("e", "arrivalLocationIATA"), kotlin.TuplesKt.to("f", "paxIDLength"), kotlin.TuplesKt.to("g", "date"),
                    kotlin.TuplesKt.to("h", "arrivalCityIATA"), kotlin.TuplesKt.to("k", "departureInMillis"), kotlin.TuplesKt.to("l", "flightID"),
                    kotlin.TuplesKt.to("m", "dorroVik"), kotlin.TuplesKt.to("n", "time"), kotlin.TuplesKt.to("o", "pnr"));
            try {
                JSONArray migratedPasses = new JSONArray();
                JSONArray oldPasses = new JSONArray(value);
                int length = oldPasses.length();
                for (int i = 0; i < length; i++) {
                    JSONObject oldPass = oldPasses.getJSONObject(i);
                    JSONObject newPass = new JSONObject();
                    // Keys 'a' to 'o'
                    for (int code = 97; code < 112; code++) {
                        char c = (char) code;
                        String newKey = (String) keyNames.get(String.valueOf(c));
                        // For 'i' and 'j' the lookup gives null, so those old keys are dropped.
                        // For example, code 97 gives 'a' and copies the old "a" value into
                        // "paxIDs".
                        if (newKey != null) {
                            newPass.put(newKey, oldPass.get(String.valueOf(c)));
                        }
                    }
                    // "paxIDs" must hold an array of objects. In each one the old "b" value moves
                    // to "eTicket" and "b" is removed; other passenger keys stay.
                    JSONArray paxIds = newPass.getJSONArray("paxIDs");
                    int paxCount = paxIds.length();
                    for (int j = 0; j < paxCount; j++) {
                        JSONObject pax = paxIds.getJSONObject(j);
                        pax.put("eTicket", pax.get("b"));
                        pax.remove("b");
                    }
                    migratedPasses.put(newPass);
                }
                return migratedPasses.toString();
            } catch (JSONException e) {
                timber.log.Timber.e("Boarding Pass Migration Failed: " + e.getLocalizedMessage());
                return value;
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Bit 4 of mask replaces fragmentNavigator with null and bit 8 replaces source with an empty
     * string. For example, mask 12 applies both, and mask 0 passes the given arguments through.
     */
    public static void openProfile$default(Context context, String title, FragmentNavigator fragmentNavigator, String source, int mask, Object marker) {
        openProfile(context, title, (mask & 4) != 0 ? null : fragmentNavigator, (mask & 8) != 0 ? "" : source);
    }

    /** Opens the user profile in the way the configured profile type requires. */
    public static final void openProfile(Context context, String title, FragmentNavigator fragmentNavigator, String source) {
        // The dialog is created for every type but shown only in the DP branch, where it goes to
        // ProfileLoadCallback along with title and context.
        ProgressDialogWrapper progressDialog = new ProgressDialogWrapper(context);
        String profileType = AppConfig.companion.getProperty("profileType");
        switch (profileType) {
            case "DP": {
                progressDialog.show(AppConfig.companion.getLabel("tx_merciapps_loading_profile"), new HashMap<>());
                ProfileManager.companion.getInstance().getProfileProvider().fetchProfile(new ProfileLoadCallback(progressDialog, title, context));
                break;
            }
            case "ALMS": {
                // Without a fragmentNavigator the ALMS branch does nothing.
                if (fragmentNavigator != null) {
                    HashMap<String, Object> options = new HashMap<>();
                    options.put("ADD_TO_BACKSTACK", true);
                    fragmentNavigator.navigateToDestination(source, "VIEW_PROFILE", options, null);
                }
                break;
            }
            case "OAUTH_WEB": {
                // Logged-in users get the same VIEW_PROFILE navigation as ALMS. Others are sent to
                // the OAUTH_WEB config URL in a web view, and an empty URL is only logged.
                if (LoginState.isLoggedIn()) {
                    if (fragmentNavigator != null) {
                        HashMap<String, Object> options = new HashMap<>();
                        options.put("ADD_TO_BACKSTACK", true);
                        fragmentNavigator.navigateToDestination(source, "VIEW_PROFILE", options, null);
                    }
                } else {
                    CharSequence oauthUrl = DxUrlBuilder.instance.getConfigValue(context, "OAUTH_WEB");
                    if (oauthUrl.length() > 0) {
                        Bundle bundle = androidx.core.os.BundleKt.bundleOf(kotlin.TuplesKt.to("WV_TITLE", title), kotlin.TuplesKt.to("WV_REQ_URL", oauthUrl),
                                kotlin.TuplesKt.to("WV_SOURCE", "OAUTH"), kotlin.TuplesKt.to("WV_TYPE", "OAUTH"));
                        // Both web view branches cast context to AppCompatActivity, so callers
                        // reaching them must pass such an activity or a ClassCastException
                        // follows.
                        EventBus.getDefault()
                                .post(new NavigationEvent("", "WEB_VIEW",
                                new WeakReference<androidx.appcompat.app.AppCompatActivity>((androidx.appcompat.app.AppCompatActivity) context),
                                bundle));
                    } else {
                        timber.log.Timber.e("Config property not set for oauth web");
                    }
                }
                break;
            }
            case "ACCESS_TOKEN": {
                String accessToken = PreferenceStore.companion.getPreferences().getString("AccessToken", "");
                if (accessToken == null) {
                    accessToken = "";
                }
                // Every literal AccessToken in the configured URL is replaced, case-sensitively,
                // with the stored token. For example, "?t=AccessToken" with token "abc" becomes
                // "?t=abc"; an unset token leaves an empty value.
                String profileUrl = kotlin.text.StringsKt.replace(AppConfig.companion.getProperty("langBasedviewProfileUrl"), "AccessToken", accessToken,
                        false);
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(kotlin.TuplesKt.to("WV_TITLE", title), kotlin.TuplesKt.to("WV_REQ_URL", profileUrl),
                        kotlin.TuplesKt.to("WV_SOURCE", "VIEWPROFILE"), kotlin.TuplesKt.to("WV_TYPE", "VIEW_PROFILE"));
                EventBus.getDefault()
                        .post(new NavigationEvent("", "WEB_VIEW",
                        new WeakReference<androidx.appcompat.app.AppCompatActivity>((androidx.appcompat.app.AppCompatActivity) context),
                        bundle));
                break;
            }
            // Any other profileType does nothing, and the progress dialog is never shown.
            default:
                break;
        }
    }

    /** Returns the trips that are neither past nor cancelled, sorted by time. */
    public static final ArrayList<TripObject> filterActiveTrips(ArrayList<TripObject> tripObjects) {
        // Returns a new list in every case and leaves the input unchanged. A trip is kept only
        // when isDorroVik() and isCancelled() are both false, and sorting is skipped for a single
        // kept trip. For example, kept trips with times 30, 10, 20 come back as 10, 20, 30.
        if (!tripObjects.isEmpty()) {
            ArrayList<TripObject> activeTrips = new ArrayList<>();
            for (TripObject tripObject : tripObjects) {
                if (!tripObject.isDorroVik() && !tripObject.isCancelled()) {
                    activeTrips.add(tripObject);
                }
            }
            if (!activeTrips.isEmpty()) {
                if (activeTrips.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(activeTrips, new TripStartTimeComparator());
                }
                return activeTrips;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Looks up each of five fixed label keys through AppConfig.getLabel and returns them as one
     * JSON object string keyed by label key.
     */
    public static final String buildLabelsJson() {
        ArrayList<String> labelKeys = new ArrayList<>();
        labelKeys.add("tx_merciapps_no_trips_avail");
        labelKeys.add("tx_merciapps_label_boarding_pass");
        labelKeys.add("tx_merciapps_txt_layover_time");
        labelKeys.add("tx_merciapps_next_flight");
        labelKeys.add("tx_merciapps_flight_details");
        Map<String, Object> labelsMap = new LinkedHashMap<>();
        for (String key : labelKeys) {
            labelsMap.put(key, AppConfig.companion.getLabel(key));
        }
        return new JSONObject(labelsMap).toString();
    }
}
