/*
 * Sets up preferences, databases, language and app data by hand, without the loyalty base class or
 * its server, then stores two searches as a JSON array under recent_search_data_key. It shows the
 * dialog in a bare AppCompatActivity, lays out its list so each stored search has a card, checks
 * the second card's airport codes and taps it. The pick callback must receive that same search, so
 * the list keeps the stored array's order.
 */
package app.recentsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.searchpage.recentsearchcard.RecentSearchCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import app.search.model.SearchData;
import app.storage.DatabaseHolder;
import kotlin.Unit;

/** The recent-search dialog lists the searches saved under recent_search_data_key; a tap hands one back. */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchDialogTest {
    /**
     * A local functional interface lets this test keep its own await without the base class.
     */
    interface Check { boolean ok(); }

    /**
     * Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each round
     * because the storage callbacks and the dialog post their work there; the final assert fails
     * the test if the condition never held.
     */
    private static void await(Check done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.ok());
    }

    /**
     * One stored search in the JSON shape the dialog parses back into SearchData; only the airport
     * codes and descriptions differ between the two entries.
     */
    private static String search(String dep, String arr) {
        return "{\"valid\":true,\"active\":true,"
                + "\"tripTypeList\":{\"tabs\":[{\"type\":\"O\",\"title\":\"One way\"}],\"selectedTab\":{\"type\":\"O\",\"title\":\"One way\"}},"
                + "\"airportData\":{\"depCode\":\"" + dep + "\",\"depDesc\":\"" + dep + "\",\"arrCode\":\"" + arr + "\",\"arrDesc\":\"" + arr + "\"},"
                + "\"dateState\":{\"departureMillis\":1893499200000,\"startPair\":{\"first\":1893499200000,\"second\":\"UTC\"}},"
                + "\"paxInfo\":{\"paxCountLabel\":\"\",\"paxList\":[{\"type\":\"ADT\",\"name\":\"Adults\",\"count\":2}],\"maxPassengers\":9},"
                + "\"cabinData\":{\"selectedTripType\":\"O\"},\"flightSegments\":[]}";
    }

    @Test
    public void savedSearchesAreListedAndATapHandsOneBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        // Unlike the base class, the asset is used as read, with no port rewrite.
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        AtomicBoolean written = new AtomicBoolean();
        // The write finishes asynchronously, and the dialog reads this key, so it must complete
        // before the dialog is shown.
        AnalyticsTracker.INSTANCE.write("recent_search_data_key", "[" + search("LHR", "JFK") + "," + search("MAN", "CDG") + "]",
                () -> { written.set(true); return Unit.INSTANCE; });
        await(written::get);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<SearchData> picked = new AtomicReference<>();
        // The second argument receives the search the user taps.
        RecentSearchDialog dialog = RecentSearchDialog.newInstance(new FragmentCallbacks() { }, data -> { picked.set(data); return Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager(), "recent_search_dialog");
        // The adapter is set only after the stored searches are read back, so both the view and
        // the adapter are awaited.
        await(() -> dialog.getView() != null && ((RecyclerView) dialog.getView().findViewById(ResourceIds.recent_search_list)).getAdapter() != null);

        RecyclerView list = dialog.requireView().findViewById(ResourceIds.recent_search_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // With the list laid out at 1920 pixels both rows fit, so the child count equals the two
        // stored searches.
        assertEquals(2, list.getChildCount());
        RecentSearchCard second = list.getChildAt(1).findViewById(ResourceIds.recent_search_card);
        assertEquals("MAN", second.getDepartureCode().getText().toString());
        assertEquals("CDG", second.getArrivalCode().getText().toString());

        list.getChildAt(1).performClick();
        // The tap's result reaches the callback only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MAN", picked.get().getAirportData().getDepCode());
        assertEquals("CDG", picked.get().getAirportData().getArrCode());
    }
}
