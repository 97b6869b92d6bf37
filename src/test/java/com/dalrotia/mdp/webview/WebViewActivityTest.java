/*
 * Tests WebViewActivity under Robolectric. The areas covered are: the URL and header it loads, the
 * loading notice after recreation, and trips sent through the bridge becoming stored trips and
 * calendar events. The tests also cover how links are routed, chatbot plugin calls, DX parameter
 * posting, a web sign-in that ends on the home and profile screens, and the home navigation call.
 * startApp prepares preferences, databases, the language and the app data before each test. open
 * builds an activity for a source, and most tests drive the page through a new inner NativeBridge.
 * Server-backed tests start AirlineServer on the port it returns and stop it in finally;
 * navigation is observed by subscribing to the EventBus store, and stored values are read with
 * awaitStored.
 */
package com.dalrotia.mdp.webview;

import app.bridge.DeviceInfoHolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.webkit.WebResourceResponse;
import android.widget.TextView;
import android.webkit.WebView;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.actions.ActionRegistry;
import app.bus.EventBus;
import app.home.HomeFragment;
import app.login.LoyaltyScreenTest;
import app.res.ResourceIds;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.state.AppEvent;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.storage.DatabaseHolder;
import app.trips.TripRepository;
import app.zallato.ui.ProfileFragment;

import com.dalrotia.mdesmdp.activities.MainActivity;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.merci.np.R;

import k.d.i_2;
import kotlin.Unit;
import server.AirlineServer;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The web view's jobs. Kept out of src/test/java until WebViewActivity and WebViewCookieHelper
 * build (they wait for SearchData, AnalyticsData, FirebaseAnalyticsTracker, ProfileSubmitter and
 * AsyncRunner); it then moves there unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The app's own hybrid page. It is loaded with a LANGUAGE query appended, and
     * shouldOverrideUrlLoading returns false for it, so it stays inside the web view.
     */
    private static final String PAGE = "http://127.0.0.1:8089/plnext/site/Override.action";
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the app's start sets up before any page opens: preferences, stores and the app data. */
    @Before
    public void startApp() throws InterruptedException {
        // Preferences and both databases must be set before the app data loads, because the
        // activity and the stores read through them.
        PreferenceStore.init(app);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(app));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(app));
        DeviceInfoHolder.setLanguage("GB");
        boolean[] loaded = new boolean[1];
        ResourceStore.initAppData(JsonUtils.readAsset(app, DeviceInfoHolder.getDataSource()), () -> {
            loaded[0] = true;
            return Unit.INSTANCE;
        });
        // Polls for the load callback for up to 500 rounds of 10 ms plus a looper drain. It does
        // not fail on timeout.
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds an activity showing PAGE under the title "My trips" with the given source, and takes
     * it through create, start and resume.
     */
    private WebViewActivity open(String source) {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("WV_REQ_URL", PAGE)
                .putExtra("WV_TITLE", "My trips")
                .putExtra("WV_SOURCE", source);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Turned while the loading notice shows: the notice the system brings back still closes the page. */
    @Test
    public void theLoadingNoticeBroughtBackAfterATurnStillClosesThePage() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("WV_REQ_URL", PAGE).putExtra("WV_SOURCE", "MYTRIPS");
        org.robolectric.android.controller.ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity as a configuration change does. The loading
        // notice is therefore restored by the fragment manager rather than shown again by the
        // activity's own code.
        controller.recreate();
        WebViewActivity activity = controller.get();
        // The restored notice is expected to be the first fragment in the new activity's manager.
        app.dialog.back.InterstitialFragment restored = (app.dialog.back.InterstitialFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Clicking close on the restored dialog must finish the recreated activity. That only
        // holds if the restored fragment is bound to the new activity and not the destroyed one.
        restored.getDialog().findViewById(R.id.interstitial_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensTheRequestedPageUnderItsTitle() {
        WebViewActivity activity = open("MYTRIPS");
        // Drains the main looper so that work queued during setup, such as loading the URL, has
        // run before the assertions.
        ShadowLooper.idleMainLooper();

        WebView webView = activity.findViewById(R.id.webview);
        // The app's own hybrid page is loaded with the app's language.
        assertEquals(PAGE + "?LANGUAGE=" + DeviceInfoHolder.getLanguage(), shadowOf(webView).getLastLoadedUrl());
        PageHeader header = activity.findViewById(R.id.webViewHeader);
        assertEquals("My trips", header.getPageHeaderText().getText().toString());
    }

    @Test
    public void twoSentTripsAreStoredAndBecomeTwoCalendarEventsOnceAllowed() throws Exception {
        // Trips are keyed by booking ref, each holding a list of segments whose GMT times are
        // millisecond values in strings. The test expects one calendar event per segment, titled
        // "bLoc - eLoc", with DTSTART and DTEND being those numbers parsed.
        WebViewActivity activity = open("SEARCH");
        String trips = "{\"ABC123\":[{\"bookingRef\":\"ABC123\",\"lastName\":\"SMITH\",\"bLoc\":\"CDG\",\"eLoc\":\"JFK\","
                + "\"bDatetimeGMT\":\"1790000000000\",\"eDatetimeGMT\":\"1790030000000\"},{\"bookingRef\":\"ABC123\",\"lastName\":\"SMITH\","
                + "\"bLoc\":\"JFK\",\"eLoc\":\"CDG\",\"bDatetimeGMT\":\"1790600000000\",\"eDatetimeGMT\":\"1790630000000\"}]}";

        boolean[] cleared = new boolean[1];
        // Resets DB_TRIPLIST to "[]" so that the wait below can recognise the new trips as any
        // value other than "[]".
        AnalyticsTracker.Companion.saveValue("DB_TRIPLIST", "[]", () -> { cleared[0] = true; return Unit.INSTANCE; });
        for (int i = 0; i < 300 && !cleared[0]; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        // The device has one calendar, and the app has no calendar permission yet.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        // The calendar _ID 7 is expected back as each inserted event's CALENDAR_ID.
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        // Sending the trips both stores them and, with no calendar permission yet, raises the
        // access prompt checked below.
        activity.new NativeBridge().sendTripData(trips);

        String stored = "[]";
        // Retries awaitStored up to 50 times until the stored list differs from the cleared "[]".
        for (int i = 0; i < 50 && stored.equals("[]"); i++) stored = awaitStored("DB_TRIPLIST");
        // Stored in the form the trips tab reads.
        assertEquals("ABC123", TripRepository.getTrips(stored).get(0).getBookingRef());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Calendar access", shadowOf(prompt).getTitle().toString());
        assertEquals("Allow calendar access to add your trips to it", shadowOf(prompt).getMessage().toString());

        // Allowed, and the device grants the permission: one event a trip, with its cities and times.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Reads the permission request that the positive button triggered. The request code and
        // permissions are fed back below.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver permission results by itself, so the callback is invoked
        // directly. The results array holds two GRANTED entries, one for each permission the click
        // is expected to request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The shadow resolver records inserts in order, so the first two statements are the two
        // segments in the order they were sent.
        List<ShadowContentResolver.InsertStatement> events = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(2, events.size());
        ContentValues first = events.get(0).getContentValues(), second = events.get(1).getContentValues();
        assertEquals("CDG - JFK", first.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1790000000000L, (long) first.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(1790030000000L, (long) first.getAsLong(CalendarContract.Events.DTEND));
        assertEquals(7L, (long) first.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("JFK - CDG", second.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1790600000000L, (long) second.getAsLong(CalendarContract.Events.DTSTART));
    }

    @Test
    public void externalLinkOpensInTheBrowser() {
        WebViewActivity activity = open("CHECK-IN");
        WebView webView = activity.findViewById(R.id.webview);
        String link = "https://www.facebook.com/dalrotia";

        // A true return means the web view does not load the link itself; instead an ACTION_VIEW
        // intent is started for it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));

        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // started activity.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        // A PDF opens in a viewer, a boarding pass in the browser; the check-in pages stay.
        String pdf = "http://127.0.0.1:8089/plnext/site/receipt.pdf";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pdf));
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(pdf, viewer.getDataString());
        // PDFs are handed to a viewer with the type set explicitly to application/pdf, not only
        // the URL.
        assertEquals("application/pdf", viewer.getType());
        String pass = "https://boarding.example.com/mbp/ABC123";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pass));
        assertEquals(pass, shadowOf(app).getNextStartedActivity().getDataString());
        // The app's own page returns false, so the web view keeps loading it in place.
        assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGE));
    }

    @Test
    public void chatbotPluginsAnswerThePage() throws Exception {
        // Consent is cleared first, and the preload answer is then expected to report
        // loggedInUsingApp as the string "false".
        DeviceInfoHolder.setConsent(false);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("WV_REQ_URL", PAGE)
                .putExtra("WV_TYPE", "CHATBOT").putExtra("WV_SOURCE", "CHATBOT")
                .putParcelableArrayListExtra("WV_LIST_OF_PLUGINS", ActionRegistry.instance.getActions());
        WebViewActivity chat = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewActivity.NativeBridge bridge = chat.new NativeBridge();

        // The chat saves its user, then asks for it back: the page gets what the preload plugin gives.
        bridge.chatbotDataTransfer("ABSaveData", "{\"rId\":\"r-42\",\"loginSource\":\"webChat\"}");
        // chatbotDataTransfer returns the answer as a JSON string, which carries its type and a
        // chat_data_map holding the saved rId.
        JSONObject answer = new JSONObject(bridge.chatbotDataTransfer("ABPreload", "{}"));

        assertEquals("ABPreload", answer.getString("type"));
        assertEquals("r-42", answer.getJSONObject("chat_data_map").getString("rId"));
        assertEquals("false", answer.getJSONObject("chat_data_map").getString("loggedInUsingApp"));
    }

    @Test
    public void chatFlightSearchWithADayFirstDateOpensTheSearch() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("WV_REQ_URL", PAGE)
                .putExtra("WV_TYPE", "CHATBOT").putExtra("WV_SOURCE", "CHATBOT")
                .putParcelableArrayListExtra("WV_LIST_OF_PLUGINS", ActionRegistry.instance.getActions());
        WebViewActivity chat = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the event it sees.
        NavigationEvent[] posted = new NavigationEvent[1];
        // Keeps the latest non-null navigation event from each state the store publishes.
        i_2<AppEvent> navigation = state -> {
            if (state != null && state.getNavigationEvent() != null) posted[0] = state.getNavigationEvent();
        };
        // q -> q passes the whole state to the subscriber unchanged.
        EventBus.getStore().subscribe(navigation, q -> q);

        chat.new NativeBridge().chatbotDataTransfer("ABSearchFlight", "{\"origin\":\"LHR\",\"destination\":\"CDG\","
                + "\"departure_date\":\"15/06/2027\",\"commercial_fare_family\":\"ECO\",\"adults\":\"1\"}");
        // Unsubscribing right after the call means only events published during the call are seen.
        // The navigation therefore has to be posted before chatbotDataTransfer returns.
        EventBus.getStore().unsubscribe(navigation);

        assertEquals("SEARCH_PAGE", posted[0].getAction());
    }

    @Test
    public void dxRequestPostsItsParametersAndShowsTheReturnedPage() throws Exception {
        // Port 0 lets the server choose the port; the returned value is used to build the URL.
        int port = AirlineServer.start(0);
        try {
            String url = "http://127.0.0.1:" + port + "/plnext/site/Override.action";
            Intent intent = new Intent(app, WebViewActivity.class)
                    .putExtra("WV_REQ_URL", url)
                    .putExtra("WV_TYPE", "DX")
                    .putExtra("WV_SOURCE", "TRIP-DETAILS")
                    .putExtra("WV_REQ_PARAMS", "EMBEDDED_TRANSACTION=RetrievePNR&REC_LOC=ABC123&LANGUAGE=GB");
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView webView = activity.findViewById(R.id.webview);

            // In the app's own package the page is a hybrid one and the web view posts the
            // parameters itself; the service the client fetches other pages through posts the same.
            WebResourceResponse page = activity.getWebViewService().loadEndpoint(url);

            // readAllBytes needs Java 9 or later.
            String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Override.action - RetrievePNR"));
            assertTrue(html, html.contains("<td>REC_LOC</td><td>ABC123</td>"));
            // CHANNEL is not among the WV_REQ_PARAMS, so the echoed MRCVA shows that the service
            // adds it to what it posts.
            assertTrue(html, html.contains("<td>CHANNEL</td><td>MRCVA</td>"));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running for
            // later tests.
            AirlineServer.stop();
        }
    }

    @Test
    public void aPagesSignInLeavesTheMemberSignedInOnTheHomeAndProfile() throws Exception {
        int port = AirlineServer.start(0);
        try {
            // A site whose members sign in on the airline's page (OAUTH_WEB).
            ResourceStore.initAppData(JsonUtils.readAsset(app, DeviceInfoHolder.getDataSource()).replace("127.0.0.1:8089", "127.0.0.1:" + port)
                    .replace("\"profileType\": \"DP\"", "\"profileType\": \"OAUTH_WEB\""), null);
            DeviceInfoHolder.setConsent(false);
            // Clears stored profiles so the sign-in starts with no member known.
            LoyaltyScreenTest.clearStoredProfiles();
            // The home's profile click opens the site's sign-in page (OAUTH_WEB) in the web view.
            com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
            MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The click is posted on the event bus with a weak reference to the activity. It is
            // expected to start the web view with the sign-in URL as WV_REQ_URL.
            EventBus.getInstance().b(new NavigationEvent("HOME", "PROFILE_CLICK", new WeakReference<>(start), null));
            ShadowLooper.idleMainLooper();
            // Using the intent the click started means the web view opens with exactly the extras
            // the home passed.
            Intent page = shadowOf(app).getNextStartedActivity();
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            // There the member signs in; the page hands her token to the app (the page's script, which the test's web view doesn't run).
            HttpURLConnection login = (HttpURLConnection) new URL(page.getStringExtra("WV_REQ_URL").replace("127.0.0.1:8089", "127.0.0.1:" + port)).openConnection();
            login.setDoOutput(true);
            login.getOutputStream().write("id=100200300&pin=1234".getBytes(StandardCharsets.UTF_8));
            String signedIn = new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(signedIn, signedIn.contains("NativeBridge.sendAccessToken('"));

            // The token is the text between "('" and "')" in the returned page's
            // NativeBridge.sendAccessToken call.
            activity.new NativeBridge().sendAccessToken(signedIn.substring(signedIn.indexOf("('") + 2, signedIn.indexOf("')")));

            // Signed in: the token is kept encrypted, the loading dialog closes and the page leaves for the home.
            LoyaltyScreenTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertTrue(DeviceInfoHolder.isConsent());
            assertTrue(PreferenceStore.getPreferences().getString("OAUTH_DATA", "").length() > 0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Intent home = shadowOf(app).getNextStartedActivity();
            // Clears the navigator's tag so the new MainActivity does not start from a tag left by
            // the first one.
            com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
            MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            androidx.fragment.app.FragmentManager fragments = main.getSupportFragmentManager();
            // The home screen counts as signed in once its welcome text ends with the member's
            // first name.
            LoyaltyScreenTest.await(() -> fragments.findFragmentById(ResourceIds.container) instanceof HomeFragment
                    && ((TextView) fragments.findFragmentById(ResourceIds.container).requireView().findViewById(ResourceIds.welcome_text1)).getText().toString().endsWith(" Ann"));

            // The home's profile click opens the member's profile.
            EventBus.getInstance().b(new NavigationEvent("HOME", "PROFILE_CLICK", new WeakReference<>(main), null));
            LoyaltyScreenTest.await(() -> fragments.findFragmentById(ResourceIds.container) instanceof ProfileFragment
                    && "Ann Smith".contentEquals(((ProfileFragment) fragments.findFragmentById(ResourceIds.container)).getProfileName().getText()));
        } finally {
            AirlineServer.stop();
        }
    }

    @Test
    public void navigateToHomeLeavesForTheHomeScreen() {
        // Opened from SEARCH. navigateToHome must both publish a HOME navigation and set the
        // NAVIGATED_FROM_WEBVIEW preference.
        WebViewActivity activity = open("SEARCH");
        NavigationEvent[] posted = new NavigationEvent[1];
        i_2<AppEvent> navigation = state -> {
            if (state != null && state.getNavigationEvent() != null) posted[0] = state.getNavigationEvent();
        };
        EventBus.getStore().subscribe(navigation, q -> q);

        activity.new NativeBridge().navigateToHome();
        // Unsubscribing right after the call means only a navigation published during
        // navigateToHome is captured.
        EventBus.getStore().unsubscribe(navigation);

        assertEquals("HOME", posted[0].getAction());
        assertTrue(PreferenceStore.getPreferences().getBoolean("NAVIGATED_FROM_WEBVIEW", false));
    }

    /** The stored value of the key once the store's background writes are done. */
    private static String awaitStored(String key) throws InterruptedException {
        // Each round issues a fresh read and then gives it about 50 ms of sleeps and looper
        // drains. The loop stops at the first non-null value and returns null after 100 rounds
        // without one.
        String[] value = new String[1];
        for (int i = 0; i < 100 && value[0] == null; i++) {
            AnalyticsTracker.INSTANCE.read(key, v -> {
                value[0] = v;
                return Unit.INSTANCE;
            });
            for (int j = 0; j < 5; j++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        }
        return value[0];
    }
}
