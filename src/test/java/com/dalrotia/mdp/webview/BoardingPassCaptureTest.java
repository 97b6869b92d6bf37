package com.dalrotia.mdp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.AnalyticsTracker;
import app.boardingpass.BoardingPassItem;
import app.prefs.PreferenceStore;
import app.storage.DatabaseHolder;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/** Passes the SSCI check-in page sends through the bridge land, merged by flight, in DB_SSCI_BOARDINGPASS. */
@RunWith(RobolectricTestRunner.class)
public class BoardingPassCaptureTest {
    private static String pass(String first, String paxId, String seat) {
        return "{\"DL123\":{\"" + first + " DOE\":{\"FirstName\":\"" + first + "\",\"LastName\":\"DOE\","
                + "\"Seat\":\"" + seat + "\",\"Flight\":\"DL123\",\"Source\":\"cdg\",\"Destination\":\"JFK\","
                + "\"DepartureDate\":\"05MAR2027\",\"DepartureTime\":\"1030\",\"PNR\":\"ABC123\","
                + "\"CabinComments\":\"Y+0100\",\"FlightID\":\"F1\",\"PaxID\":\"" + paxId + "\"}}}";
    }

    /** As WebViewCookieHelper.handleBoardingPass does for each sendMBPData call; waits until it is stored. */
    private static void capture(String mbpData, String paxId) throws InterruptedException {
        AnalyticsTracker.runTransaction("DB_SSCI_BOARDINGPASS", new BoardingPassUpdater(new Ref.ObjectRef(), mbpData, "SSCI"));
        for (int i = 0; i < 100 && !String.valueOf(stored()).contains(paxId); i++) Thread.sleep(10);
    }

    private static String stored() throws InterruptedException {
        AtomicReference<String> value = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        AnalyticsTracker.runTransaction("DB_SSCI_BOARDINGPASS", v -> { value.set(v); done.set(true); return Unit.INSTANCE; });
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }

    @Test
    public void ssciPassIsStoredAndMergedWithTheSameFlight() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));

        AtomicBoolean cleared = new AtomicBoolean();
        AnalyticsTracker.Companion.saveValue("DB_SSCI_BOARDINGPASS", "", () -> { cleared.set(true); return Unit.INSTANCE; });
        for (int i = 0; i < 500 && !cleared.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        capture(pass("JOHN", "P1", "12A"), "P1");
        capture(pass("JANE", "P2", "12B"), "P2");

        ArrayList<BoardingPassItem> items = JsonUtils.getGson().fromJson(stored(), new PromoItemListType().getType());
        assertEquals(1, items.size());
        BoardingPassItem item = items.get(0);
        assertEquals("DL123", item.getKey());
        assertEquals("CDG", item.getSource());
        assertEquals(2, item.getPassengerCount());
        assertEquals("12A", item.getBoardingPasses().get(0).getSeat());
        assertEquals("JANE", item.getBoardingPasses().get(1).getFirstName());
        // 10:30 at +01:00 on 5 March 2027.
        assertEquals(Long.valueOf(1804239000000L), item.getDepartureTimeMillis());
        assertTrue(PreferenceStore.getPreferences().getBoolean("BP_P2_F1", false));
    }
}
