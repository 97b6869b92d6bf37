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
        AtomicBoolean loaded = new AtomicBoolean();
        SearchManagement.instance.load(RuntimeEnvironment.getApplication(), () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        // A fresh install: no search kept from an earlier test's app.
        AtomicBoolean cleared = new AtomicBoolean();
        app.analytics.AnalyticsTracker.INSTANCE.delete("search_data_key", () -> { cleared.set(true); return Unit.INSTANCE; });
        await(cleared::get);
        AtomicBoolean recentCleared = new AtomicBoolean();
        app.analytics.AnalyticsTracker.INSTANCE.delete("recent_search_data_key", () -> { recentCleared.set(true); return Unit.INSTANCE; });
        await(recentCleared::get);
        // Nor a search the page itself kept on a search, nor a sign-in or payment choice of an earlier test.
        app.prefs.PreferenceStore.getPreferences().edit().remove("LOCAL_SEARCH_DATA").remove("CUSTOM_DEAL_OBJECT")
                .putBoolean("TRAVEL_DATES_SELECTED", false).putBoolean("PASSENGERS_SELECTED", false).commit();
        clearStoredProfiles();
        app.bridge.DeviceInfoHolder.setConsent(false);
        SearchManagement.isPayWithMiles = false;
        SearchManagement.isPayWithMilesAndCash = false;
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowFirebaseAnalytics.class)
    public void aReturnSearchForTwoAdultsOpensTheBookingPageWithItsParameters() throws Exception {
        ShadowFirebaseAnalytics.logged.clear();
        SearchPageFragment page = openPage();
        AirportSelector airports = page.requireView().findViewById(ResourceIds.airport_selector);
        airports.getDepartureContainer().performClick();
        pickAirport(page, "LHR");
        pickAirport(page, "JFK");

        page.requireView().findViewById(ResourceIds.date_selector).performClick();
        CalendarDialogFragment calendar = (CalendarDialogFragment) dialog(page, "calendar");
        Calendar from = day(10);
        Calendar to = day(17);
        LowFareCalendarTest.find(calendar.getCalendarPickerView(), from).performClick();
        LowFareCalendarTest.find(calendar.getCalendarPickerView(), to).performClick();
        // With both dates picked the calendar hands them back after half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> calendar.getDialog() == null || !calendar.getDialog().isShowing());

        page.requireView().findViewById(ResourceIds.passenger_selector).performClick();
        DialogFragment pax = dialog(page, "pax_dialog");
        RecyclerView list = pax.requireView().findViewById(ResourceIds.pax_list_View);
        layout(list);
        ((BrasaRenView) list.getChildAt(0)).getCounterView().getPlusButtonView().performClick();
        await(() -> true);
        pax.requireView().findViewById(ResourceIds.done_button).performClick();
        await(() -> true);

        page.requireView().findViewById(ResourceIds.search_button).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        JSONObject params = new JSONObject(started.getStringExtra("WV_REQ_PARAMS"));
        assertEquals("R", params.getString("TRIP_TYPE"));
        assertEquals("LHR", params.getString("B_LOCATION_1"));
        assertEquals("JFK", params.getString("E_LOCATION_1"));
        assertEquals(ymd(from) + "0000", params.getString("B_DATE_1"));
        assertEquals(ymd(to) + "0000", params.getString("B_DATE_2"));
        assertEquals("ADT", params.getString("TRAVELLER_TYPE_1"));
        assertEquals("ADT", params.getString("TRAVELLER_TYPE_2"));
        assertEquals(false, params.has("TRAVELLER_TYPE_3"));
        // The search is kept among the recent searches.
        java.util.concurrent.atomic.AtomicReference<String> recent = new java.util.concurrent.atomic.AtomicReference<>("");
        await(() -> {
            app.analytics.AnalyticsTracker.INSTANCE.read("recent_search_data_key", json -> { recent.set(json == null ? "" : json); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return recent.get().contains("\"depCode\":\"LHR\",\"depDesc\"") && recent.get().contains("\"arrCode\":\"JFK\"");
        });
        // The search reaches analytics.
        await(() -> ShadowFirebaseAnalytics.logged.contains("MAppSearch"));
    }

    @Test
    public void aKeptSearchWhoseDatesHavePassedOpensWithoutDatesAndSearchAsksForThem() throws Exception {
        SearchPageFragment first = openPage();
        SearchData kept = first.getSearchViewModel().getSearchState().getCurrentSearch();
        kept.getAirportData().setDepCode("LHR");
        kept.getAirportData().setDepDesc("London Heathrow");
        kept.getAirportData().setArrCode("JFK");
        kept.getAirportData().setArrDesc("New York John F. Kennedy");
        Calendar past = day(-30);
        kept.getDateState().setDepartureMillis(past.getTimeInMillis());
        kept.getDateState().setArrivalMillis(past.getTimeInMillis() + 7 * 86_400_000L);
        // The page keeps the search it hands on (saveRecentSearch) and reopens with it.
        app.prefs.PreferenceStore.getPreferences().edit().putString("LOCAL_SEARCH_DATA", JsonUtils.getGson().toJson(kept)).commit();

        SearchPageFragment page = openPage();
        assertEquals("LHR", page.getAirportSelector().getDepartureAirportCode().getText().toString());
        assertEquals(View.VISIBLE, page.getDateSelector().getEmptyView().getVisibility());
        page.requireView().findViewById(ResourceIds.search_button).performClick();
        await(() -> true);
        assertEquals(ResourceStore.getTranslation("tx_merciapps_please_select_dates"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aRestrictedRouteOffersOnlyTheArrivalsItsDepartureFliesTo() throws Exception {
        // A site whose app data restricts routes (routeRestriction on): DEL flies to LHR, BOM and SIN only.
        Context context = RuntimeEnvironment.getApplication();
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
        java.util.Set<String> codes = new java.util.TreeSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView code = rows.getChildAt(i).findViewById(ResourceIds.code);
            if (code != null) codes.add(code.getText().toString());
        }
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("BOM", "LHR", "SIN")), codes);
    }

    @Test
    public void multiCityRowsAreAddedFilledAndDeleted() throws Exception {
        SearchPageFragment page = openPage();
        page.getTabView().getTabLayout().getTabAt(2).select();
        await(() -> true);
        MultiCityView multiCity = (MultiCityView) page.getMultiCityView();
        assertEquals(View.VISIBLE, multiCity.getVisibility());
        RecyclerView rows = multiCity.getMultiCityRecyclerView();
        layout(rows);
        int shown = rows.getAdapter().getItemCount();
        assertEquals(2, shown);

        multiCity.getAddFlightButtonView().performClick();
        await(() -> true);
        layout(rows);
        assertEquals(shown + 1, rows.getAdapter().getItemCount());

        // The new last row: its airports through the picker, its date through the calendar.
        View last = row(rows, shown);
        last.<AirportSelector>findViewById(ResourceIds.multiCityAirportSelector).getDepartureContainer().performClick();
        pickAirport(page, "DEL");
        pickAirport(page, "SIN");
        await(() -> true);
        layout(rows);
        AirportSelector row = row(rows, shown).findViewById(ResourceIds.multiCityAirportSelector);
        assertEquals("DEL", row.getDepartureAirportCode().getText().toString());
        assertEquals("SIN", row.getArrivalAirportCode().getText().toString());
        assertEquals("SIN", page.getSearchViewModel().getSearchState().getCurrentSearch().getFlightSegments().get(shown).getArrCode());

        row(rows, shown).findViewById(ResourceIds.multiCityDateContainer).performClick();
        CalendarDialogFragment calendar = (CalendarDialogFragment) dialog(page, "calendar");
        Calendar on = day(40);
        LowFareCalendarTest.find(calendar.getCalendarPickerView(), on).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> calendar.getDialog() == null || !calendar.getDialog().isShowing());
        Calendar picked = Calendar.getInstance();
        for (app.search.model.FlightSegment segment : page.getSearchViewModel().getSearchState().getCurrentSearch().getFlightSegments()) {
            if ("SIN".equals(segment.getArrCode())) picked.setTime(segment.getDepartureDate());
        }
        assertEquals(ymd(on), ymd(picked));

        // Three rows may lose one: the first row's delete removes it.
        layout(rows);
        String secondDeparture = page.getSearchViewModel().getSearchState().getCurrentSearch().getFlightSegments().get(1).getDepCode();
        row(rows, 0).findViewById(ResourceIds.multiCityDelete).performClick();
        await(() -> true);
        layout(rows);
        assertEquals(shown, page.getSearchViewModel().getSearchState().getCurrentSearch().getFlightSegments().size());
        assertEquals(shown, rows.getAdapter().getItemCount());
        assertEquals(secondDeparture, page.getSearchViewModel().getSearchState().getCurrentSearch().getFlightSegments().get(0).getDepCode());
    }

    @Test
    public void aSignedInMemberPaysWithMilesWhichClearsTheCodes() throws Exception {
        // Signed in: the member's profile is stored, as the login screen stores it.
        new app.profile.session.ProfileManager(RuntimeEnvironment.getApplication(), "").login("100200300", "1234", "LOGIN_REQ", null);
        java.util.concurrent.atomic.AtomicReference<String> profiles = new java.util.concurrent.atomic.AtomicReference<>();
        await(() -> {
            app.analytics.AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });
        SearchPageFragment page = openPage();
        await(app.common.core.base.config.AppConfig::isUserLoggedIn);
        assertEquals(View.VISIBLE, page.getPaymentOptionLayout().getVisibility());
        page.getPromoCodeInput().getTextInputEditText().setText("SALE");

        page.getPaymentOptionSelector().performClick();
        DialogFragment payment = dialog(page, "miles_cash_dialog");
        RecyclerView options = payment.requireView().findViewById(ResourceIds.miles_and_cash_list_view);
        layout(options);
        assertEquals(3, options.getChildCount());
        options.getChildAt(1).performClick();
        await(() -> payment.getDialog() == null || !payment.getDialog().isShowing());

        assertTrue(SearchManagement.isPayWithMiles);
        assertTrue(page.getPaymentOptionSelector().getFieldSelectorText().getText().toString().startsWith(ResourceStore.getTranslation("tx_merci_miles")));
        assertEquals("", page.getPromoCodeInput().getTextInputEditText().getText().toString());
        assertFalse(page.getPromoCodeInput().getTextInputEditText().isEnabled());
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
        assertEquals("JFK", page.getSearchViewModel().getSearchState().getCurrentSearch().getAirportData().getDepCode());
        assertEquals("LHR", page.getSearchViewModel().getSearchState().getCurrentSearch().getAirportData().getArrCode());
    }

    @Test
    public void theCabinPickedInItsDialogIsShownOnThePage() throws Exception {
        SearchPageFragment page = openPage();
        page.getCabinSelector().performClick();
        DialogFragment cabins = dialog(page, "cabin_dialog");
        RecyclerView list = cabins.requireView().findViewById(ResourceIds.cabin_list_view);
        layout(list);
        String name = ((TextView) findText(list.getChildAt(1))).getText().toString();
        list.getChildAt(1).performClick();
        await(() -> cabins.getDialog() == null || !cabins.getDialog().isShowing());
        assertEquals(name, page.getCabinSelector().getFieldSelectorText().getText().toString());
    }

    /** Opens the page over the main activity and waits until its form shows the stored or a fresh search. */
    private static SearchPageFragment openPage() throws Exception {
        SearchPageFragment page = open(SearchPageFragment.FACTORY.create(new FragmentCallbacks() { }));
        await(() -> page.getSearchViewModel().getSearchState().getCurrentSearch().getDataLoaded());
        return page;
    }

    /** Types the code into the open airport picker and taps its row. */
    private static void pickAirport(Fragment page, String code) throws Exception {
        DialogFragment picker = dialog(page, "autoComplete");
        com.dalrotia.mdp.uikit.autocomplete.AutoCompleteView view = picker.requireView().findViewById(ResourceIds.airport_list);
        view.getSearchBoxEditText().setText(code);
        RecyclerView rows = findList(view);
        layout(rows);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView codeView = rows.getChildAt(i).findViewById(ResourceIds.code);
            if (codeView != null && code.contentEquals(codeView.getText())) row = rows.getChildAt(i);
        }
        assertNotNull("no row " + code, row);
        row.performClick();
        await(() -> picker.getDialog() == null || !picker.getDialog().isShowing());
    }

    private static DialogFragment dialog(Fragment page, String tag) throws Exception {
        await(() -> {
            Fragment f = shownDialog(page, tag);
            return f != null && f.getView() != null && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing();
        });
        return shownDialog(page, tag);
    }

    private static DialogFragment shownDialog(Fragment page, String tag) {
        Fragment f = page.getParentFragmentManager().findFragmentByTag(tag);
        return (DialogFragment) (f != null ? f : page.getChildFragmentManager().findFragmentByTag(tag));
    }

    private static RecyclerView findList(ViewGroup group) {
        RecyclerView found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView && group.getChildAt(i).getVisibility() == View.VISIBLE) found = (RecyclerView) group.getChildAt(i);
        }
        return found;
    }

    /** The multi-city row at this place (rows being animated stand beside it as children). */
    private static View row(RecyclerView rows, int position) {
        layout(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View findText(View view) {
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
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static Calendar day(int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysAhead);
        return day;
    }

    private static String ymd(Calendar day) {
        return String.format("%1$tY%1$tm%1$td", day);
    }
}
