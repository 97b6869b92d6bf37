package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import java.util.concurrent.atomic.AtomicBoolean;
import app.config.remote.ResourceStore;
import app.image.util.TripCardView;
import androidx.recyclerview.widget.RecyclerView;
import app.bus.EventBus;
import app.login.LoyaltyScreenTest;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.search.model.SearchData;
import com.dalrotia.mdp.dhpPage.dhprecentsearchcard.DHPRecentCard;
import org.robolectric.RuntimeEnvironment;
import app.search.callbacks.FragmentCallbacks;
import com.dalrotia.merci.np.R;
import kotlin.Unit;

/** The home tab, opened as the app's navigator opens it, with the app data and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends LoyaltyScreenTest {

    private HomeFragment home;

    /** Starts the main activity, whose navigator opens the home tab first. */
    private View openHomeTab() throws InterruptedException {
        com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
        androidx.fragment.app.FragmentManager fragments = org.robolectric.Robolectric
                .buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class).setup().get().getSupportFragmentManager();
        await(() -> fragments.findFragmentById(app.res.ResourceIds.container) instanceof HomeFragment);
        home = (HomeFragment) fragments.findFragmentById(app.res.ResourceIds.container);
        return home.requireView();
    }

    /** A fresh start has nobody signed in; the flag is static and a sign-in test before may leave it set. */
    @org.junit.Before
    public void signedOut() {
        app.bridge.DeviceInfoHolder.setConsent(false);
    }

    /** The page leaves the screen, so it stops listening to the app's store, which outlives a test. */
    @After
    public void closeHomeTab() {
        if (home != null) home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
    }

    /** Lays the page out on a phone-sized screen, so the pagers add their pages. */
    private static void layOut(View page) {
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        page.layout(0, 0, 1080, 4000);
    }

    /** Every text shown under the view, in tree order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Opens the home tab of an app data without dynamicHomeCard, whose home is the static cards, until they show. */
    private CardViewPager openStaticCardsHome() throws InterruptedException {
        String appData = JsonUtils.readAsset(RuntimeEnvironment.getApplication(), DeviceInfoHolder.getDataSource())
                .replace("DynamicHomeRule=1|DynamicHomeData=1", "");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(appData, () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        View page = openHomeTab();
        ViewGroup cards = page.findViewById(R.id.layout_for_injection);
        await(() -> cards.getChildCount() > 0);
        layOut(page);
        return (CardViewPager) cards.getChildAt(0);
    }

    @Test
    public void homeTabShowsTheWelcomeTextsAndThreeStaticCards() throws Exception {
        CardViewPager pager = openStaticCardsHome();
        View page = home.requireView();
        // The welcome text comes from the profile store when a member has signed in earlier (consent), so it may come later.
        TextView welcome = page.findViewById(R.id.welcome_text1);
        await(() -> welcome.getText().length() > 0);
        assertEquals("Hello", welcome.getText().toString());
        assertEquals("Where would you like to go?", ((TextView) page.findViewById(R.id.welcome_text2)).getText().toString());
        assertTrue(welcome.isShown() && page.findViewById(R.id.welcome_text2).isShown());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Book a flight"));
        // Sign-in is on (enableLogin): the header's user icon opens the login page.
        home.pageHeader.getPageHeaderIcon().performClick();
        assertEquals(app.auth.LoginActivity.class.getName(), org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachStaticCardsButtonOpensItsScreen() throws Exception {
        // The search lists load as the launch loads them.
        AtomicBoolean searchLists = new AtomicBoolean();
        app.config.SearchManagement.instance.load(RuntimeEnvironment.getApplication(), () -> { searchLists.set(true); return Unit.INSTANCE; });
        await(searchLists::get);
        String[] titles = {"Book a flight", "My trips", "Flight status"};
        String[] screens = {"SearchPageFragment", "TripListPageFragment", "FlightStatusFragment"};
        for (int i = 0; i < screens.length; i++) {
            CardViewPager pager = openStaticCardsHome();
            pager.setCurrentItem(i);
            layOut(pager);
            StaticCardView card = null;
            for (int c = 0; c < pager.getChildCount(); c++) {
                StaticCardView page = (StaticCardView) pager.getChildAt(c);
                if (page.getTitle().getText().toString().equals(titles[i])) card = page;
            }
            card.getActionButton().performClick();
            androidx.fragment.app.FragmentManager fragments = home.getParentFragmentManager();
            home = null;
            String screen = screens[i];
            await(() -> fragments.findFragmentById(app.res.ResourceIds.container).getClass().getSimpleName().equals(screen));
            // The screen leaves, so it stops following the app's store, which outlives a test.
            fragments.beginTransaction().remove(fragments.findFragmentById(app.res.ResourceIds.container)).commitNow();
        }
    }

    @Test
    public void aSignedInMembersHomeWelcomesThemByName() throws Exception {
        // The member signs in on the login page, as LoginTest does.
        clearStoredProfiles();
        app.login.navigation.LoginFragment login = open(app.login.navigation.LoginFragment.create(null));
        login.getEmailTextInput().getTextInputEditText().setText("100200300");
        login.getPasswordTextInput().getTextInputEditText().setText("1234");
        login.loginButton.performClick();
        await(DeviceInfoHolder::isConsent);
        login.getParentFragmentManager().beginTransaction().remove(login).commitNow();

        TextView welcome = openHomeTab().findViewById(R.id.welcome_text1);
        await(() -> welcome.getText().toString().endsWith(" Ann"));
        assertTrue(welcome.isShown());
    }

    /** The trip cards of the carousel built under the cards container, "" until there is one. */
    private static List<TripCardView> tripCards(View page) {
        List<TripCardView> found = new ArrayList<>();
        layOut(page);
        ViewGroup cards = page.findViewById(R.id.layout_for_injection);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof CardViewPager) {
                CardViewPager pager = (CardViewPager) cards.getChildAt(i);
                for (int p = 0; p < pager.getChildCount(); p++) {
                    if (pager.getChildAt(p) instanceof TripCardView) found.add((TripCardView) pager.getChildAt(p));
                }
            }
        }
        return found;
    }

    /** The first recent-search card of the list section, or null until there is one. */
    public static DHPRecentCard recentCard(View page) {
        layOut(page);
        ViewGroup cards = page.findViewById(R.id.layout_for_injection);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View section = cards.getChildAt(i);
            if (section instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) section).getChildCount(); j++) {
                    View child = ((ViewGroup) section).getChildAt(j);
                    if (child instanceof RecyclerView && ((RecyclerView) child).getChildCount() > 0) {
                        return ((RecyclerView) child).getChildAt(0).findViewById(R.id.searchCard);
                    }
                }
            }
        }
        return null;
    }

    /** Stores the trip list and waits for the write, so the page reads this list and not an earlier test's. */
    private static void storeTrips(String tripList) throws InterruptedException {
        AtomicBoolean saved = new AtomicBoolean();
        AnalyticsTracker.Storage.save("DB_TRIPLIST", tripList, id -> { saved.set(true); return Unit.INSTANCE; });
        await(saved::get);
    }

    @Test
    public void dynamicHomeShowsTheStoredTripAndARecentSearchThatOpensTheSearchPage() throws Exception {
        long departure = System.currentTimeMillis() + 5L * 24 * 3600 * 1000;
        storeTrips("{\"trips\":[{\"bookingRef\":\"ABC123\",\"lastName\":\"SMITH\","
                + "\"depAirportIATA\":\"LHR\",\"arrAirportIATA\":\"CDG\",\"bDatetimeGMT\":\"" + departure
                + "\",\"eDatetimeGMT\":\"" + (departure + 3600000) + "\"}]}");
        AnalyticsTracker.Storage.save("recent_search_data_key", "[{\"tripTypeList\":{\"tabs\":[{\"type\":\"R\",\"title\":\"Round trip\"}],"
                + "\"selectedTab\":{\"type\":\"R\",\"title\":\"Round trip\"}},\"airportData\":{\"depCode\":\"LHR\",\"arrCode\":\"JFK\"},"
                + "\"dateState\":{\"departureMillis\":" + departure + ",\"arrivalMillis\":" + (departure + 7L * 24 * 3600 * 1000) + ",\"label\":\"R\"},"
                + "\"paxInfo\":{\"paxList\":[{\"type\":\"ADT\",\"count\":1}],\"maxPassengers\":9},\"cabinData\":{\"selectedTripType\":\"R\"}}]");
        // The device is online: the home activity's connectivity hook fetches the dynamic home's rules and data.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        View page = openHomeTab();
        // The app's store outlives a test and may first show an earlier test's cards.
        await(() -> !tripCards(page).isEmpty() && "CDG".equals(tripCards(page).get(0).getTag()));
        TripCardView card = tripCards(page).get(0);
        assertEquals("LHR", card.getSourceAirportCodeText().getText().toString());
        assertEquals("CDG", card.getDestAirportCodeText().getText().toString());

        await(() -> recentCard(page) != null);
        recentCard(page).getDhpRecentCardContainer().performClick();
        NavigationEvent opened = EventBus.getInstance().getState().getNavigationEvent();
        assertEquals("SEARCH_PAGE", opened.getAction());
        assertEquals("JFK", ((SearchData) opened.getBundle().getParcelable("searchData")).getAirportData().getArrCode());
    }

    /** Adds the booking on the trips tab as a user does: its add-trip button, the reference and last name, done. */
    private static void addBooking(androidx.fragment.app.FragmentManager fragments, String ref, String lastName) throws InterruptedException {
        fragments.findFragmentById(app.res.ResourceIds.container).requireView().findViewById(R.id.page_header_icon3).performClick();
        await(() -> fragments.findFragmentByTag("ADD_TRIP_REQ_TAG") != null);
        app.addtrip.dialog.AddTripDialog dialog = (app.addtrip.dialog.AddTripDialog) fragments.findFragmentByTag("ADD_TRIP_REQ_TAG");
        await(() -> dialog.getView() != null);
        dialog.getAddTripRefInput().getTextInputEditText().setText(ref);
        dialog.getAddTripLastNameInput().getTextInputEditText().setText(lastName);
        dialog.getAddTripDoneButton().performClick();
        await(() -> fragments.findFragmentByTag("ADD_TRIP_REQ_TAG") == null);
    }

    @Test
    public void theTripCardAndTheWatchShowTheNextOfTwoAddedTrips() throws Exception {
        storeTrips("[]");
        java.util.Map<String, String> watch = new java.util.concurrent.ConcurrentHashMap<>();
        com.google.android.gms.wearable.MessageClient.OnMessageReceivedListener listener =
                event -> watch.put(event.getPath(), new String(event.getData(), java.nio.charset.StandardCharsets.UTF_8));
        wear.datalayer.WearDataLayer.addListener(listener);
        try {
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            openHomeTab();
            androidx.fragment.app.FragmentManager fragments = home.getParentFragmentManager();
            ViewGroup tabs = home.requireActivity().findViewById(com.dalrotia.mdesmdp.ViewIds.bottomBar);
            home = null;
            // On the trips tab the user adds a February trip, then a January one.
            tabs.getChildAt(2).performClick();
            await(() -> fragments.findFragmentById(app.res.ResourceIds.container) instanceof app.trips.list.TripListPageFragment);
            addBooking(fragments, "XYZ789", "Jones");
            addBooking(fragments, "ABC123", "Smith");
            // The trips page lists the second booking once the server's answer for it is stored.
            String[] stored = {""};
            await(() -> {
                AnalyticsTracker.INSTANCE.load("DB_TRIPLIST", value -> { stored[0] = String.valueOf(value); return Unit.INSTANCE; });
                return stored[0].contains("ABC123");
            });

            // The home tab's trip card is the January trip (London - Paris).
            tabs.getChildAt(0).performClick();
            await(() -> fragments.findFragmentById(app.res.ResourceIds.container) instanceof HomeFragment);
            home = (HomeFragment) fragments.findFragmentById(app.res.ResourceIds.container);
            View page = home.requireView();
            await(() -> !tripCards(page).isEmpty() && "CDG".equals(tripCards(page).get(0).getTag()));

            // The trips tab, opened again, sends the list: the watch shows the January trip's flights, with their length.
            tabs.getChildAt(2).performClick();
            home = null;
            await(() -> String.valueOf(watch.get("/trip")).contains("\"flightNumber\":\"101\""));
            org.json.JSONObject flight = new org.json.JSONObject(watch.get("/trip")).getJSONArray("flights").getJSONObject(0);
            assertEquals("2h 15m", flight.getString("duration"));
            // Back home: the trips page stops following the app's store, which outlives a test.
            tabs.getChildAt(0).performClick();
            await(() -> fragments.findFragmentById(app.res.ResourceIds.container) instanceof HomeFragment);
            home = (HomeFragment) fragments.findFragmentById(app.res.ResourceIds.container);
        } finally {
            wear.datalayer.WearDataLayer.removeListener(listener);
        }
    }

    @Test
    public void aFlightStatusAnswerChangesTheTripCardsStatusText() throws Exception {
        // A trip under way (flight XX102, which the server's data delays): its card asks for the flight's live status.
        long now = System.currentTimeMillis();
        // A booking the server doesn't hold, so no refresh replaces it with the server's trip.
        storeTrips("[[{\"bookingRef\":\"LIVE01\",\"lastName\":\"SMITH\","
                + "\"depAirportIATA\":\"CDG\",\"arrAirportIATA\":\"LHR\",\"bDatetimeGMT\":\"" + (now - 3600000) + "\",\"eDatetimeGMT\":\""
                + (now + 3600000) + "\",\"segments\":[{\"airlineCode\":\"XX\",\"flightNumber\":\"102\",\"departureAirportCode\":\"CDG\","
                + "\"arrivalAirportCode\":\"LHR\",\"departureDateTime\":" + (now - 3600000) + ",\"arrivalDateTime\":" + (now + 3600000) + "}]}]]");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        View page = openHomeTab();
        // The cards are built again as the home's data comes in; the answer reaches the latest ones.
        await(() -> tripCards(page).stream().anyMatch(card -> card.getFlightStatusText().getText().length() > 0));
        assertEquals("Delayed", tripCards(page).get(0).getFlightStatusText().getText().toString());
        // The card has room below its image for the flight's lines, and the departure code stands clear of the plane.
        TripCardView card = tripCards(page).get(0);
        assertTrue(card.getFlightStatusText().getHeight() > 0);
        assertTrue(card.getSourceAirportCodeText().getRight() < card.getTripTypeImage().getLeft());
    }

    @Test
    public void theBackgroundComesFromTheServerAfterTheLocationPromptAndIsKeptForItsRefreshInterval() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        openHomeTab();
        // No background was ever loaded, so a refresh is due: the location prompt comes first, and its button loads the image.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Picasso hands its results over in batches after a short delay, so the device's clock moves on.
        await(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return home.pageContainer.getBackground() instanceof BitmapDrawable;
        });

        // Within the refresh interval a new start of the app loads the image again without asking.
        closeHomeTab();
        app.bridge.AppCache.INSTANCE.setCachedBitmap(null);
        openHomeTab();
        await(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return home.pageContainer.getBackground() instanceof BitmapDrawable;
        });
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());

        // Once the interval (hours) has passed, the next start asks again.
        long interval = Long.parseLong(ResourceStore.getSetting("dhpBackgroundImageRefreshInterval")) * 3600000L;
        app.prefs.PreferenceStore.getPreferences().edit().putLong("DHP_LAST_BG_REFRESH", System.currentTimeMillis() - interval - 1).apply();
        closeHomeTab();
        app.bridge.AppCache.INSTANCE.setCachedBitmap(null);
        openHomeTab();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
    }

    /** Taps this answer of the rating prompt and returns what it opens. */
    private android.content.Intent answerRatingPrompt(int answer) throws Exception {
        // The app was started once before, so this start offers the rating prompt over the home tab.
        app.prefs.PreferenceStore.getPreferences().edit().putInt("PROMPT_LAUNCH_COUNT", 1).apply();
        openHomeTab();
        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment)
                home.getParentFragmentManager().findFragmentByTag("rating_dialog");
        await(() -> prompt != null && prompt.getView() != null);

        prompt.requireView().findViewById(answer).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(app.prefs.PreferenceStore.getPreferences().getBoolean("APPLICATION_ALREADY_RATED", false));
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, opened.getAction());
        return opened;
    }

    @Test
    public void ratingPromptRateButtonMarksTheAppRatedAndOpensTheStoreLink() throws Exception {
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrotia.merci.np", answerRatingPrompt(R.id.positive_button).getDataString());
    }

    @Test
    public void ratingPromptBadAnswerOpensTheFeedbackPage() throws Exception {
        String page = answerRatingPrompt(R.id.negative_button).getDataString();
        assertTrue(page, page.matches("http://127\\.0\\.0\\.1:\\d+/feedback"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(page).openConnection()).getResponseCode());
    }
}
