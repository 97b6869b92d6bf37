/*
 * Builds a state holder over the app database, starts it with one recent search and a listener,
 * posts a second search, and checks two things: the listener received that very object, and the
 * store under "search_data_key" soon holds it. The listener answers at once, but the save lands
 * later, so the store is polled with the main looper idled between reads.
 */
package app.searchpage.model;

import static org.junit.Assert.assertSame;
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

import java.util.concurrent.atomic.AtomicReference;

import app.analytics.AnalyticsTracker;
import app.search.model.SearchData;
import app.storage.DatabaseHolder;
import kotlin.Unit;

/** The search page's state holder shows a search posted in its flow and saves it as the current search. */
@RunWith(RobolectricTestRunner.class)
public class SearchControllerTest {
    /**
     * Parses a minimal one-way search for two adults with Gson. Each airport code also serves as
     * its description, so search("LHR", "JFK") yields depCode and depDesc "LHR".
     */
    private static SearchData search(String dep, String arr) {
        return JsonUtils.getGson().fromJson("{\"valid\":true,\"active\":true,"
                + "\"tripTypeList\":{\"tabs\":[{\"type\":\"O\",\"title\":\"One way\"}],\"selectedTab\":{\"type\":\"O\",\"title\":\"One way\"}},"
                + "\"airportData\":{\"depCode\":\"" + dep + "\",\"depDesc\":\"" + dep + "\",\"arrCode\":\"" + arr + "\",\"arrDesc\":\"" + arr + "\"},"
                + "\"dateState\":{\"departureMillis\":1893499200000,\"startPair\":{\"first\":1893499200000,\"second\":\"UTC\"}},"
                + "\"paxInfo\":{\"paxCountLabel\":\"\",\"paxList\":[{\"type\":\"ADT\",\"name\":\"Adults\",\"count\":2}],\"maxPassengers\":9},"
                + "\"cabinData\":{\"selectedTripType\":\"O\"},\"flightSegments\":[]}", SearchData.class);
    }

    @Test
    public void aSearchPostedInTheRecentFlowIsShownAndSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        SearchController controller = new SearchController();
        controller.setRecentSearchData(search("MAN", "CDG"));
        AtomicReference<SearchData> shown = new AtomicReference<>();
        // The listener returns Unit.INSTANCE because it is a Kotlin lambda type. The
        // AtomicReference gives the lambda a slot it can write to.
        controller.setSearchDataListener(data -> { shown.set(data); return Unit.INSTANCE; });
        controller.onStart();

        SearchData posted = search("LHR", "JFK");
        controller.postSearchDataEvent(posted);
        // assertSame checks identity: the same instance reached the listener, not an equal copy,
        // and it did so without idling the looper.
        assertSame(posted, shown.get());

        AtomicReference<String> stored = new AtomicReference<>("");
        // Reads up to 500 times, about 10 ms apart. The loop stops early once the stored JSON
        // names LHR as departure, and a null read counts as empty.
        for (int i = 0; i < 500 && !stored.get().contains("\"depCode\":\"LHR\""); i++) {
            AnalyticsTracker.INSTANCE.read("search_data_key", json -> { stored.set(json == null ? "" : json); return Unit.INSTANCE; });
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(stored.get(), stored.get().contains("\"depCode\":\"LHR\""));
        controller.onStop();
    }
}
