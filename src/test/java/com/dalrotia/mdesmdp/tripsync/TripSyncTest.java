/*
 * Tests, under Robolectric, that the phone side sends trips, labels and app data to the watch over
 * the wearable message layer. A listener registered through WearDataLayer records each message's
 * UTF-8 payload under its path, and idle sleeps and drains the main looper until a condition
 * holds, so asynchronous store loads and sends can finish. The first test sets up preferences,
 * both databases, the language, the app data and the stored passes, in that order, before
 * attaching the listener and calling TripSyncManager.sync twice. The second launches the app twice
 * and checks what each start sends; the listener is removed after every test.
 */
package com.dalrotia.mdesmdp.tripsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.google.android.gms.wearable.MessageClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.storage.DatabaseHolder;
import kotlin.Unit;
import wear.datalayer.WearDataLayer;

/** The phone sends the trip list (next trip's flights with their stored boarding passes) and labels to the watch. */
@RunWith(RobolectricTestRunner.class)
public class TripSyncTest {
    /**
     * Holds two trips, but the test expects only the ABC123 trip's single segment to reach the
     * watch. Its fields arrive renamed: departureAirportCode as departureCode and
     * departureDateTime as departureTime.
     */
    private static final String TRIPS = "{\"trips\":["
            + "{\"bookingRef\":\"OLD111\",\"lastName\":\"Doe\",\"dorroVik\":true,\"time\":1000,\"segments\":[{\"airlineCode\":\"XX\",\"flightNumber\":\"9\"}]},"
            + "{\"bookingRef\":\"ABC123\",\"lastName\":\"Doe\",\"time\":4102444800000,\"segments\":["
            + "{\"airlineCode\":\"XX\",\"flightNumber\":\"101\",\"departureAirportCode\":\"LHR\",\"arrivalAirportCode\":\"CDG\","
            + "\"departureCity\":\"London\",\"arrivalCity\":\"Paris\",\"departureDateTime\":4102444800000,\"arrivalDateTime\":4102449000000}]}]}";
    /**
     * Stored under DB_SSCI_BOARDINGPASS before syncing. Its pnr ABC123 and flight XX101 match the
     * kept segment's booking ref and its airline code XX plus flight number 101. The test expects
     * this pass on that flight, with its boardingPass text sent as barcode.
     */
    private static final String PASSES = "[{\"id\":\"XX101\",\"pnr\":\"ABC123\",\"boardingPasses\":[{\"firstName\":\"JANE\",\"lastName\":\"DOE\","
            + "\"flight\":\"XX101\",\"boardingPass\":\"M1DOE/JANE EABC123 LHRCDGXX 0101\",\"pnr\":\"ABC123\"}]}]";

    /**
     * Keyed by message path, so a second message on the same path replaces the first. It is a
     * ConcurrentHashMap because the listener's writes and the test thread's reads need not run on
     * the same thread.
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private final MessageClient.OnMessageReceivedListener watch =
            event -> received.put(event.getPath(), new String(event.getData(), StandardCharsets.UTF_8));

    /**
     * Runs at most 500 rounds of a 10 ms sleep followed by a main-looper drain, which is about
     * five seconds. It returns quietly on timeout and leaves the assertions after it to fail.
     */
    private static void idle(Check until) throws Exception {
        for (int i = 0; i < 500 && !until.ok(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Like a BooleanSupplier but allowed to throw, so a condition can call code that declares
     * checked exceptions.
     */
    interface Check { boolean ok() throws Exception; }

    @After
    public void detach() {
        // The listener is added through a static call, so removing it here stops a finished test's
        // map from recording messages sent by later tests.
        WearDataLayer.removeListener(watch);
    }

    @Test
    public void theNextTripGoesToTheWatchWithItsBoardingPasses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        // Both databases are set before the app data loads, because that load and the stores used
        // below read through DatabaseHolder.
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        // The callback is a Kotlin function, so the lambda must return Unit.INSTANCE. The flag it
        // sets is what idle waits on.
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        idle(loaded::get);
        AtomicBoolean saved = new AtomicBoolean();
        // The passes are saved, and the save is awaited, before syncing, so the trip sync can find
        // them.
        AnalyticsTracker.Companion.saveValue("DB_SSCI_BOARDINGPASS", PASSES, () -> { saved.set(true); return Unit.INSTANCE; });
        idle(saved::get);
        WearDataLayer.addListener(watch);

        // The trips and the labels go through the same entry point and are told apart by the type
        // argument. The wait after them ends only once both paths have arrived.
        TripSyncManager.sync(context, TRIPS, "TYPE_TRIP");
        TripSyncManager.sync(context, "{\"tx_merciapps_no_trips\":\"No trips\"}", "TYPE_LABELS");
        idle(() -> received.containsKey("/trip") && received.containsKey("/labels"));

        // The labels are forwarded byte for byte.
        assertEquals("{\"tx_merciapps_no_trips\":\"No trips\"}", received.get("/labels"));
        JSONObject flight = new JSONObject(received.get("/trip")).getJSONArray("flights").getJSONObject(0);
        // Only one of the two trips' flights is sent.
        assertEquals(1, new JSONObject(received.get("/trip")).getJSONArray("flights").length());
        assertEquals("101", flight.getString("flightNumber"));
        assertEquals("LHR", flight.getString("departureCode"));
        assertEquals(4102444800000L, flight.getLong("departureTime"));
        JSONObject pass = flight.getJSONArray("boardingPasses").getJSONObject(0);
        assertEquals("JANE", pass.getString("firstName"));
        assertTrue(pass.getString("barcode").startsWith("M1DOE/JANE"));
    }

    /** Starts the app as the launcher does. */
    private static void start() {
        // Clears the navigator's current tag so a tag left by an earlier launch does not carry
        // into this one.
        com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
        android.content.Intent launcher = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), com.dalrotia.mdesmdp.activities.LaunchActivity.class);
        // setup() takes the launch activity through create, start and resume, the way a real
        // launch does.
        org.robolectric.Robolectric.buildActivity(com.dalrotia.mdesmdp.activities.LaunchActivity.class, launcher).setup();
    }

    @Test
    public void theAppsStartsSendTheWatchItsDataAndLanguage() throws Exception {
        WearDataLayer.addListener(watch);

        // The first start reads the app data of the device's language; a later one, the parts it stored.
        start();
        // Also waits for DB_DATA_IS_PRESENT, because the second start takes the stored-parts path
        // only once that flag is set.
        idle(() -> received.containsKey("/appDataJson") && received.containsKey("/language")
                && PreferenceStore.getPreferences().getBoolean("DB_DATA_IS_PRESENT", false));
        assertEquals("GB", received.get("/language"));
        assertTrue(new JSONObject(received.get("/appDataJson")).getJSONObject("PARAMETER").has("isWatchEnabled"));
        start();
        // The received map is not cleared between the two starts, so keys recorded during the
        // first start remain in it.
        java.util.List<String> paths = java.util.Arrays.asList("/siteParam", "/labels", "/errorList", "/baseParam");
        idle(() -> received.keySet().containsAll(paths));
        // The key set is the failure message, so a failing run shows which paths did arrive.
        assertTrue(received.keySet().toString(), received.keySet().containsAll(paths));
        assertTrue(received.get("/labels"), new JSONObject(received.get("/labels")).length() > 0);
    }
}
