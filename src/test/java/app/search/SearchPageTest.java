/*
 * Exercises the flight search page end to end under Robolectric. Each test opens the page with
 * openPage, fills the form by tapping through its airport, calendar, passenger, cabin and payment
 * dialogs, and taps search. search then checks that a WebViewActivity start was recorded toward
 * the booking page and returns the posted parameters as JSON for the assertions. A @Before step
 * loads the search lists and wipes kept searches, flags, profiles and payment choices, so every
 * test starts as a fresh install; an @After step removes each page opened. Dialogs are looked up
 * by tag in the page's parent or child fragment manager, and RecyclerViews are measured and laid
 * out by hand so their rows exist before they are tapped.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import app.calendar.LowFareCalendarTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.brasaren.BrasaRenView;
import app.calendar.dialog.CalendarDialogFragment;
import app.config.SearchManagement;
import app.config.remote.ResourceStore;
import app.search.model.SearchData;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.searchpage.multicity.MultiCityView;
import app.login.LoyaltyScreenTest;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import app.search.page.SearchPageFragment;
import com.dalrotia.mdp.calendarkit.calendar.CalendarCellView;
import com.dalrotia.mdp.uikit.airportselector.AirportSelector;
import com.dalrotia.mdp.webview.WebViewActivity;
import kotlin.Unit;

/** The book-flight page: a filled form's search opens the booking engine page with the search's parameters. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest extends LoyaltyScreenTest {

    /** The search lists (cabins, passenger types, airports) load as the launch loads them; no search is kept. */
    @Before
    public void loadSearchConfig() throws Exception {
        // The load reports completion through its callback; await polls the flag so no test opens
        // a page before the lists exist.
        AtomicBoolean loaded = new AtomicBoolean();
        SearchManagement.instance.load(RuntimeEnvironment.getApplication(), () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        // A fresh install: no search kept from an earlier test's app.
        AtomicBoolean cleared = new AtomicBoolean();
        // Each delete completes through a callback, so every one is awaited before the next step
        // and before any page reads the store.
        app.analytics.AnalyticsTracker.INSTANCE.delete("search_data_key", () -> { cleared.set(true); return Unit.INSTANCE; });
        await(cleared::get);
        AtomicBoolean recentCleared = new AtomicBoolean();
        app.analytics.AnalyticsTracker.INSTANCE.delete("recent_search_data_key", () -> { recentCleared.set(true); return Unit.INSTANCE; });
        await(recentCleared::get);
        // Nor a search the page itself kept on a search, nor a sign-in or payment choice of an earlier test.
        app.prefs.PreferenceStore.getPreferences().edit().remove("LOCAL_SEARCH_DATA").remove("CUSTOM_DEAL_OBJECT")
                .putBoolean("TRAVEL_DATES_SELECTED", false).putBoolean("PASSENGERS_SELECTED", false).commit();
        // Removes any stored member profile so pages open signed out; the miles test signs in on
        // its own.
        clearStoredProfiles();
        // These are static values that outlive a single test in the same process, so they are
        // reset here. The miles test turns isPayWithMiles on.
        app.bridge.DeviceInfoHolder.setConsent(false);
        SearchManagement.isPayWithMiles = false;
        SearchManagement.isPayWithMilesAndCash = false;
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowFirebaseAnalytics.class)
    public void aReturnSearchOpensTheBookingPageWithEverythingTheFormCollected() throws Exception {
        // logged is shared by the analytics shadow; emptying it means the final check only sees
        // events from this test.
        ShadowFirebaseAnalytics.logged.clear();
        SearchPageFragment page = openPage();
        AirportSelector airports = page.requireView().findViewById(ResourceIds.airport_selector);
        // One tap on the departure is enough for both ends: after the departure is picked, the
        // arrival picker opens by itself, so the two pickAirport calls fill departure and then
        // arrival.
        airports.getDepartureContainer().performClick();
        pickAirport(page, "LHR");
        pickAirport(page, "JFK");
        // Dates are counted from today, so they never fall into the past however late the suite
        // runs.
        Calendar from = day(10);
        Calendar to = day(17);
        pickDates(page, from, to);

        // Two adults, a child and an infant.
        page.requireView().findViewById(ResourceIds.passenger_selector).performClick();
        DialogFragment pax = dialog(page, "pax_dialog");
        RecyclerView list = pax.requireView().findViewById(ResourceIds.pax_list_View);
        layout(list);
        // One tap on each of the first three rows (adults, children, infants, in the order the
        // assertions below read them) turns the default single adult into two and adds one child
        // and one infant.
        for (int row = 0; row < 3; row++) {
            ((BrasaRenView) list.getChildAt(row)).getCounterView().getPlusButtonView().performClick();
            await(() -> true);
        }
        pax.requireView().findViewById(ResourceIds.done_button).performClick();
        await(() -> true);
        // Business cabin, a promo code and flexible dates.
        page.getCabinSelector().performClick();
        DialogFragment cabins = dialog(page, "cabin_dialog");
        RecyclerView cabinList = cabins.requireView().findViewById(ResourceIds.cabin_list_view);
        layout(cabinList);
        // Child 2 is the cabin that comes out as CABIN "B".
        cabinList.getChildAt(2).performClick();
        // The pick closes the dialog; the wait covers both a dismissed dialog and one already
        // released.
        await(() -> cabins.getDialog() == null || !cabins.getDialog().isShowing());
        page.getPromoCodeInput().getTextInputEditText().setText("SALE");
        page.getFlexibleDatesCheckBox().performClick();

        // The country chosen on the launch page.
        app.bridge.DeviceInfoHolder.setCountryCode("IN");
        JSONObject params = search(page, "R");
        assertEquals("DALR", params.getString("SITE"));
        assertEquals("IN", params.getString("COUNTRY_SITE"));
        assertEquals("GB", params.getString("LANGUAGE"));
        assertEquals("LHR", params.getString("B_LOCATION_1"));
        assertEquals("JFK", params.getString("E_LOCATION_1"));
        assertEquals("JFK", params.getString("B_LOCATION_2"));
        assertEquals(ymd(from) + "0000", params.getString("B_DATE_1"));
        assertEquals(ymd(to) + "0000", params.getString("B_DATE_2"));
        // Only adults and children get traveller entries. The infant adds no TRAVELLER_TYPE_4 and
        // is instead flagged on the first traveller as HAS_INFANT_1.
        assertEquals("ADT", params.getString("TRAVELLER_TYPE_1"));
        assertEquals("ADT", params.getString("TRAVELLER_TYPE_2"));
        assertEquals("CHD", params.getString("TRAVELLER_TYPE_3"));
        assertFalse(params.has("TRAVELLER_TYPE_4"));
        assertEquals("TRUE", params.getString("HAS_INFANT_1"));
        // The page offers cabin classes (showCabinClass), so the pick goes as the cabin.
        assertEquals("B", params.getString("CABIN"));
        assertEquals("SALE", params.getString("PROMOCODE"));
        // The ticked flexible-dates box gives both legs a range value of "3".
        assertEquals("3", params.getString("DATE_RANGE_VALUE_1"));
        assertEquals("3", params.getString("DATE_RANGE_VALUE_2"));
        // Neither award key is sent because no miles payment was chosen.
        assertFalse(params.has("SO_SITE_AWARD_CONVERTER_MODE"));
        assertFalse(params.has("SO_SITE_DX_URL_PATH"));
        // The search is kept among the recent searches.
        java.util.concurrent.atomic.AtomicReference<String> recent = new java.util.concurrent.atomic.AtomicReference<>("");
        await(() -> {
            // The read is asynchronous. Each await round issues it again and idles the main looper
            // so its callback runs and fills recent.
            app.analytics.AnalyticsTracker.INSTANCE.read("recent_search_data_key", json -> { recent.set(json == null ? "" : json); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            // The depCode match requires depDesc to follow directly, so the kept entry carries the
            // airport's description next to its code.
            return recent.get().contains("\"depCode\":\"LHR\",\"depDesc\"") && recent.get().contains("\"arrCode\":\"JFK\"");
        });
        // The search reaches analytics.
        await(() -> ShadowFirebaseAnalytics.logged.contains("MAppSearch"));
    }

    /**
     * Native graphics gives real text measurement, so the line count and line width checks below
     * mean something. The 320 by 470 dp screen makes the card narrow.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void aOneWaySearchForTwoShowsWholeOnTheHomesRecentSearchCard() throws Exception {
        SearchPageFragment page = openPage();
        // Tab 1 is the one-way trip, as the "O" trip type passed to search shows.
        page.getTabView().getTabLayout().getTabAt(1).select();
        await(() -> true);
        page.requireView().<AirportSelector>findViewById(ResourceIds.airport_selector).getDepartureContainer().performClick();
        pickAirport(page, "DEL");
        pickAirport(page, "BOM");
        page.requireView().findViewById(ResourceIds.date_selector).performClick();
        // One way offers the instant search's calendar: a day, then its done button.
        CalendarDialogFragment calendar = (CalendarDialogFragment) dialog(page, "calendar");
        // In this calendar a day pick does not close the dialog; the done button hands the day
        // back.
        LowFareCalendarTest.find(calendar.getCalendarPickerView(), day(10)).performClick();
        calendar.requireView().findViewById(ResourceIds.calendar_done_button).performClick();
        page.requireView().findViewById(ResourceIds.passenger_selector).performClick();
        DialogFragment pax = dialog(page, "pax_dialog");
        RecyclerView list = pax.requireView().findViewById(ResourceIds.pax_list_View);
        layout(list);
        ((BrasaRenView) list.getChildAt(0)).getCounterView().getPlusButtonView().performClick();
        pax.requireView().findViewById(ResourceIds.done_button).performClick();
        search(page, "O");

        // The app starts again online: the home's recent searches show the route whole, and the cabin apart from the count.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
        androidx.fragment.app.FragmentManager fragments = org.robolectric.Robolectric
                .buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class).setup().get().getSupportFragmentManager();
        // The new activity fills its container asynchronously, so the test waits for the home
        // fragment to appear.
        await(() -> fragments.findFragmentById(ResourceIds.container) instanceof app.home.HomeFragment);
        View home = fragments.findFragmentById(ResourceIds.container).requireView();
        // Waits until the card shows BOM as its destination, meaning the kept search has been read
        // back.
        await(() -> app.home.HomeTabTest.recentCard(home) != null
                && "BOM".contentEquals(app.home.HomeTabTest.recentCard(home).getDhpDestinationCityText().getText()));
        com.dalrotia.mdp.dhpPage.dhprecentsearchcard.DHPRecentCard card = app.home.HomeTabTest.recentCard(home);
        TextView arrival = card.getDhpDestinationCityText();
        // A single line whose drawn width fits the view means the arrival city is neither wrapped
        // nor cut off.
        assertEquals(1, arrival.getLineCount());
        assertTrue(arrival.getLayout().getLineWidth(0) <= arrival.getWidth());
        assertEquals("2", card.getPaxCount().getText().toString());
        // The gap between the fare family text and the passenger count must be at least 8 dp,
        // converted to pixels by density; at density 2 that is 16 px.
        assertTrue(card.getPaxCount().getLeft() - card.getFareFamilyText().getRight() >= 8 * home.getResources().getDisplayMetrics().density);
        // Takes the home fragment out synchronously so it does not stay attached into later tests.
        fragments.beginTransaction().remove(fragments.findFragmentById(ResourceIds.container)).commitNow();
    }

    @Test
    public void aSecondStartKeepsTheBookingPagesSitePath() {
        // The app data is kept from the first start, so this launch reads its booking site path.
        org.robolectric.Robolectric.buildActivity(com.dalrotia.mdesmdp.activities.LaunchActivity.class).create();
        // The base address is built from the host setting and the booking page path kept by the
        // first start.
        assertEquals("http://" + ResourceStore.getSetting("host") + BOOKING_PAGE, app.request2.DxUrlBuilder.instance.getBaseUri(RuntimeEnvironment.getApplication()).toString());
    }

    @Test
    public void aKeptSearchWhoseDatesHavePassedOpensWithoutDatesAndSearchAsksForThem() throws Exception {
        SearchPageFragment first = openPage();
        // The first page's current search is changed in place and then serialized as the kept
        // search that the second page opens with.
        SearchData kept = first.getSearchViewModel().getSearchState().getCurrentSearch();
        kept.getAirportData().setDepCode("LHR");
        kept.getAirportData().setDepDesc("London Heathrow");
        kept.getAirportData().setArrCode("JFK");
        kept.getAirportData().setArrDesc("New York John F. Kennedy");
        // The departure is 30 days back and the return 7 days after it (7 × 86,400,000 ms), still
        // 23 days in the past, so both dates have passed.
        Calendar past = day(-30);
        kept.getDateState().setDepartureMillis(past.getTimeInMillis());
        kept.getDateState().setArrivalMillis(past.getTimeInMillis() + 7 * 86_400_000L);
        // The page keeps the search it hands on (saveRecentSearch) and reopens with it.
        app.prefs.PreferenceStore.getPreferences().edit().putString("LOCAL_SEARCH_DATA", JsonUtils.getGson().toJson(kept)).commit();

        SearchPageFragment page = openPage();
        assertEquals("LHR", page.getAirportSelector().getDepartureAirportCode().getText().toString());
        // The empty date view shows while the airports stay filled: only the passed dates were
        // dropped.
        assertEquals(View.VISIBLE, page.getDateSelector().getEmptyView().getVisibility());
        page.requireView().findViewById(ResourceIds.search_button).performClick();
        await(() -> true);
        // The toast asks for dates, and no activity was started, so no booking page opened.
        assertEquals(ResourceStore.getTranslation("tx_merciapps_please_select_dates"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aRestrictedRouteOffersOnlyTheArrivalsItsDepartureFliesTo() throws Exception {
        // A site whose app data restricts routes (routeRestriction on): DEL flies to LHR, BOM and SIN only.
        Context context = RuntimeEnvironment.getApplication();
        // The replace only matches this exact spelling, one space after the colon. If the asset is
        // written otherwise, nothing changes and the route set is not restricted.
        String appData = JsonUtils.readAsset(context, app.bridge.DeviceInfoHolder.getDataSource())
                .replace("\"routeRestriction\": \"false\"", "\"routeRestriction\": \"true\"");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(appData, () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);

        SearchPageFragment page = openPage();
        page.requireView().<AirportSelector>findViewById(ResourceIds.airport_selector).getDepartureContainer().performClick();
        pickAirport(page, "DEL");
        // The arrival picker opens by itself after the departure.
        DialogFragment arrival = dialog(page, "autoComplete");
        com.dalrotia.mdp.uikit.autocomplete.AutoCompleteView view = arrival.requireView().findViewById(ResourceIds.airport_list);
        RecyclerView rows = findList(view);
        layout(rows);
        // A TreeSet sorts the codes and drops duplicates, so the check ignores row order.
        java.util.Set<String> codes = new java.util.TreeSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView code = rows.getChildAt(i).findViewById(ResourceIds.code);
            // Rows with no code view are left out of the set.
            if (code != null) codes.add(code.getText().toString());
        }
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("BOM", "LHR", "SIN")), codes);
    }

    @Test
    public void aMultiCitySearchOfThreeLegsOneEditedAndOneDeletedOpensTheBookingPage() throws Exception {
        SearchPageFragment page = openPage();
        // Tab 2 is the multi-city form, which starts with two empty legs.
        page.getTabView().getTabLayout().getTabAt(2).select();
        await(() -> true);
        MultiCityView multiCity = (MultiCityView) page.getMultiCityView();
        assertEquals(View.VISIBLE, multiCity.getVisibility());
        RecyclerView rows = multiCity.getMultiCityRecyclerView();
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        AirportSelector first = row(rows, 0).findViewById(ResourceIds.multiCityAirportSelector);
        // An empty leg shows the "from" translation in place of a code.
        assertEquals(ResourceStore.getTranslation("tx_merci_from"), first.getDepartureAirportCode().getText().toString());

        // The first leg's arrival before its departure; the next leg departs from it.
        tapRowAirport(rows, 0, true);
        pickAirport(page, "DEL");
        assertEquals("DEL", legs(page).get(1).getDepCode());
        // Edited: its departure, after which its arrival is picked again.
        tapRowAirport(rows, 0, false);
        pickAirport(page, "LHR");
        pickAirport(page, "DEL");
        AirportSelector edited = row(rows, 0).findViewById(ResourceIds.multiCityAirportSelector);
        // The city fields show the code in parentheses with a leading space, as in " (LHR)".
        assertEquals(" (LHR)", edited.getDepartureAirportCity().getText().toString());
        assertEquals(" (DEL)", edited.getArrivalAirportCity().getText().toString());

        multiCity.getAddFlightButtonView().performClick();
        await(() -> true);
        layout(rows);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The added third leg's departure is filled from leg 2's arrival, so SIN set here becomes
        // leg 3's departure.
        tapRowAirport(rows, 1, true);
        pickAirport(page, "SIN");
        assertEquals("SIN", legs(page).get(2).getDepCode());
        tapRowAirport(rows, 2, true);
        pickAirport(page, "BOM");
        // The rows keep the order of their dates, so the last is dated first.
        Calendar second = day(20);
        Calendar third = day(30);
        pickRowDate(page, rows, 2, third);
        pickRowDate(page, rows, 1, second);
        pickRowDate(page, rows, 0, day(10));

        // Three legs may lose one: the first leg's delete removes it.
        row(rows, 0).findViewById(ResourceIds.multiCityDelete).performClick();
        await(() -> true);
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());

        JSONObject params = search(page, "M");
        assertEquals("DEL", params.getString("B_LOCATION_1"));
        assertEquals("SIN", params.getString("E_LOCATION_1"));
        assertEquals(ymd(second) + "0000", params.getString("B_DATE_1"));
        assertEquals("SIN", params.getString("B_LOCATION_2"));
        assertEquals("BOM", params.getString("E_LOCATION_2"));
        assertEquals(ymd(third) + "0000", params.getString("B_DATE_2"));
        // The second leg carries B_ANY_TIME_2, and there is no date range because flexible dates
        // were not ticked.
        assertEquals("TRUE", params.getString("B_ANY_TIME_2"));
        assertFalse(params.has("B_LOCATION_3"));
        assertFalse(params.has("DATE_RANGE_QUALIFIER_1"));
    }

    @Test
    public void aSignedInMemberPaysWithMilesWhichClearsTheCodes() throws Exception {
        // Signed in: the member's profile is stored, as the login screen stores it.
        new app.profile.session.ProfileManager(RuntimeEnvironment.getApplication(), "").login("100200300", "1234", "LOGIN_REQ", null);
        java.util.concurrent.atomic.AtomicReference<String> profiles = new java.util.concurrent.atomic.AtomicReference<>();
        // The profile is stored asynchronously. Each round loads DB_USERPROFILES and idles the
        // looper until a value comes back.
        await(() -> {
            app.analytics.AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });
        SearchPageFragment page = openPage();
        // The page reads the stored profile on its own schedule, so the test waits for the
        // signed-in state before checking the payment option.
        await(app.common.core.base.config.AppConfig::isUserLoggedIn);
        assertEquals(View.VISIBLE, page.getPaymentOptionLayout().getVisibility());
        page.getPromoCodeInput().getTextInputEditText().setText("SALE");

        page.getPaymentOptionSelector().performClick();
        DialogFragment payment = dialog(page, "miles_cash_dialog");
        RecyclerView options = payment.requireView().findViewById(ResourceIds.miles_and_cash_list_view);
        layout(options);
        // Three payment options are listed; child 1 is the miles option, as the flag and label
        // checks show.
        assertEquals(3, options.getChildCount());
        options.getChildAt(1).performClick();
        await(() -> payment.getDialog() == null || !payment.getDialog().isShowing());

        assertTrue(SearchManagement.isPayWithMiles);
        assertTrue(page.getPaymentOptionSelector().getFieldSelectorText().getText().toString().startsWith(ResourceStore.getTranslation("tx_merci_miles")));
        // Choosing miles empties the promo code and disables its field, which is why PROMOCODE is
        // missing from the posted form.
        assertEquals("", page.getPromoCodeInput().getTextInputEditText().getText().toString());
        assertFalse(page.getPromoCodeInput().getTextInputEditText().isEnabled());

        // The member's search asks the booking page for fares in miles (once the stored profile is read).
        page.getAirportSelector().getDepartureContainer().performClick();
        pickAirport(page, "LHR");
        pickAirport(page, "JFK");
        pickDates(page, day(10), day(17));
        JSONObject params = search(page, "R");
        assertEquals("MILES", params.getString("SO_SITE_AWARD_CONVERTER_MODE"));
        assertEquals("TRUE", params.getString("SO_SITE_FP_CONVERT_TO_MILES"));
        assertFalse(params.has("PROMOCODE"));
        clearStoredProfiles();
    }

    @Test
    public void theSwapButtonTurnsTheRouteRound() throws Exception {
        SearchPageFragment page = openPage();
        AirportSelector airports = page.requireView().findViewById(ResourceIds.airport_selector);
        airports.getDepartureContainer().performClick();
        pickAirport(page, "LHR");
        pickAirport(page, "JFK");

        airports.getSwitchIcon().performClick();
        await(() -> true);
        assertEquals("JFK", airports.getDepartureAirportCode().getText().toString());
        // The search model is swapped as well as the shown codes.
        assertEquals("JFK", page.getSearchViewModel().getSearchState().getCurrentSearch().getAirportData().getDepCode());
        assertEquals("LHR", page.getSearchViewModel().getSearchState().getCurrentSearch().getAirportData().getArrCode());

        // A new arrival goes with the swapped departure.
        airports.getArrivalContainer().performClick();
        pickAirport(page, "DXB");
        assertEquals("JFK", page.getSearchViewModel().getSearchState().getCurrentSearch().getAirportData().getDepCode());
        assertEquals("DXB", page.getSearchViewModel().getSearchState().getCurrentSearch().getAirportData().getArrCode());
    }

    @Test
    public void theCabinPickedInItsDialogIsShownOnThePage() throws Exception {
        SearchPageFragment page = openPage();
        page.getCabinSelector().performClick();
        DialogFragment cabins = dialog(page, "cabin_dialog");
        RecyclerView list = cabins.requireView().findViewById(ResourceIds.cabin_list_view);
        layout(list);
        // The first non-empty TextView found depth-first in row 1 is taken as the cabin name the
        // page should show.
        String name = ((TextView) findText(list.getChildAt(1))).getText().toString();
        list.getChildAt(1).performClick();
        await(() -> cabins.getDialog() == null || !cabins.getDialog().isShowing());
        assertEquals(name, page.getCabinSelector().getFieldSelectorText().getText().toString());
    }

    /** The booking engine's availability page (under its site path and site name) on the app data's host. */
    private static final String BOOKING_PAGE = "/plnext/dalrotia/Override.action?";

    /** Taps search and returns the form the booking page it opens is posted (its address and trip type checked). */
    private static JSONObject search(SearchPageFragment page, String tripType) throws Exception {
        page.requireView().findViewById(ResourceIds.search_button).performClick();
        // peek leaves the recorded start in place, so the wait can poll it. getNextStartedActivity
        // then removes it, so a later check sees only new starts.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://" + ResourceStore.getSetting("host") + BOOKING_PAGE, started.getStringExtra("WV_REQ_URL"));
        JSONObject params = new JSONObject(started.getStringExtra("WV_REQ_PARAMS"));
        assertEquals(tripType, params.getString("TRIP_TYPE"));
        // The multi-city trip "M" is posted as AirComplexAvailability and every other trip type as
        // FlexPricerAvailability.
        assertEquals("M".equals(tripType) ? "AirComplexAvailability" : "FlexPricerAvailability", params.getString("EMBEDDED_TRANSACTION"));
        return params;
    }

    private static void pickDates(SearchPageFragment page, Calendar from, Calendar to) throws Exception {
        page.requireView().findViewById(ResourceIds.date_selector).performClick();
        pickInCalendar(page, from, to);
    }

    /** Picks the days in the calendar the page opened, which hands them back after half a second. */
    private static void pickInCalendar(SearchPageFragment page, Calendar... days) throws Exception {
        CalendarDialogFragment calendar = (CalendarDialogFragment) dialog(page, "calendar");
        for (Calendar day : days) LowFareCalendarTest.find(calendar.getCalendarPickerView(), day).performClick();
        // Advancing the paused main looper by one second runs the calendar's delayed hand-back
        // before waiting for the dialog to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> calendar.getDialog() == null || !calendar.getDialog().isShowing());
    }

    private static java.util.List<app.search.model.FlightSegment> legs(SearchPageFragment page) {
        return page.getSearchViewModel().getSearchState().getCurrentSearch().getFlightSegments();
    }

    /** Taps the arrival or the departure of the multi-city row at this place. */
    private static void tapRowAirport(RecyclerView rows, int position, boolean arrival) {
        AirportSelector selector = row(rows, position).findViewById(ResourceIds.multiCityAirportSelector);
        (arrival ? selector.getArrivalContainer() : selector.getDepartureContainer()).performClick();
    }

    private static void pickRowDate(SearchPageFragment page, RecyclerView rows, int position, Calendar on) throws Exception {
        row(rows, position).findViewById(ResourceIds.multiCityDateContainer).performClick();
        pickInCalendar(page, on);
    }

    /**
     * Static because openPage is static; it holds every page opened during the current test so
     * closePages can remove them.
     */
    private static final java.util.List<SearchPageFragment> opened = new java.util.ArrayList<>();

    /** Each page is left as a user leaves it (paused), so it stops observing the store the next test's page shares. */
    @After
    public void closePages() {
        // commitNow removes each page synchronously, before the next test opens its own page.
        for (SearchPageFragment page : opened) page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        opened.clear();
    }

    /** Opens the page over the main activity and waits until its form shows the stored or a fresh search. */
    private static SearchPageFragment openPage() throws Exception {
        SearchPageFragment page = open(SearchPageFragment.FACTORY.create(new FragmentCallbacks() { }));
        opened.add(page);
        // The page's search loads asynchronously; its dataLoaded flag marks the form as filled.
        await(() -> page.getSearchViewModel().getSearchState().getCurrentSearch().getDataLoaded());
        return page;
    }

    /** Types the code into the open airport picker and taps its row. */
    private static void pickAirport(Fragment page, String code) throws Exception {
        DialogFragment picker = dialog(page, "autoComplete");
        com.dalrotia.mdp.uikit.autocomplete.AutoCompleteView view = picker.requireView().findViewById(ResourceIds.airport_list);
        // Typing the code filters the list before it is laid out and read.
        view.getSearchBoxEditText().setText(code);
        RecyclerView rows = findList(view);
        layout(rows);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView codeView = rows.getChildAt(i).findViewById(ResourceIds.code);
            // Only an exact code match is kept, and the last match wins, so rows for other
            // airports that merely contain the code are not tapped.
            if (codeView != null && code.contentEquals(codeView.getText())) row = rows.getChildAt(i);
        }
        assertNotNull("no row " + code, row);
        row.performClick();
        await(() -> picker.getDialog() == null || !picker.getDialog().isShowing());
    }

    private static DialogFragment dialog(Fragment page, String tag) throws Exception {
        await(() -> {
            Fragment f = shownDialog(page, tag);
            // A dialog counts as shown only once its view exists and its Dialog is non-null and
            // showing.
            return f != null && f.getView() != null && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
        });
        return shownDialog(page, tag);
    }

    private static DialogFragment shownDialog(Fragment page, String tag) {
        Fragment f = page.getParentFragmentManager().findFragmentByTag(tag);
        // The parent manager is searched first, then the page's child manager, because pickers may
        // be shown from either.
        return (DialogFragment) (f != null ? f : page.getChildFragmentManager().findFragmentByTag(tag));
    }

    private static RecyclerView findList(ViewGroup group) {
        RecyclerView found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children are checked; the last visible RecyclerView is kept, and null
            // comes back when there is none.
            if (group.getChildAt(i) instanceof RecyclerView && group.getChildAt(i).getVisibility() == View.VISIBLE) found = (RecyclerView) group.getChildAt(i);
        }
        return found;
    }

    /** The multi-city row at this place (rows being animated stand beside it as children). */
    private static View row(RecyclerView rows, int position) {
        layout(rows);
        // Rows are looked up by adapter position, not child index, because rows being animated are
        // extra children. A position with no bound holder makes this call throw.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View findText(View view) {
        // A depth-first search that returns the first TextView with text, or null when no such
        // view exists.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Uses the same fixed 1080 by 1920 pass as PaxDialogTest's row helper, so rows are bound
        // before getChildAt.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static Calendar day(int daysAhead) {
        Calendar day = Calendar.getInstance();
        // A negative count goes back in time, and Calendar.add carries across month and year ends.
        day.add(Calendar.DAY_OF_YEAR, daysAhead);
        return day;
    }

    private static String ymd(Calendar day) {
        // Formats the one argument three times as a four-digit year, a two-digit month and a
        // two-digit day (yyyyMMdd); the tests then append "0000".
        return String.format("%1$tY%1$tm%1$td", day);
    }
}
