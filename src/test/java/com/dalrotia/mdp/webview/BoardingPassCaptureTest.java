/*
 * Tests that boarding passes delivered through WebViewActivity's NativeBridge are saved under
 * DB_SSCI_BOARDINGPASS as a JSON list of BoardingPassItem, one item per flight. The test then
 * checks that they appear among the booking state's current or past flights. startApp loads
 * preferences, databases, the language and the app data, and empties the stored value before each
 * test. checkinPage builds a web view activity of a check-in type and returns a bridge bound to
 * it. Two payload shapes are fed in: SSCI's flight-keyed passenger map through sendMBPData, and
 * REFX's nested pass list through boardingPassesTabList. Storage writes are asynchronous, so each
 * step polls the stored text until the expected marker appears.
 */
package com.dalrotia.mdp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.analytics.AnalyticsTracker;
import app.boardingpass.BoardingPassItem;
import app.bridge.DeviceInfoHolder;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.state.AppEvent;
import app.storage.DatabaseHolder;
import kotlin.Unit;

/** Passes the check-in pages send through the web view's bridge land, merged by flight, in DB_SSCI_BOARDINGPASS. */
@RunWith(RobolectricTestRunner.class)
public class BoardingPassCaptureTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one SSCI payload: flight DL123 maps to a map from "<first> DOE" to that passenger's
     * fields. Only the first name, PaxID and seat vary, so two calls with different names give two
     * passengers on one flight. Source is lowercase cdg here, and the test expects it stored as
     * CDG.
     */
    private static String ssciPass(String first, String paxId, String seat) {
        return "{\"DL123\":{\"" + first + " DOE\":{\"FirstName\":\"" + first + "\",\"LastName\":\"DOE\","
                + "\"Seat\":\"" + seat + "\",\"Flight\":\"DL123\",\"Source\":\"cdg\",\"Destination\":\"JFK\","
                + "\"DepartureDate\":\"05MAR2027\",\"DepartureTime\":\"1030\",\"PNR\":\"ABC123\","
                + "\"CabinComments\":\"Y+0100\",\"FlightID\":\"F1\",\"PaxID\":\"" + paxId + "\"}}}";
    }

    /**
     * A REFX payload is a list of origin and destination groups, each holding passes split into
     * header, body, bodyAdditional and footer. The test expects header.flightNumber, footer.seat
     * and bodyAdditional.recloc to become the stored pass's flight, seat and pnr.
     */
    private static final String REFX_PASS = "{\"boardingPasses\":[{\"originCode\":\"CDG\",\"destinationCode\":\"JFK\","
            + "\"boardingPasses\":[{\"id\":\"DL456-P7\",\"header\":{\"departureAirportCode\":\"CDG\",\"departureTerminal\":\"2E\","
            + "\"arrivalAirportCode\":\"JFK\",\"flightNumber\":\"DL456\"},\"body\":{\"departureDateTime\":{\"date\":\"2027-03-06T09:30:00.000Z\"},"
            + "\"gate\":\"K42\"},\"bodyAdditional\":{\"recloc\":\"ABC123\",\"eticket\":\"0571234567890\"},"
            + "\"footer\":{\"passenger\":{\"gender\":\"M\",\"names\":[{\"firstName\":\"JOHN\",\"lastName\":\"DOE\"}]},\"seat\":\"14C\"}}]}]}";

    /**
     * Like the polling in the trip sync test (500 rounds of 10 ms sleep plus a looper drain), but
     * this one fails with "timed out" if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The stored value arrives through the runTransaction callback rather than as a return value.
     * The method waits until that callback has run and then returns whatever it received.
     */
    private static String stored() throws InterruptedException {
        AtomicReference<String> value = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        AnalyticsTracker.runTransaction("DB_SSCI_BOARDINGPASS", v -> { value.set(v); done.set(true); return Unit.INSTANCE; });
        await(done::get);
        return value.get();
    }

    /** The check-in page of this type, as the check-in form or a trip card opens it. */
    private WebViewActivity.NativeBridge checkinPage(String type) {
        // WV_TYPE selects the check-in variant (SSCI or REFX) whose bridge methods the tests call.
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("WV_TYPE", type).putExtra("WV_SOURCE", "CHECK-IN")
                .putExtra("WV_TITLE", "Check-in").putExtra("WV_REQ_URL", "http://127.0.0.1:1/checkin");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // NativeBridge is an inner class, so it has to be created from an activity instance.
        return page.new NativeBridge();
    }

    @Before
    public void startApp() throws InterruptedException {
        // Runs before every test. Preferences and databases must exist before the app data loads.
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        AtomicBoolean cleared = new AtomicBoolean();
        // Saving an empty string clears passes left by earlier tests, so they cannot merge into
        // this test's list.
        AnalyticsTracker.Companion.saveValue("DB_SSCI_BOARDINGPASS", "", () -> { cleared.set(true); return Unit.INSTANCE; });
        await(cleared::get);
    }

    @Test
    public void passesSentByTheCheckinPagesAreStoredMergedByFlightAndListed() throws Exception {
        WebViewActivity.NativeBridge ssci = checkinPage("SSCI");
        ssci.sendMBPData(ssciPass("JOHN", "P1", "12A"));
        // Each wait looks for text that only the pass just sent contains: P1, then P2, then DL456.
        await(() -> String.valueOf(uncheckedStored()).contains("P1"));
        // JANE is sent on the same flight DL123 as JOHN, so she is merged into the existing item
        // instead of creating a second one.
        ssci.sendMBPData(ssciPass("JANE", "P2", "12B"));
        await(() -> String.valueOf(uncheckedStored()).contains("P2"));
        // A different flight, DL456, sent from the REFX page, adds a second item.
        checkinPage("REFX").boardingPassesTabList(REFX_PASS);
        await(() -> String.valueOf(uncheckedStored()).contains("DL456"));

        // Gson parses through PromoItemListType's type token into ArrayList<BoardingPassItem>. The
        // list keeps capture order: the SSCI flight first, then the REFX flight.
        ArrayList<BoardingPassItem> items = JsonUtils.getGson().fromJson(stored(), new PromoItemListType().getType());
        assertEquals(2, items.size());
        BoardingPassItem ssciFlight = items.get(0);
        assertEquals("DL123", ssciFlight.getKey());
        // The lowercase source cdg sent by the page is stored as CDG.
        assertEquals("CDG", ssciFlight.getSource());
        assertEquals(2, ssciFlight.getPassengerCount());
        assertEquals("12A", ssciFlight.getBoardingPasses().get(0).getSeat());
        assertEquals("JANE", ssciFlight.getBoardingPasses().get(1).getFirstName());
        // 10:30 at +01:00 on 5 March 2027.
        assertEquals(Long.valueOf(1804239000000L), ssciFlight.getDepartureTimeMillis());
        // Capturing JANE's pass sets a preference named BP_ plus PaxID plus _ plus FlightID, which
        // gives BP_P2_F1 here.
        assertTrue(PreferenceStore.getPreferences().getBoolean("BP_P2_F1", false));
        BoardingPassItem refxFlight = items.get(1);
        assertEquals("CDG", refxFlight.getSource());
        assertEquals("DL456", refxFlight.getBoardingPasses().get(0).getFlight());
        assertEquals("14C", refxFlight.getBoardingPasses().get(0).getSeat());
        assertEquals("ABC123", refxFlight.getBoardingPasses().get(0).getPnr());

        // The boarding passes page lists what was captured.
        List<?> listed = ((AppEvent) EventBus.getStore().b()).getBookingState().getCurrentFlights();
        assertEquals(2, listed.size());
    }

    @Test
    public void aFlownFlightCapturedFromAPageIsListedUnderPast() throws Exception {
        // Swapping in an earlier year makes the departure already passed, so the flight is
        // expected only among past flights.
        checkinPage("SSCI").sendMBPData(ssciPass("JOHN", "P1", "12A").replace("05MAR2027", "05MAR2020"));
        await(() -> String.valueOf(uncheckedStored()).contains("P1"));
        app.booking.state.BookingState passes = ((AppEvent) EventBus.getStore().b()).getBookingState();
        assertTrue(passes.getCurrentFlights().isEmpty());
        assertEquals("DL123", ((BoardingPassItem) passes.getPastFlights().get(0)).getKey());
    }

    @Test
    public void aPassengerSentBesideAStoredOneOfTheSameFlightIsKept() throws Exception {
        WebViewActivity.NativeBridge ssci = checkinPage("SSCI");
        ssci.sendMBPData(ssciPass("JOHN", "P1", "12A"));
        await(() -> String.valueOf(uncheckedStored()).contains("P1"));
        // Builds one DL123 payload that holds two passengers. JOHN's closing "}}}" becomes "},"
        // and JANE's text after the opening flight key is appended, giving {"DL123":{"JOHN
        // DOE":{...},"JANE DOE":{...}}}. JOHN's seat changes to 14A, and the wait watches for
        // that.
        ssci.sendMBPData(ssciPass("JOHN", "P1", "14A").replace("}}}", "},") + ssciPass("JANE", "P2", "12B").substring("{\"DL123\":{".length()));
        await(() -> String.valueOf(uncheckedStored()).contains("14A"));

        ArrayList<BoardingPassItem> items = JsonUtils.getGson().fromJson(stored(), new PromoItemListType().getType());
        // A count of two shows that the resent P1 replaced its stored pass instead of being added
        // again, while P2 was added.
        assertEquals(2, items.get(0).getPassengerCount());
        assertTrue(items.get(0).getBoardingPasses().stream().anyMatch(p -> "P2".equals(p.getPaxId())));
    }

    @Test
    public void theBoardingTimeOfAPassFromTheRefxPageIsStoredAsTheCardReadsIt() throws Exception {
        // Inserts a boardingTime object, in the same date-object form as departureDateTime, just
        // before the gate field.
        checkinPage("REFX").boardingPassesTabList(REFX_PASS.replace("\"gate\"", "\"boardingTime\":{\"date\":\"2027-03-06T08:45:00.000Z\"},\"gate\""));
        await(() -> String.valueOf(uncheckedStored()).contains("DL456"));

        ArrayList<BoardingPassItem> items = JsonUtils.getGson().fromJson(stored(), new PromoItemListType().getType());
        String boarding = items.get(0).getBoardingPasses().get(0).getBoardingDateTime();
        // The stored boarding date-time has no zone, so SimpleDateFormat reads it in the JVM's
        // default time zone before comparing milliseconds.
        assertEquals(1804322700000L, new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH).parse(boarding).getTime());
    }

    /**
     * Lets lambdas that cannot throw checked exceptions, such as a BooleanSupplier, call stored.
     * It rethrows an interrupt as IllegalStateException. Each call runs its own nested await loop.
     */
    private static String uncheckedStored() {
        try {
            return stored();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
