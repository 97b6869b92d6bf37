/*
 * Robolectric tests of the check-in form in the main activity, run against a local HTTP server
 * started once per class. loadAppData rewrites the app data text before loading it, choosing the
 * check-in type, the extra form field and the server port. openCheckinTab replaces the bottom bar
 * with a single check-in tab and taps it. Each test fills the form, taps the action button and
 * reads the intent of the started page, or the toast when offline. leave sets the app data back to
 * SSCI.
 */
package app.checkin.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotia.mdesmdp.ViewIds;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;
import com.dalrotia.mdp.uikit.tabselector.TabSelector;
import com.dalrotia.mdp.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.mdp.core.model.data.button.CustomButton;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import app.storage.DatabaseHolder;
import kotlin.Unit;

/** The check-in tab over the main activity: the booking found by the form opens the check-in pages the config selects. */
@RunWith(RobolectricTestRunner.class)
public class CheckinFormTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Set once by startServer and used in every test's expected URLs.
     */
    private static int port;

    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        // start(0) returns the port in use, which loadAppData writes into the app data.
        port = server.AirlineServer.start(0);
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.AirlineServer.stop();
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep and a main-looper idle, about 5 seconds, then fails
     * with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void loadAppData(String checkinType, String additionalIdc) throws InterruptedException {
        AtomicBoolean loaded = new AtomicBoolean();
        String appData = JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource())
                .replace("\"checkinType\": \"SSCI\"", "\"checkinType\": \"" + checkinType + "\"")
                .replace("\"ssciAdditionalIdc\": \"\"", "\"ssciAdditionalIdc\": \"" + additionalIdc + "\"")
                .replace("127.0.0.1:8089", "127.0.0.1:" + port);
        ResourceStore.initAppData(appData, () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
    }

    @Before
    public void startApp() throws InterruptedException {
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        loadAppData("SSCI", "");
        // commit writes synchronously, so a last name saved by an earlier test cannot affect the
        // CHECKIN_LAST_NAME assertions.
        PreferenceStore.getPreferences().edit().remove("CHECKIN_LAST_NAME").commit();
        FragmentNavigator.Companion.setCurrentTag("");
    }

    @After
    public void leave() throws InterruptedException {
        main.finish();
        // ResourceStore keeps the loaded data, so a test that switched to REFX is set back to SSCI
        // here.
        loadAppData("SSCI", "");
    }

    /** The main activity with a check-in tab (a CHECKIN_HOME button) on its bottom bar, tapped. */
    private CheckinFragment openCheckinTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationComponent bar = main.findViewById(ViewIds.bottomBar);
        // Waits for the bar's own tabs, then replaces them with one CHECKIN_HOME button so that
        // child 0 is check-in whatever the app data configures.
        await(() -> bar.getChildCount() > 0);
        bar.setupTabs(Collections.singletonList(new CustomButton("Check-in", 1, "CHECKIN_HOME", "CHECKIN_HOME",
                "CHECKIN_HOME", "CHECKIN_HOME", 0, null, null)));
        bar.getChildAt(0).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof CheckinFragment);
        return (CheckinFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /**
     * Sets the text of the edit field inside the TextInput with that id.
     */
    private void type(int field, String text) {
        ((TextInput) main.findViewById(field)).getTextInputEditText().setText(text);
    }

    /**
     * Lays a view out at 1080x1920 pixels so that a RecyclerView creates its rows.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for a TextView with this id whose whole text equals the given text.
     * Unlike a contains check, "LHR" would not match "LHR - London".
     */
    private static View findText(View view, int id, String text) {
        if (view.getId() == id && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The board point picked in the airport dialog the field opens. */
    private void pickBoardPoint(CheckinFragment form, String code) throws InterruptedException {
        // The field listens once the airport list is loaded.
        await(() -> main.findViewById(ResourceIds.boardingPoint).hasOnClickListeners());
        // The tap shows the airport dialog, tagged airport_list in the form's parent fragment
        // manager, later on the main looper.
        main.findViewById(ResourceIds.boardingPoint).performClick();
        await(() -> form.getParentFragmentManager().findFragmentByTag("airport_list") != null);
        AirportDialogFragment dialog = (AirportDialogFragment) form.getParentFragmentManager().findFragmentByTag("airport_list");
        View list = AirportDialogFragment.getAutoCompleteView(dialog);
        // Typing the code filters the list asynchronously.
        AirportDialogFragment.getAutoCompleteView(dialog).getSearchBoxEditText().setText(code);
        View[] row = new View[1];
        // Each round lays the list out again, since filtered rows exist only after layout, and
        // looks for a row whose code view shows exactly the code.
        await(() -> {
            layOut(list);
            row[0] = findText(list, ResourceIds.code, code);
            return row[0] != null;
        });
        // The code text itself has no click listener, so the climb stops at the first ancestor
        // that has one, which is the row.
        View item = row[0];
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBookingReferenceAndLastNameOpenTheSsciCheckinPage() throws Exception {
        CheckinFragment form = openCheckinTab();
        // The action button carries the check-in label from the app data.
        assertEquals(ResourceStore.getLabel("tx_merciapps_mytrip_checkin"), ((TextView) main.findViewById(ResourceIds.checkinActionButton)).getText().toString());
        type(ResourceIds.bookingReference, "ABC123");
        type(ResourceIds.lastName, "SMITH");
        pickBoardPoint(form, "LHR");
        // Picking LHR fills the field with the airport's name from the airport list.
        assertEquals("London Heathrow", ((TextView) main.findViewById(ResourceIds.boardingPoint)).getText().toString());
        main.findViewById(ResourceIds.checkinActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("SMITH", PreferenceStore.getPreferences().getString("CHECKIN_LAST_NAME", ""));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("SSCI", page.getStringExtra("WV_TYPE"));
        assertEquals("CHECK-IN", page.getStringExtra("WV_SOURCE"));
        // For SSCI the form goes in the URL's query: SITE from BookingConstants.appId(), then
        // REC_LOC and LAST_NAME.
        assertEquals("http://127.0.0.1:" + port + "/checkin?SITE=" + app.booking.BookingConstants.appId() + "&REC_LOC=ABC123&LAST_NAME=SMITH",
                page.getStringExtra("WV_REQ_URL"));
        // The stand-in's check-in page for that booking.
        String html = new String(new java.net.URL(page.getStringExtra("WV_REQ_URL")).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The page body, read as UTF-8, is the failure message.
        assertTrue(html, html.contains("Booking ABC123: LHR - CDG"));
    }

    @Test
    public void aFrequentFlyerNumberWithItsAirlineOpensTheRefxPageWithTheFormParameters() throws Exception {
        // REFX check-in, which also asks for the first name.
        loadAppData("REFX", "FIRST_NAME");
        openCheckinTab();
        // With FIRST_NAME as the extra field, the first name input is shown.
        assertEquals(View.VISIBLE, main.findViewById(ResourceIds.firstName).getVisibility());
        RecyclerView kinds = ((TabSelector) main.findViewById(ResourceIds.checkinTabSelector)).getTabListView();
        // The tab list must be laid out before its third tab, at index 2, exists to be tapped.
        layOut(kinds);
        kinds.getChildAt(2).performClick();
        // That tab swaps the booking reference field for a frequent flyer number and an airline
        // picker.
        assertEquals(View.GONE, main.findViewById(ResourceIds.bookingReference).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ResourceIds.frequentFlyerNumber).getVisibility());
        Spinner airlines = main.findViewById(ResourceIds.airlineSpinner);
        assertEquals(View.VISIBLE, airlines.getVisibility());
        // The configured airlines (supportedAirlines) by the names the airline list gives them.
        assertEquals(3, airlines.getAdapter().getCount());
        assertEquals("Dalrotia Connect", airlines.getAdapter().getItem(1).toString());
        type(ResourceIds.frequentFlyerNumber, "100200300");
        type(ResourceIds.lastName, "SMITH");
        type(ResourceIds.firstName, "ANN");
        main.findViewById(ResourceIds.checkinActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("REFX", page.getStringExtra("WV_TYPE"));
        // For REFX the URL stays bare and the form goes in WV_REQ_PARAMS, ordered number, last
        // name, first name, with input mode FF.
        assertEquals("http://127.0.0.1:" + port + "/checkin", page.getStringExtra("WV_REQ_URL"));
        assertEquals("FF_NUMBER=100200300&LAST_NAME=SMITH&FIRST_NAME=ANN", page.getStringExtra("WV_REQ_PARAMS"));
        assertEquals("FF", page.getStringExtra("WV_INPUT_MODE"));
    }

    @Test
    public void offlineTheFormOnlySaysThereIsNoInternet() throws Exception {
        openCheckinTab();
        type(ResourceIds.bookingReference, "ABC123");
        type(ResourceIds.lastName, "DOE");
        // Clearing the active network after typing makes the device read as offline when the
        // button is tapped.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(ResourceIds.checkinActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Offline, only the no-internet toast appears: no page starts, and the last name is not
        // saved as it is on the online path.
        assertEquals(ResourceStore.getLabel("tx_merciapps_no_internet"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(PreferenceStore.getPreferences().contains("CHECKIN_LAST_NAME"));
    }

    @Test
    public void aLastNameWithASpaceIsSentEncodedToTheRefxPage() throws Exception {
        // REFX without an extra field, so the parameters are only the booking reference and the
        // last name.
        loadAppData("REFX", "");
        openCheckinTab();
        type(ResourceIds.bookingReference, "ABC123");
        type(ResourceIds.lastName, "De Souza");
        main.findViewById(ResourceIds.checkinActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The space becomes %20, not the + of form encoding.
        assertEquals("REC_LOC=ABC123&LAST_NAME=De%20Souza", shadowOf(main).getNextStartedActivity().getStringExtra("WV_REQ_PARAMS"));
    }
}
