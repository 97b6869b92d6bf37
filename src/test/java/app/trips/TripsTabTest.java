/*
 * Runs the My trips page over the app's main activity against a local airline server, with one
 * server for the whole class. Before each test, openTripsTab points the app data at the server's
 * port and waits until the in-memory button list is the app data's. It also empties the stored
 * trip list and sets the last refresh to now, then builds the activity and adds the trip list page
 * tagged "RETRIEVE". Tests act as a user would through addBooking, overflow, delete and the
 * add-trip dialog. They read results from the stored list, the laid-out cards, the server's
 * tracking, a watch message listener, scheduled alarms and the navigation event in the app store.
 */
package app.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import app.addtrip.dialog.AddTripDialog;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.search.callbacks.FragmentCallbacks;
import app.storage.DatabaseHolder;
import app.trips.list.TripListPageFragment;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.merci.np.R;
import kotlin.Unit;
import server.AirlineServer;

/** The My trips tab, over the app's main activity, against the airline server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class TripsTabTest {
    /**
     * The activity's lifecycle controller, kept so tests can pause and resume the activity and
     * closeTripsTab can destroy it.
     */
    private ActivityController<? extends AppCompatActivity> controller;
    private AppCompatActivity activity;
    private Fragment page;
    /**
     * The port the local server reports on start; it is shared by every test and written into the
     * app data's server address.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped after its last test.
        port = AirlineServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        AirlineServer.stop();
    }

    @Before
    public void openTripsTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.dalrotia.mdesmdp.PhoneScreen.startProviders();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        String appData = JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()).replace("127.0.0.1:8089", "127.0.0.1:" + port);
        ResourceStore.initAppData(appData, () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        // The main activity builds its tabs from the app data's buttons: a list another test put in
        // memory (or a background load of it) is replaced until the app data's is the one there.
        for (int i = 0, steady = 0; i < 300 && steady < 30; i++) {
            // The loop ends after 30 consecutive polls see a button list containing the RETRIEVE
            // entry, or after 300 polls in all. Any miss resets the count and loads the app data
            // again. Example: 29 hits, one miss, then 30 hits ends the loop at poll 60.
            boolean ours = String.valueOf(app.service.cache.GlobalListCache.getInstance().get("customButtons")).contains("\"id\":\"RETRIEVE\"");
            steady = ours ? steady + 1 : 0;
            // Loaded without a callback, since the loop itself checks the result.
            if (!ours) ResourceStore.initAppData(appData, null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The store and the database outlive a test here: start each one with no stored or listed trips.
        AtomicBoolean cleared = new AtomicBoolean();
        // The delete callback signals completion, and waiting for it keeps the previous test's
        // trips out of this one.
        app.analytics.AnalyticsTracker.INSTANCE.delete("DB_TRIPLIST", () -> { cleared.set(true); return Unit.INSTANCE; });
        await(cleared::get);
        TripRepository.publish("");
        // The trips were refreshed just now: returning to the page does not refresh them again.
        PreferenceStore.getPreferences().edit().putLong("TRIP_REFRESH_TIME", System.currentTimeMillis()).commit();
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class).setup();
        activity = controller.get();
        page = TripListPageFragment.create(new FragmentCallbacks() { });
        // addBooking looks up the tag "RETRIEVE" to reach the page's fragment manager.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "RETRIEVE").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Condition for await. It may throw, so checks can read the store or the views directly.
     */
    interface Check { boolean ok() throws Exception; }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks. It then
     * checks once more and fails with "timed out" if the condition still does not hold; a
     * condition true at the first poll returns without sleeping.
     */
    private static void await(Check done) throws Exception {
        for (int i = 0; i < 500 && !done.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.ok());
    }

    /** The booking references shown by the cards of the given tab list. */
    private String cards(int listId) {
        RecyclerView list = page.requireView().findViewById(listId);
        // A page with no list of that id gives an empty string, the same as a list with no cards.
        if (list == null) return "";
        // RecyclerView creates child views only during layout, so the list is measured at full
        // width and up to 4000 pixels tall and laid out before its children are read. Only the
        // cards that fit are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        StringBuilder refs = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView ref = list.getChildAt(i).findViewById(R.id.tripBookingRefTextView);
            // Each reference is followed by '|', so two cards give "ABC123|XYZ789|", and
            // split("\\|") on a single card gives one element.
            refs.append(ref.getText()).append('|');
        }
        return refs.toString();
    }

    /** The stored trip list text (DB_TRIPLIST), "" when none. */
    private static String storedTrips() throws InterruptedException {
        java.util.concurrent.atomic.AtomicReference<String> text = new java.util.concurrent.atomic.AtomicReference<>();
        AtomicBoolean read = new AtomicBoolean();
        // The read answers through a callback. read records that the answer came, since the value
        // itself may be null.
        app.analytics.AnalyticsTracker.INSTANCE.read("DB_TRIPLIST", value -> { text.set(value); read.set(true); return Unit.INSTANCE; });
        // Waits up to 200 rounds of 5 ms. If no answer comes, text stays null and the method
        // returns empty.
        for (int i = 0; i < 200 && !read.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return text.get() == null ? "" : text.get();
    }

    private void returnToPage() {
        // Pausing and resuming the activity stands in for leaving the page and coming back.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds the booking through the header's add-trip dialog, as a user would, and comes back to the page. */
    private void addBooking(String ref, String lastName) throws Exception {
        page.requireView().findViewById(R.id.page_header_icon3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown through the page's parent fragment manager, reached here through the
        // fragment tagged "RETRIEVE".
        AddTripDialog dialog = (AddTripDialog) activity.getSupportFragmentManager().findFragmentByTag("RETRIEVE")
                .getParentFragmentManager().findFragmentByTag("ADD_TRIP_REQ_TAG");
        assertNotNull("add-trip dialog", dialog);
        dialog.getAddTripRefInput().getTextInputEditText().setText(ref);
        dialog.getAddTripLastNameInput().getTextInputEditText().setText(lastName);
        dialog.getAddTripDoneButton().performClick();
        // The store holds references upper-cased, so "abc123" is awaited as "ABC123", and the page
        // is revisited only once the store has it.
        await(() -> storedTrips().contains(ref.toUpperCase()));
        returnToPage();
    }

    private View firstCard(int listId) throws Exception {
        // Waits for at least one laid-out card, then returns the child at position 0 of the list.
        await(() -> !cards(listId).isEmpty());
        return ((RecyclerView) page.requireView().findViewById(listId)).getChildAt(0);
    }

    /** Picks the entry with the label under this key from the card's overflow menu. */
    private void overflow(View card, String labelKey) {
        card.findViewById(R.id.tripOverflow2).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Titles are compared with the label the resource store gives for the key, so the
            // lookup follows the app's language. Every item with that title has its listener
            // called, as a tap on it would.
            if (menu.getMenu().getItem(i).getTitle().toString().equals(ResourceStore.getString(labelKey))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @org.junit.After
    public void closeTripsTab() {
        // Takes the activity through pause, stop and destroy, so the next test builds a fresh one.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addingABookingFromTheServerShowsItUnderUpcoming() throws Exception {
        addBooking("abc123", "Smith");
        // addBooking waits only for the store, and the card shows after the page reloads, so the
        // card is awaited separately.
        await(() -> cards(R.id.upcomingTripList).contains("ABC123"));
    }

    @Test
    public void aCardsDetailsButtonIsCoveredByNoOtherButton() throws Exception {
        addBooking("abc123", "Smith");
        View card = firstCard(R.id.upcomingTripList);
        View details = card.findViewById(R.id.tripPrimaryBtnView2);
        // The card's primary button carries the resource store's details label.
        assertEquals(ResourceStore.getString("tx_merci_breadcrumbs_details"), ((TextView) details).getText().toString());
        ViewGroup row = (ViewGroup) details.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View other = row.getChildAt(i);
            // Horizontal overlap of two intervals means each starts before the other ends.
            // Example: details spanning 0 to 300 and another button spanning 300 to 600 gives 300
            // < 300, which is false, so touching edges do not count.
            boolean overlaps = other.getLeft() < details.getRight() && details.getLeft() < other.getRight();
            // Passes for the details button itself, for anything that is not a Button, for buttons
            // that are not visible, and for buttons clear of it.
            assertTrue(other + " over the details button", other == details || !(other instanceof android.widget.Button) || other.getVisibility() != View.VISIBLE || !overlaps);
        }
    }

    @Test
    public void deletingATripAfterConfirmingRemovesItFromTheList() throws Exception {
        addBooking("abc123", "Smith");
        addBooking("xyz789", "Jones");
        await(() -> cards(R.id.upcomingTripList).contains("XYZ789"));
        // The test does not fix which card comes first, so that card's reference decides which
        // trip is deleted and which is kept. A first card showing ABC123 deletes ABC123 and keeps
        // XYZ789.
        View card = ((RecyclerView) page.requireView().findViewById(R.id.upcomingTripList)).getChildAt(0);
        String ref = String.valueOf(((TextView) card.findViewById(R.id.tripBookingRefTextView)).getText());
        delete(card);
        String deleted = ref.contains("ABC123") ? "ABC123" : "XYZ789";
        String kept = deleted.equals("ABC123") ? "XYZ789" : "ABC123";
        // The store is checked first, then the list, which must drop one reference and still show
        // the other.
        await(() -> !storedTrips().contains(deleted));
        await(() -> !cards(R.id.upcomingTripList).contains(deleted) && cards(R.id.upcomingTripList).contains(kept));
        assertTrue(!storedTrips().contains(deleted));
    }

    /** Deletes the card's trip through its overflow menu, confirmed. */
    private void delete(View card) {
        overflow(card, "tx_merciapps_delete_trip");
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aDeletedTripIsNoLongerTrackedAndLeavesTheWatch() throws Exception {
        // Starts from a known token with no saved profile id or sent-booking list, so the profile
        // id found later comes from this test.
        PreferenceStore.getPreferences().edit().putString("FCM_TOKEN", "device-token-2")
                .remove("CEM_PUSH_NOTIFICATION_PROFILE_ID").remove("PNR_LIST").commit();
        java.util.Map<String, String> received = new java.util.concurrent.ConcurrentHashMap<>();
        // Records the last payload of each message path as UTF-8 text; the ConcurrentHashMap lets
        // the listener write while the test polls.
        com.google.android.gms.wearable.MessageClient.OnMessageReceivedListener watch = event -> received.put(event.getPath(), new String(event.getData(), java.nio.charset.StandardCharsets.UTF_8));
        wear.datalayer.WearDataLayer.addListener(watch);
        try {
            addBooking("abc123", "Smith");
            // The server's tracked list is looked up by the profile id the app saved, so both the
            // registration and the watch's trip message must have landed.
            await(() -> AirlineServer.tracked(PreferenceStore.getPreferences().getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", "")).contains("ABC123")
                    && String.valueOf(received.get("/trip")).contains("\"flightNumber\":\"101\""));
            delete(firstCard(R.id.upcomingTripList));
            await(() -> !AirlineServer.tracked(PreferenceStore.getPreferences().getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", "")).contains("ABC123"));
            // Once the only trip is gone, the watch receives an empty flight list.
            await(() -> "{\"flights\":[]}".equals(received.get("/trip")));
            await(() -> page.requireView().findViewById(R.id.upcoming_trip_empty_view).getVisibility() == View.VISIBLE);
        } finally {
            // Removed even on failure, so later tests do not feed this map.
            wear.datalayer.WearDataLayer.removeListener(watch);
        }
    }

    @Test
    public void deletingTheFirstOfTwoUpcomingTripsSendsTheWatchTheNextOne() throws Exception {
        java.util.Map<String, String> received = new java.util.concurrent.ConcurrentHashMap<>();
        com.google.android.gms.wearable.MessageClient.OnMessageReceivedListener watch = event -> received.put(event.getPath(), new String(event.getData(), java.nio.charset.StandardCharsets.UTF_8));
        wear.datalayer.WearDataLayer.addListener(watch);
        try {
            addBooking("abc123", "Smith");
            addBooking("xyz789", "Jones");
            // Both cards, and the watch's first flight 101, must be in before the first card is
            // deleted.
            await(() -> cards(R.id.upcomingTripList).contains("XYZ789") && String.valueOf(received.get("/trip")).contains("\"flightNumber\":\"101\""));
            View card = firstCard(R.id.upcomingTripList);
            assertTrue(String.valueOf(((TextView) card.findViewById(R.id.tripBookingRefTextView)).getText()).contains("ABC123"));
            delete(card);
            await(() -> String.valueOf(received.get("/trip")).contains("\"flightNumber\":\"205\"") && !String.valueOf(received.get("/trip")).contains("\"flightNumber\":\"101\""));
        } finally {
            wear.datalayer.WearDataLayer.removeListener(watch);
        }
    }

    /** Adds a booking, then stores it out of date: an hour earlier than the server's flight, whose time it returns. */
    private String addStaleBooking() throws Exception {
        addBooking("xyz789", "Jones");
        String fresh = storedTrips();
        // The departure time is read from the first stored trip, and the replace changes every
        // occurrence of that text. Example: served "7200000" is stored as "3600000".
        String served = TripRepository.tripArray(fresh).getJSONObject(0).getString("bDatetimeGMT");
        // The stored trip is out of date.
        String stale = fresh.replace(served, String.valueOf(Long.parseLong(served) - 3600000L));
        AtomicBoolean written = new AtomicBoolean();
        app.analytics.AnalyticsTracker.INSTANCE.write("DB_TRIPLIST", stale, () -> { written.set(true); return Unit.INSTANCE; });
        // Waiting for the write keeps the later refresh from reading the fresh value.
        await(written::get);
        return served;
    }

    @Test
    public void refreshingATripStoresTheTimeTheServerGivesNow() throws Exception {
        String served = addStaleBooking();
        overflow(firstCard(R.id.upcomingTripList), "tx_merciapps_refresh_trip");
        // The refreshed time may be stored as a JSON number or as a string, so both forms are
        // accepted.
        await(() -> storedTrips().contains("\"bDatetimeGMT\":" + served) || storedTrips().contains("\"bDatetimeGMT\":\"" + served));
    }

    @Test
    public void sharingATripSendsItsRouteAndDates() throws Exception {
        addBooking("abc123", "Smith");
        // Exactly one card: "ABC123|".split("\\|") has length 1 because split drops trailing empty
        // strings.
        await(() -> cards(R.id.upcomingTripList).contains("ABC123") && cards(R.id.upcomingTripList).split("\\|").length == 1);
        // Earlier started activities are cleared, so the next one read is the share chooser.
        shadowOf(activity).clearNextStartedActivities();
        overflow(firstCard(R.id.upcomingTripList), "tx_merciapps_share_trip");
        android.content.Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("share sheet", chooser);
        // The chooser wraps the share intent in EXTRA_INTENT, and its EXTRA_TEXT holds the shared
        // message.
        String text = ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT);
        // Newlines are shown as " // " in the failure message, and the route may have other text
        // around the dash.
        assertTrue(text.replace("\n", " // "), text.contains("LHR - CDG") || text.matches("(?s).*LHR.*-.*CDG.*"));
        // Both dates are accepted with day and month in either order, and the flight must appear
        // as XX101.
        assertTrue(text.replace("\n", " // "), text.matches("(?s).*(15 Jan|Jan 15).*") && text.matches("(?s).*(20 Jan|Jan 20).*") && text.contains("XX101"));
    }

    @Test
    public void aPastTripShowsUnderPast() throws Exception {
        // Switching the pager to item 1 and revisiting the page makes the cards of that page lay
        // out in the dorroVikList list.
        addBooking("pst456", "Brown");
        ((androidx.viewpager.widget.ViewPager) page.requireView().findViewById(R.id.tab_view_pager_pages)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        returnToPage();
        await(() -> cards(R.id.dorroVikList).contains("PST456"));
        assertTrue(!cards(R.id.upcomingTripList).contains("PST456"));
    }

    @Test
    public void tappingACardOpensItsTripPageWithTheTripsParameters() throws Exception {
        addBooking("abc123", "Smith");
        await(() -> cards(R.id.upcomingTripList).contains("ABC123") && cards(R.id.upcomingTripList).split("\\|").length == 1);
        View card = firstCard(R.id.upcomingTripList).findViewById(R.id.tripListCard);
        // The event current before the tap is kept, so an earlier navigation cannot satisfy the
        // wait.
        Object before = ((app.state.AppEvent) app.bus.EventBus.getStore().getState()).getNavigationEvent();
        card.performClick();
        await(() -> {
            app.mobile.core.domain.event.navigation.NavigationEvent event = ((app.state.AppEvent) app.bus.EventBus.getStore().getState()).getNavigationEvent();
            // Accepts only a new event that opens a web view whose source is TRIP-DETAILS.
            return event != null && event != before && "WEB_VIEW".equals(event.getAction()) && "TRIP-DETAILS".equals(event.getBundle().getString("WV_SOURCE"));
        });
        android.os.Bundle page = ((app.state.AppEvent) app.bus.EventBus.getStore().getState()).getNavigationEvent().getBundle();
        // WV_REQ_PARAMS is JSON carrying the last name as entered, while the reference is compared
        // upper-cased.
        assertEquals("Smith", new org.json.JSONObject(page.getString("WV_REQ_PARAMS")).optString("DIRECT_RETRIEVE_LASTNAME"));
        assertTrue(page.getString("WV_REQ_PARAMS"), page.getString("WV_REQ_PARAMS").toUpperCase().contains("ABC123"));
        assertTrue(page.getString("WV_REQ_URL"), page.getString("WV_REQ_URL").contains("RetrievePNRServices"));
    }

    /** Fills and sends the add-trip dialog the header's add icon opens. */
    private void sendAddTripDialog(String ref, String lastName) {
        page.requireView().findViewById(R.id.page_header_icon3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike addBooking, this waits for nothing after sending, so it also serves when the add
        // is expected to fail.
        AddTripDialog dialog = (AddTripDialog) page.getParentFragmentManager().findFragmentByTag("ADD_TRIP_REQ_TAG");
        dialog.getAddTripRefInput().getTextInputEditText().setText(ref);
        dialog.getAddTripLastNameInput().getTextInputEditText().setText(lastName);
        dialog.getAddTripDoneButton().performClick();
    }

    /** Stores the added booking again with these trip fields set, as a later retrieve would give them, and shows its card. */
    private View cardWith(String ref, String lastName, String fields) throws Exception {
        addBooking(ref, lastName);
        // Inserts the fields just before the booking reference key in the stored text, so
        // "bookingRef":"ABC123" becomes
        // "addServiceEnabled":true,"checkInOpen":true,"bookingRef":"ABC123".
        String changed = storedTrips().replace("\"bookingRef\":\"" + ref.toUpperCase() + "\"", fields + ",\"bookingRef\":\"" + ref.toUpperCase() + "\"");
        AtomicBoolean written = new AtomicBoolean();
        app.analytics.AnalyticsTracker.INSTANCE.write("DB_TRIPLIST", changed, () -> { written.set(true); return Unit.INSTANCE; });
        await(written::get);
        returnToPage();
        // Waits until the first card's secondary button is visible, so the rewritten fields have
        // reached the card.
        await(() -> !cards(R.id.upcomingTripList).isEmpty()
                && ((TextView) firstCard(R.id.upcomingTripList).findViewById(R.id.tripSecondaryBtnView2)).getVisibility() == View.VISIBLE);
        return firstCard(R.id.upcomingTripList);
    }

    /** The extras of the page the tap opens in WebViewActivity. */
    private android.os.Bundle pageOpenedBy(Runnable tap) throws Exception {
        // Cleared first, so a leftover intent is not taken for the page this tap opens.
        shadowOf(activity).clearNextStartedActivities();
        tap.run();
        java.util.concurrent.atomic.AtomicReference<android.content.Intent> started = new java.util.concurrent.atomic.AtomicReference<>();
        // getNextStartedActivity removes what it returns, so the first non-null result is kept
        // rather than read again.
        await(() -> { if (started.get() == null) started.set(shadowOf(activity).getNextStartedActivity()); return started.get() != null; });
        assertEquals("com.dalrotia.mdp.webview.WebViewActivity", started.get().getComponent().getClassName());
        return started.get().getExtras();
    }

    @Test
    public void anEmptyListShowsTheEmptyViewWhoseButtonOpensTheAddTripDialog() throws Exception {
        // Setup leaves no stored trips, so the empty view shows without any action.
        await(() -> page.requireView().findViewById(R.id.upcoming_trip_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(ResourceStore.getString("tx_merciapps_my_trips"), ((TextView) page.requireView().findViewById(R.id.page_header_text)).getText().toString());
        assertEquals(ResourceStore.getString("tx_merciapps_no_trips_avail"), ((TextView) page.requireView().findViewById(R.id.empty_heading_text)).getText().toString());
        page.requireView().findViewById(R.id.empty_view_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("add-trip dialog", page.getParentFragmentManager().findFragmentByTag("ADD_TRIP_REQ_TAG"));
    }

    @Test
    public void aWrongReferenceShowsTheServersErrorAndOfflineTheNoInternetMessage() throws Exception {
        sendAddTripDialog("nope12", "Smith");
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's own message, including the upper-cased reference, and
        // nothing is stored.
        assertEquals("No booking NOPE12 for Smith", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, TripRepository.tripArray(storedTrips()).length());

        // Cleared so that the earlier toast cannot be mistaken for the offline one.
        org.robolectric.shadows.ShadowToast.reset();
        // With no active network, the device appears offline to the app.
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sendAddTripDialog("abc123", "Smith");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResourceStore.getString("tx_merciapps_no_internet"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardsButtonsAndMenuOpenAddServiceCheckInFlightStatusAndDetailsPages() throws Exception {
        // Turns on add-service and check-in on the stored trip, so the card's buttons lead to
        // those pages.
        cardWith("abc123", "Smith", "\"addServiceEnabled\":true,\"checkInOpen\":true");
        // Its two buttons are the first row's; the second row, with nothing to say, doesn't show.
        assertEquals(View.GONE, firstCardView().findViewById(R.id.tripButtonLayoutView2).getVisibility());
        // Each tap uses a freshly found first card rather than a view kept from earlier.
        android.os.Bundle addService = pageOpenedBy(() -> firstCardView().findViewById(R.id.tripPrimaryBtnView2).performClick());
        assertTrue(addService.getString("WV_REQ_URL"), addService.getString("WV_REQ_URL").contains("EMBEDDED_TRANSACTION=RetrievePNRServices"));
        assertEquals(ResourceStore.getString("tx_merci_text_add_service"), addService.getString("WV_TITLE"));

        android.os.Bundle checkIn = pageOpenedBy(() -> firstCardView().findViewById(R.id.tripSecondaryBtnView2).performClick());
        assertEquals("CHECK-IN", checkIn.getString("WV_SOURCE"));
        assertTrue(checkIn.getString("WV_REQ_URL"), checkIn.getString("WV_REQ_URL").contains("REC_LOC=ABC123"));

        // Flight status and details are reached through the overflow menu rather than the card's
        // buttons.
        android.os.Bundle status = pageOpenedBy(() -> overflow(firstCardView(), "tx_merci_text_flight_status"));
        org.json.JSONObject statusParams = new org.json.JSONObject(status.getString("WV_REQ_PARAMS"));
        assertEquals("XX", statusParams.getString("AIRLINE_CODE"));
        assertEquals("101", statusParams.getString("FLIGHT_NUMBER"));
        assertEquals("202701150000", statusParams.getString("B_DATE"));

        android.os.Bundle details = pageOpenedBy(() -> overflow(firstCardView(), "tx_merci_breadcrumbs_details"));
        assertEquals("TRIP-DETAILS", details.getString("WV_SOURCE"));
    }

    /**
     * firstCard throws a checked exception, and wrapping it in AssertionError lets the Runnable
     * lambdas above call this.
     */
    private View firstCardView() {
        try {
            return firstCard(R.id.upcomingTripList);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anAddedTripIsRegisteredForTrackingWithTheDeviceToken() throws Exception {
        // Starts from a known token with no saved profile id or PNR_LIST.
        PreferenceStore.getPreferences().edit().putString("FCM_TOKEN", "device-token-1")
                .remove("CEM_PUSH_NOTIFICATION_PROFILE_ID").remove("PNR_LIST").commit();
        addBooking("abc123", "Smith");
        // Registration counts as done once a profile id beginning "CEM-" is saved; the booking
        // must then be in PNR_LIST.
        await(() -> PreferenceStore.getPreferences().getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", "").startsWith("CEM-"));
        assertTrue(PreferenceStore.getPreferences().getStringSet("PNR_LIST", java.util.Collections.emptySet()).contains("ABC123"));
        // A second booking is tracked too, and the first stays counted as sent.
        addBooking("xyz789", "Jones");
        await(() -> PreferenceStore.getPreferences().getStringSet("PNR_LIST", java.util.Collections.emptySet()).contains("XYZ789"));
        assertTrue(PreferenceStore.getPreferences().getStringSet("PNR_LIST", java.util.Collections.emptySet()).contains("ABC123"));
    }

    @Test
    public void theChangedTripListIsSentToTheWatch() throws Exception {
        java.util.Map<String, String> received = new java.util.concurrent.ConcurrentHashMap<>();
        com.google.android.gms.wearable.MessageClient.OnMessageReceivedListener watch = event -> received.put(event.getPath(), new String(event.getData(), java.nio.charset.StandardCharsets.UTF_8));
        wear.datalayer.WearDataLayer.addListener(watch);
        try {
            addBooking("xyz789", "Jones");
            await(() -> received.containsKey("/trip") && received.get("/trip").contains("\"flightNumber\":\"205\""));
        } finally {
            wear.datalayer.WearDataLayer.removeListener(watch);
        }
    }

    @Test
    public void aStaleTripIsRefreshedWhenTheAppReturnsAfterTheRefreshInterval() throws Exception {
        // The returned value is the server's time, while the store holds that time minus an hour
        // until a refresh.
        String served = addStaleBooking();
        // Within tripCardRefreshInterval (30 minutes) of the last refresh, returning leaves the trip as stored.
        PreferenceStore.getPreferences().edit().putLong("TRIP_REFRESH_TIME", System.currentTimeMillis() - 29 * 60000L).commit();
        returnToPage();
        // A fixed 50 rounds of idling rather than an await, because the check is that nothing
        // changes.
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertTrue(storedTrips().contains(String.valueOf(Long.parseLong(served) - 3600000L)));
        // 31 minutes ago is past the 30-minute interval, so this return refreshes the trip.
        PreferenceStore.getPreferences().edit().putLong("TRIP_REFRESH_TIME", System.currentTimeMillis() - 31 * 60000L).commit();
        returnToPage();
        await(() -> storedTrips().contains("\"bDatetimeGMT\":" + served) || storedTrips().contains("\"bDatetimeGMT\":\"" + served));
    }

    /** The times the device's scheduled alarms are due, in order. */
    private static java.util.List<Long> reminders() {
        java.util.List<Long> due = new java.util.ArrayList<>();
        // Trigger times in milliseconds, sorted so they compare with an expected list whatever
        // order the alarms were scheduled in.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) due.add(alarm.getTriggerAtMs());
        java.util.Collections.sort(due);
        return due;
    }

    private static org.robolectric.shadows.ShadowAlarmManager alarms() {
        // The Robolectric shadow of the application's AlarmManager, which records scheduled alarms
        // and can fire them.
        return shadowOf((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void withRemindersOnEachUpcomingFlightGetsAReminderThatShowsAndWithThemOffNone() throws Exception {
        addBooking("xyz789", "Jones");
        addBooking("abc123", "Smith");
        // The two trips' three flights: each is reminded a day before its departure.
        java.util.List<Long> due = new java.util.ArrayList<>();
        // The expected times come from the stored trips: each segment's departure minus 86400000
        // ms, one day.
        org.json.JSONArray trips = TripRepository.tripArray(storedTrips());
        for (int i = 0; i < trips.length(); i++) {
            org.json.JSONArray flights = trips.getJSONObject(i).getJSONArray("segments");
            for (int j = 0; j < flights.length(); j++) due.add(flights.getJSONObject(j).getLong("departureDateTime") - 86400000L);
        }
        java.util.Collections.sort(due);
        // The sorted lists must be equal, so an extra or a missing reminder fails the wait.
        await(() -> reminders().equals(due));

        // The reminder that fires shows as a notification.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        // Idling runs the work the fired alarm posts, after which exactly one notification must
        // exist. Its text must start with XX, digits, a colon and a space, and contain "1d 0h".
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.app.Notification> shown = shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(String.valueOf(shown.get(0).extras.get(android.app.Notification.EXTRA_TEXT)), String.valueOf(shown.get(0).extras.get(android.app.Notification.EXTRA_TEXT)).matches("XX\\d+: .*1d 0h.*"));

        // Reminders off in the settings: the list the tab hands on next leaves none.
        app.settings.SettingsFragment settings = app.settings.SettingsFragment.Companion.create(null, null);
        // The settings page is added over the same activity so its reminders switch can be tapped
        // here.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        settings.requireView().findViewById(R.id.remindersToggleSwitch).performClick();
        assertTrue(!PreferenceStore.getPreferences().getBoolean("pref_local_notification", true));
        // An alarm set before the switch went off shows nothing.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at the one notification shown earlier.
        assertEquals(1, shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        returnToPage();
        // Revisiting the page hands on a new trip list, after which no alarm remains.
        await(() -> reminders().isEmpty());
    }

    @Test
    public void aFlightThatHasLeftGetsNoReminderAndOneLeavingWithinADayIsRemindedAtOnce() throws Exception {
        addBooking("pst456", "Brown");
        addBooking("xyz789", "Jones");
        // The past booking's flight gets no alarm, so after both adds exactly one reminder is
        // scheduled.
        await(() -> reminders().size() == 1);
        // The booking's flight now leaves in two hours: its reminder replaces the one before and is due now.
        String stored = storedTrips();
        // The departure of the second stored trip's first segment is rewritten to two hours from
        // now, replacing that value wherever it appears in the text.
        String departure = String.valueOf(TripRepository.tripArray(stored).getJSONObject(1).getJSONArray("segments").getJSONObject(0).getLong("departureDateTime"));
        long now = System.currentTimeMillis();
        AtomicBoolean written = new AtomicBoolean();
        app.analytics.AnalyticsTracker.INSTANCE.write("DB_TRIPLIST", stored.replace(departure, String.valueOf(now + 7200000L)), () -> { written.set(true); return Unit.INSTANCE; });
        await(written::get);
        returnToPage();
        // Due within the next hour and, as checked below, not before now: a flight less than a day
        // away is reminded at once.
        await(() -> reminders().size() == 1 && reminders().get(0) < now + 3600000L);
        assertTrue(reminders().get(0) >= now);
        // Once shown, the next trip list (another booking's two flights) doesn't remind of it again.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        addBooking("abc123", "Smith");
        await(() -> reminders().size() == 2);
        // A short pause, then the count is checked again so a late third reminder would show. The
        // earliest must fall after now plus one hour, so the fired reminder was not set again.
        Thread.sleep(200);
        assertEquals(2, reminders().size());
        assertTrue(reminders().get(0) > now + 3600000L);
    }

    @Test
    public void aBookingTheWebViewStoresJoinsTheListedTrips() throws Exception {
        addBooking("abc123", "Smith");
        // A trip page hands its booking to the stored list in the web view's own way.
        org.json.JSONObject fromPage = TripRepository.tripArray(storedTrips()).getJSONObject(0).put("bookingRef", "WEB111");
        // The edited copy of the first trip, with a new reference, is passed as the "upcoming"
        // list together with the current stored text and an empty second array.
        com.dalrotia.mdp.webview.util.JsConfirmChromeClient.instance.updateTrips(storedTrips(), new org.json.JSONArray().put(fromPage), "upcoming", new org.json.JSONArray(), activity);
        await(() -> storedTrips().contains("WEB111"));
        returnToPage();
        await(() -> cards(R.id.upcomingTripList).contains("WEB111") && cards(R.id.upcomingTripList).contains("ABC123"));
    }
}
