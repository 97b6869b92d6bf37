/*
 * Drives the app through PhoneScreen the way a user would: launch, the country and language page,
 * the cookie screen, the main shell and its tabs. The tests share state through the app's
 * preferences and the shadow application's queue of started intents. getNextStartedActivity takes
 * an intent off that queue, so each openMain call consumes the MainActivity intent the previous
 * step asked for. List choices go through the latest dialog on screen, so choose must follow the
 * click that opened it. Tests that need the airline server start it on a free port and stop it in
 * finally blocks.
 */
package com.dalrotia.mdesmdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalrotia.mdesmdp.activities.LaunchActivity;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdp.launchpage.LaunchPageFragment;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;
import com.dalrotia.mdp.uiKitCommon.customButton.MoreButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.webview.WebViewActivity;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.cookie.fragment.CookiePreferenceFragment;
import app.flightstatus.ui.FlightStatusFragment;
import app.ui.socialmenu.SocialMenuFragment;
import app.home.HomeFragment;
import app.prefs.PreferenceStore;
import app.search.model.SearchData;
import app.search.page.SearchPageFragment;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import lib.app.core.upgrade.ForceUpgradeDialogFragment;
import server.AirlineServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: launch screens, cookie consent, main shell and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * On a fresh install both the launch page and the cookie screen appear before the main shell.
     */
    @Test
    public void freshInstallReachesTheFirstTab() {
        LaunchActivity launch = PhoneScreen.launch();
        PhoneScreen.passLaunchPages(launch);
        MainActivity main = PhoneScreen.openMain();
        assertTrue(PhoneScreen.shown(main, ViewIds.container) instanceof HomeFragment);
    }

    @Test
    public void launchPageStoresTheChosenCountryAndLanguage() {
        LaunchActivity launch = PhoneScreen.launch();
        LaunchPageFragment page = (LaunchPageFragment) PhoneScreen.shown(launch, ViewIds.containerLaunch);
        // The selector opens a list dialog; choose reads the latest dialog, so it has to run right
        // after this click.
        page.requireView().findViewById(ViewIds.field_selector_country).performClick();
        choose("United Kingdom");
        page.requireView().findViewById(ViewIds.field_selector_language).performClick();
        choose("English");
        page.requireView().findViewById(ViewIds.confirm_button).performClick();
        // Confirm is taken as handled once the launch container no longer holds the page.
        PhoneScreen.waitUntil(() -> !(PhoneScreen.shown(launch, ViewIds.containerLaunch) instanceof LaunchPageFragment));

        SharedPreferences prefs = PreferenceStore.getPreferences();
        // The test expects "GB" under LANGUAGE as well as under COUNTRY_SITE when English is
        // chosen.
        assertEquals("GB", prefs.getString("COUNTRY_SITE", ""));
        assertEquals("GB", prefs.getString("LANGUAGE", ""));
        // This flag marks the selection page as done.
        assertTrue(prefs.getBoolean("isSelectionScreenShown", false));
    }

    @Test
    public void theLaunchPageShowsItsSelectorsAndConfirmButtonOnScreen() {
        LaunchActivity launch = PhoneScreen.launch();
        View screen = launch.getWindow().getDecorView();
        int width = launch.getResources().getDisplayMetrics().widthPixels;
        int height = launch.getResources().getDisplayMetrics().heightPixels;
        // Measures the whole window at the display's exact size and lays it out, so the widths and
        // positions read below belong to that screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        for (int id : new int[] {ViewIds.field_selector_country, ViewIds.field_selector_language, ViewIds.confirm_button}) {
            View shown = screen.findViewById(id);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            // Each control must be wider than half the screen; on a 320 pixel screen that means
            // over 160 pixels.
            assertTrue("width of " + id, shown.getWidth() > width / 2);
            // at[1] is the view's top in window coordinates, so top plus height is its bottom
            // edge, which must not pass the screen's height.
            assertTrue("on screen " + id, shown.getHeight() > 0 && at[1] + shown.getHeight() <= height);
        }
    }

    /**
     * The 320 by 470 dp qualifiers give a small screen, and native graphics measures text for
     * real, so the tab titles' line breaks can be checked.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void aLanguagePickedOnTheLaunchPageShowsAtOnce() throws Exception {
        // The finally block stops the server even when an assertion fails, so it does not run on
        // into the next test.
        try {
            // Port 0 lets the server take any free port; start returns the port it got, which the
            // app data is then pointed at.
            MainActivity main = pickOnTheLaunchPage("Français", AirlineServer.start(0));
            // "Plus" is the French label in the bottom bar, so the picked language shows without a
            // restart.
            assertTrue(PhoneScreen.texts(main.findViewById(ViewIds.bottomBar)).contains("Plus"));
            // On a small screen each tab's title shows whole: within the tab, broken only between words.
            View screen = main.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
            android.view.ViewGroup tabs = main.findViewById(ViewIds.bottomBar);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                // Every child of the bar is expected to be a TextView; any other view would fail
                // this cast.
                android.widget.TextView tab = (android.widget.TextView) tabs.getChildAt(i);
                android.text.Layout lines = tab.getLayout();
                String title = tab.getText().toString();
                // The title must use no more than its maximum lines, and its text height must fit
                // inside the tab's padded area.
                assertTrue(title, lines.getLineCount() <= tab.getMaxLines() && lines.getHeight() <= tab.getHeight() - tab.getTotalPaddingTop() - tab.getTotalPaddingBottom());
                for (int l = 0; l < lines.getLineCount(); l++) {
                    // Each line must fit the inner width; for example, an 80 pixel tab with 4
                    // pixels of padding on each side leaves 72.
                    assertTrue(title, lines.getLineWidth(l) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight());
                    // Each line after the first must start right after a space, so "Mes voyages"
                    // may break after "Mes " but not inside "voyages".
                    assertTrue(title, l == 0 || title.charAt(lines.getLineStart(l) - 1) == ' ');
                }
            }
        } finally {
            AirlineServer.stop();
        }
    }

    @Test
    public void aNewerAppDataFromTheServerShowsTheForcedUpgrade() throws Exception {
        // The server's data: the French resource set asks for version 2 at least (the app is version 1).
        Path data = Files.createTempDirectory("airline");
        // Every file of the server's data is copied into a fresh temporary directory, so
        // resources.json can be replaced without touching the shared copy.
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        // This replaces the copied resources.json, leaving the FR entry as the only resource set
        // the server offers.
        Files.write(data.resolve("resources.json"), "{\"FR\": {\"resourceKey\": \"FR_2\", \"PARAMETER\": {\"minAppVersion\": \"2\"}}}".getBytes());
        System.setProperty("airline.data", data.toString());
        // The property is set and any running server stopped before the start call below, so the
        // server started there is the one meant to serve this directory.
        AirlineServer.stop();
        try {
            MainActivity main = pickOnTheLaunchPage("Français", AirlineServer.start(0));
            // The device is online: the main shell checks that this version may still be used.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The dialog is looked up by its "forceUpgrade" tag until it appears or the wait gives
            // up; the assertion below then checks its type.
            PhoneScreen.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forceUpgrade") != null);
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("forceUpgrade") instanceof ForceUpgradeDialogFragment);
            // The set went over the French app data: its labels show.
            assertTrue(PhoneScreen.texts(main.findViewById(ViewIds.bottomBar)).contains("Plus"));
        } finally {
            AirlineServer.stop();
            // Clearing the property sends later server starts back to the default data.
            System.clearProperty("airline.data");
        }
    }

    /** Picks the language on the first-run page (with the app data pointed at the server's port), confirms both pages and opens the main shell. */
    private static MainActivity pickOnTheLaunchPage(String language, int serverPort) {
        LaunchActivity launch = PhoneScreen.launch();
        // Reloads the app data asset after launch with its fixed server port swapped for
        // serverPort, so the pages after confirm fetch from this test's server.
        ResourceStore.initAppData(JsonUtils.readAsset(launch, DeviceInfoHolder.getDataSource()).replace("127.0.0.1:8089", "127.0.0.1:" + serverPort), null);
        LaunchPageFragment page = (LaunchPageFragment) PhoneScreen.shown(launch, ViewIds.containerLaunch);
        // Only the language is picked; the country keeps the page's default.
        page.requireView().findViewById(ViewIds.field_selector_language).performClick();
        choose(language);
        page.requireView().findViewById(ViewIds.confirm_button).performClick();
        PhoneScreen.waitUntil(() -> !(PhoneScreen.shown(launch, ViewIds.containerLaunch) instanceof LaunchPageFragment));
        // The launch page is already gone here, so this only accepts the cookie screen and waits
        // for LaunchActivity to finish.
        PhoneScreen.passLaunchPages(launch);
        return PhoneScreen.openMain();
    }

    @Test
    public void cookieAcceptStoresTheChoiceAndOpensTheMainShell() {
        LaunchActivity launch = PhoneScreen.launch();
        // Clicks confirm on whatever fragment the launch container holds, which on a fresh launch
        // is the launch page.
        launch.getSupportFragmentManager().findFragmentById(ViewIds.containerLaunch).requireView()
                .findViewById(ViewIds.confirm_button).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(launch, ViewIds.containerLaunch) instanceof CookiePreferenceFragment);
        CookiePreferenceFragment cookies = (CookiePreferenceFragment) PhoneScreen.shown(launch, ViewIds.containerLaunch);
        // The screen shows its texts: title, text, footer, the switches' labels (first and last) and the button's.
        assertEquals("Your cookie choices", cookies.getCookieTitle().getText().toString());
        assertTrue(cookies.getCookieContent().getText().length() > 0 && cookies.getPageFooter().getText().length() > 0);
        assertEquals("Strictly necessary cookies", cookies.getCookieOne().getToggleText().getText().toString());
        assertEquals("Social media cookies", cookies.getCookieFive().getToggleText().getText().toString());
        assertEquals("Accept and continue", cookies.getAcceptCookies().getText().toString());
        // Turning on the second switch should be stored as COOKIE_PREFERENCE_2 below.
        cookies.getCookieTwo().getToggleSwitch().setChecked(true);
        // The time is taken before the click, so the stored timestamp has to come from this
        // accept.
        long before = System.currentTimeMillis();
        cookies.getAcceptCookies().performClick();

        SharedPreferences prefs = PreferenceStore.getPreferences();
        assertTrue(prefs.getBoolean("COOKIE_PREFERENCE_2", false));
        assertTrue(prefs.getLong("COOKIE_PREFERENCE_INTERVAL", 0L) > before);
        // LaunchActivity is already finishing right after the click, with no looper wait between
        // them.
        assertTrue(launch.isFinishing());
        // openMain asserts that the next started intent is for MainActivity and waits for its
        // first tab.
        PhoneScreen.openMain();
    }

    @Test
    public void tappingABottomTabOpensItsScreen() {
        PhoneScreen.passLaunchPages(PhoneScreen.launch());
        MainActivity main = PhoneScreen.openMain();
        BottomNavigationComponent tabs = main.findViewById(ViewIds.bottomBar);
        // Child 1 is the bar's second tab, which is expected to open the search page.
        tabs.getChildAt(1).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof SearchPageFragment);
        assertTrue(PhoneScreen.shown(main, ViewIds.container) instanceof SearchPageFragment);
    }

    /** Opens the More tab and waits for its list of the buttons past the bar. */
    private static LinearLayout openMoreMenu(MainActivity main) {
        BottomNavigationComponent tabs = main.findViewById(ViewIds.bottomBar);
        // The More tab is the last of MAX_TABS children, so the bar must be full for this index to
        // hit it.
        assertEquals(BottomNavigationComponent.MAX_TABS, tabs.getChildCount());
        tabs.getChildAt(BottomNavigationComponent.MAX_TABS - 1).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof SocialMenuFragment);
        LinearLayout menu = PhoneScreen.shown(main, ViewIds.container).requireView().findViewById(ViewIds.moreMenu);
        // The menu fills in later; the wait ends once it holds 5 buttons, or when waitUntil gives
        // up, and the menu is returned either way.
        PhoneScreen.waitUntil(() -> menu.getChildCount() == 5);
        return menu;
    }

    @Test
    public void theMoreTabsFlightStatusSentAsItOpensAsksForToday() throws Exception {
        PhoneScreen.passLaunchPages(PhoneScreen.launch());
        MainActivity main = PhoneScreen.openMain();
        LinearLayout menu = openMoreMenu(main);
        // Child 1 of the menu is checked by its label before it is tapped.
        assertEquals("Flight status", ((MoreButton) menu.getChildAt(1)).getOptionDescription().getText().toString());
        menu.getChildAt(1).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof FlightStatusFragment);
        View page = PhoneScreen.shown(main, ViewIds.container).requireView();
        ((TextInput) page.findViewById(ViewIds.flightNumberText)).getTextInputEditText().setText("AB123");
        page.findViewById(ViewIds.flightStatusSearch).performClick();
        // peekNextStartedActivity leaves the intent in the queue; getNextStartedActivity takes it
        // off just below.
        PhoneScreen.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent status = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("FLIGHT-STATUS", status.getStringExtra("WV_SOURCE"));
        // Today's date as eight digits in yyyyMMdd form, followed by "0000".
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()) + "0000";
        assertEquals(today, new JSONObject(status.getStringExtra("WV_REQ_PARAMS")).getString("B_DATE"));
    }

    @Test
    public void theMoreTabsChatOpensTheChatbotWhoseFlightSearchFillsTheBookTab() {
        PhoneScreen.passLaunchPages(PhoneScreen.launch());
        MainActivity main = PhoneScreen.openMain();
        LinearLayout menu = openMoreMenu(main);
        // Child 4 is the menu's fifth and last button.
        assertEquals("Chat with us", ((MoreButton) menu.getChildAt(4)).getOptionDescription().getText().toString());
        menu.getChildAt(4).performClick();
        PhoneScreen.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent chatPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("CHATBOT", chatPage.getStringExtra("WV_TYPE"));
        // The chat page is started from the intent the menu sent, as the device would start it.
        WebViewActivity chat = Robolectric.buildActivity(WebViewActivity.class, chatPage).setup().get();
        // Calls the page bridge's method directly, as the page's script would, with a round-trip
        // search for two adults.
        chat.new NativeBridge().chatbotDataTransfer("ABSearchFlight", "{\"origin\":\"LHR\",\"destination\":\"CDG\","
                + "\"departure_date\":\"2027-03-10\",\"return_date\":\"2027-03-17\",\"trip_type\":\"R\","
                + "\"commercial_fare_family\":\"E\",\"adults\":\"2\"}");
        // The page leaves on its next frame, and the main shell starts again on its Book tab.
        chat.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        // The wait ends once the chat page is finishing, after the pre-draw dispatch above.
        PhoneScreen.waitUntil(chat::isFinishing);
        assertTrue(chat.isFinishing());
        // openMain takes the MainActivity intent that the chat page sent off the queue.
        MainActivity book = PhoneScreen.openMain();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(book, ViewIds.container) instanceof SearchPageFragment);
        SearchPageFragment search = (SearchPageFragment) PhoneScreen.shown(book, ViewIds.container);
        assertEquals("LHR", search.getAirportSelector().getDepartureAirportCode().getText().toString());
        assertEquals("CDG", search.getAirportSelector().getArrivalAirportCode().getText().toString());
        SearchData data = search.getSearchViewModel().getSearchState().getCurrentSearch();
        // Millis are formatted in the default time zone, which must match the zone the search page
        // used to read the dates.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        assertEquals("2027-03-10", day.format(new Date(data.getDateState().getDepartureMillis())));
        assertEquals("2027-03-17", day.format(new Date(data.getDateState().getArrivalMillis())));
    }

    /** Picks the entry with this text in the list dialog on screen. */
    private static void choose(String entry) {
        // The latest dialog must be an AlertDialog with a list; any other dialog fails this cast.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by their adapter item's toString, so the text must equal the
            // item exactly.
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                // Clicks the row with a view the adapter builds, passing i as both the position
                // and the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // No entry matched, so the test fails with the entry that was asked for.
        throw new AssertionError("no entry " + entry);
    }
}
