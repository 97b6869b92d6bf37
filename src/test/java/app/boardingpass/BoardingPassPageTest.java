/*
 * Robolectric UI tests of the boarding passes tab inside the main activity. startApp wires
 * preferences, databases, language and app data. openTab then saves a JSON list of flights, makes
 * the shared store reload it and taps the BOARDINGPASS tab. tab reaches the Upcoming and Past
 * child pages, and openFirstUpcoming taps into the details page. Posted main-thread work runs only
 * when the test idles the main looper, so every wait goes through await, and lists are laid out by
 * hand before their rows are read.
 */
package app.boardingpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotia.mdesmdp.ViewIds;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdp.boardingpasspage.boardingpassdetailspage.BoardingPassDetailsFragment;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.analytics.AnalyticsTracker;
import app.boardingpass.upcoming.BoardingPassFragment;
import app.boardingpass.upcoming.PastTripsFragment;
import app.boardingpass.upcoming.UpcomingBoardingPassFragment;
import app.booking.actions.LoadStoredFlightsAction;
import app.booking.actions.LoadingFinishedAction;
import app.bridge.DeviceInfoHolder;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import app.state.reducer.BookingStateReducer;
import app.storage.DatabaseHolder;
import kotlin.Unit;

/** The boarding passes tab: stored passes under Upcoming and Past, and a flight's passes in detail. */
@RunWith(RobolectricTestRunner.class)
public class BoardingPassPageTest {
    /** A 1x1 PNG, as the check-in pages send the pass's barcode image. */
    private static final String QR = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * One pass as JSON where only first name, seat and paxId vary, so two calls give two
     * passengers on the same flight. The card test expects "DOE JOHN" (last name first), 10:30
     * from departureDateTime, 09:45 from boardingDateTime, two special-service items from
     * "WCHR,VGML" and one voucher.
     */
    private static String pass(String first, String seat, String paxId) {
        return "{\"firstName\":\"" + first + "\",\"lastName\":\"DOE\",\"seat\":\"" + seat + "\",\"flight\":\"DL123\","
                + "\"source\":\"CDG\",\"sourceCity\":\"Paris\",\"destination\":\"JFK\",\"destinationCity\":\"New York\","
                + "\"departureDateTime\":\"01JAN2100 1030\",\"boardingDateTime\":\"2100-01-01T09:45:00\",\"gate\":\"K42\","
                + "\"sourceTerminal\":\"2E\",\"frequentFlyerNumber\":\"DA100200300\",\"ssrAndSk\":\"WCHR,VGML\",\"voucher\":\"LNGE\","
                + "\"boardingPass\":\"" + QR + "\",\"pnr\":\"ABC123\",\"paxId\":\"" + paxId + "\"}";
    }

    /**
     * DL123, dated 01JAN2100 with JOHN's and JANE's passes, must land under Upcoming. DL100, dated
     * 01JAN2020 with an empty passes array, must still land under Past.
     */
    private static final String STORED = "[{\"id\":\"DL123\",\"source\":\"CDG\",\"destination\":\"JFK\","
            + "\"departureTimeMillis\":4102444800000,\"departureDate\":\"01JAN2100\",\"pnr\":\"ABC123\",\"passengerCount\":2,"
            + "\"boardingPasses\":[" + pass("JOHN", "12A", "P1") + "," + pass("JANE", "12B", "P2") + "]},"
            + "{\"id\":\"DL100\",\"source\":\"JFK\",\"destination\":\"LHR\",\"departureTimeMillis\":1577869200000,"
            + "\"departureDate\":\"01JAN2020\",\"pnr\":\"XYZ789\",\"passengerCount\":1,\"boardingPasses\":[]}]";

    /**
     * Set by openTab and finished in leave, so every test has to open the tab before it ends.
     */
    private MainActivity main;

    /**
     * Polls up to 500 times, sleeping 10 ms and then idling the main looper, which gives a
     * condition about 5 seconds plus the idled work. If the condition is still false, the final
     * check fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Searches the view tree depth-first and is true when any TextView's text contains the
     * substring, so "JFK" would also match a row reading "CDG - JFK".
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * A RecyclerView creates its row views only during layout, so this lays it out at exactly
     * 1080x1920 pixels before rows are counted or read. It returns the same list so it can sit
     * inside an await condition.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Before
    public void startApp() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        // The app data loads asynchronously from the asset DeviceInfoHolder names. The callback
        // sets the flag that await polls, and it returns Unit because it is a Kotlin function.
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        // Resets the navigator's current tag, which is held on its companion, to empty before each
        // test.
        FragmentNavigator.Companion.setCurrentTag("");
    }

    @After
    public void leave() {
        // Idling after finish runs the main-thread work still queued before the next test starts.
        main.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the passes, then opens the main activity and taps its boarding passes tab. */
    private BoardingPassFragment openTab(String stored) throws InterruptedException {
        // Saving is asynchronous: the JSON goes under DB_SSCI_BOARDINGPASS, and the activity is
        // built only after the callback reports it stored.
        AtomicBoolean saved = new AtomicBoolean();
        AnalyticsTracker.Companion.saveValue("DB_SSCI_BOARDINGPASS", stored, () -> { saved.set(true); return Unit.INSTANCE; });
        await(saved::get);
        // The store outlives a test: the page reads the stored passes again, as at the app's start.
        EventBus.getStore().b(new LoadStoredFlightsAction());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationComponent bar = main.findViewById(ViewIds.bottomBar);
        // The bar fills asynchronously, and the loop below only sees children already added, so it
        // waits for more than three first.
        await(() -> bar.getChildCount() > 3);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("BOARDINGPASS".contentEquals(bar.getChildAt(i).getContentDescription())) bar.getChildAt(i).performClick();
        }
        // The tap swaps the container's fragment later on the main looper, so the page is awaited
        // rather than read at once.
        await(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof BoardingPassFragment);
        return (BoardingPassFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /**
     * Upcoming and Past are child fragments of the page. Returns the first fragment of the type,
     * or fails the test naming the missing class.
     */
    private static <T extends Fragment> T tab(BoardingPassFragment page, Class<T> type) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The details of the first upcoming flight, opened by a tap on its card. */
    private BoardingPassDetailsFragment openFirstUpcoming(BoardingPassFragment page) throws InterruptedException {
        // Waits for an adapter and at least one laid-out row, taps the first row, then awaits the
        // details page replacing the tab in the container.
        RecyclerView upcoming = tab(page, UpcomingBoardingPassFragment.class).requireView().findViewById(ResourceIds.recyclerView);
        await(() -> upcoming.getAdapter() != null && laidOut(upcoming).getChildCount() > 0);
        upcoming.getChildAt(0).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof BoardingPassDetailsFragment);
        return (BoardingPassDetailsFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    @Test
    public void storedPassesListUnderUpcomingAndPastAndATapOpensTheirDetails() throws Exception {
        BoardingPassFragment page = openTab(STORED);
        // DL100 (JFK to LHR) is the only past flight, so Past holds one row showing LHR even
        // though the flight stored no passes.
        RecyclerView past = tab(page, PastTripsFragment.class).requireView().findViewById(ResourceIds.recyclerView);
        await(() -> past.getAdapter() != null && laidOut(past).getChildCount() > 0);
        assertEquals(1, past.getAdapter().getItemCount());
        assertTrue(containsText(past.getChildAt(0), "LHR"));

        RecyclerView upcoming = tab(page, UpcomingBoardingPassFragment.class).requireView().findViewById(ResourceIds.recyclerView);
        await(() -> upcoming.getAdapter() != null);
        // Upcoming holds only DL123. Counting items needs no layout, but reading its first row
        // does, hence laidOut on the next line.
        assertEquals(1, upcoming.getAdapter().getItemCount());
        assertTrue(containsText(laidOut(upcoming).getChildAt(0), "JFK"));
        // The details contain the first passenger's name and seat from STORED.
        View details = openFirstUpcoming(page).requireView();
        assertTrue(containsText(details, "JOHN"));
        assertTrue(containsText(details, "12A"));
    }

    @Test
    public void withNoStoredPassUpcomingShowsItsEmptyState() throws Exception {
        // Nothing stored at all (a new install) counts as no passes too.
        assertTrue(BookingStateReducer.reduceBookingState(new LoadingFinishedAction(), null).isEmpty());
        BoardingPassFragment page = openTab("[]");
        View upcoming = tab(page, UpcomingBoardingPassFragment.class).requireView();
        // The empty view appears asynchronously. Once it is visible, the list must be GONE and the
        // unavailable label from the loaded app data must be shown.
        await(() -> upcoming.findViewById(ResourceIds.upcomingEmptyBoardingPassView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, upcoming.findViewById(ResourceIds.recyclerView).getVisibility());
        assertTrue(containsText(upcoming, ResourceStore.getLabel("tx_merciapps_boardingpass_unavailable")));
    }

    /**
     * The qualifier fixes a 320x470 dp screen for this test only, so the window layout checks
     * below run at that size.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void detailsShowACardPerPassengerThatFlipsOnABrightScreen() throws Exception {
        BoardingPassDetailsFragment details = openFirstUpcoming(openTab(STORED));
        ViewPager pager = details.requireView().findViewById(ResourceIds.view_pager);
        // One page per pass, so JOHN and JANE give 2.
        assertEquals(2, pager.getAdapter().getCount());
        View card = pager.getChildAt(0);
        // Each pair is a ResourceIds field name and the text expected from pass("JOHN", "12A",
        // "P1"). 10:30 is taken from "01JAN2100 1030" and 09:45 from the boarding time.
        String[][] shown = {{"paxName", "DOE JOHN"}, {"flightNum", "DL123"}, {"seatNum", "12A"}, {"gateNum", "K42"},
                {"terminalNum", "2E"}, {"deptTime", "10:30"}, {"arrTime", "09:45"}, {"ffNum", "DA100200300"}};
        for (String[] field : shown) {
            // Reads the static int id of that name by reflection. The field name is the failure
            // message, so a failed check says which field.
            int id = ResourceIds.class.getField(field[0]).getInt(null);
            assertEquals(field[0], field[1], ((TextView) card.findViewById(id)).getText().toString());
        }
        assertNotNull(((ImageView) card.findViewById(ResourceIds.qrCode)).getDrawable());
        // Laid out at the phone's size, each label stands over its value, and scrolling the front brings the barcode on screen.
        View screen = main.getWindow().getDecorView();
        DisplayMetrics size = main.getResources().getDisplayMetrics();
        // Measures and lays out the whole window at the display's pixel size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, size.widthPixels, size.heightPixels);
        // Each pair is a label and its value. Sharing a parent and a left edge, with the label's
        // bottom at or above the value's top, puts the label directly over its value.
        for (int[] pair : new int[][] {{ResourceIds.flightTab, ResourceIds.flightNum}, {ResourceIds.gateTab, ResourceIds.gateNum}, {ResourceIds.freqFlyer, ResourceIds.ffNum}}) {
            View label = card.findViewById(pair[0]), value = card.findViewById(pair[1]);
            assertTrue(label.getParent() == value.getParent() && label.getLeft() == value.getLeft() && label.getBottom() <= value.getTop());
        }
        View qr = card.findViewById(ResourceIds.qrCode);
        // Asks the scrolling parents to bring the whole barcode rectangle into view, then lays the
        // screen out again before its visible rectangle is read.
        qr.requestRectangleOnScreen(new Rect(0, 0, qr.getWidth(), qr.getHeight()));
        screen.layout(0, 0, size.widthPixels, size.heightPixels);
        Rect onScreen = new Rect();
        // The barcode must be visible and unclipped: its visible height equals its full height,
        // which is more than zero.
        assertTrue(qr.getGlobalVisibleRect(onScreen) && onScreen.height() == qr.getHeight() && onScreen.height() > 0);
        // Two special-service items from "WCHR,VGML" and one voucher from "LNGE".
        assertEquals(2, ((RecyclerView) card.findViewById(ResourceIds.skElementView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) card.findViewById(ResourceIds.voucherView)).getAdapter().getItemCount());
        // The details page sets the window to full brightness, 1.0.
        assertEquals(1.0f, main.getWindow().getAttributes().screenBrightness, 0f);

        View front = card.findViewById(ResourceIds.cardFront);
        View back = card.findViewById(ResourceIds.cardBack);
        // The info icon flips the card. idleFor advances the main looper's clock by one second so
        // the flip animation finishes before the alphas are read.
        card.findViewById(ResourceIds.infoIcon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(0f, front.getAlpha(), 0f);
        assertEquals(1f, back.getAlpha(), 0f);
        // The close button flips the card back, and the two alphas swap again.
        card.findViewById(ResourceIds.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, front.getAlpha(), 0f);
        assertEquals(0f, back.getAlpha(), 0f);
    }
}
