/*
 * Exercises the timetable page on the inherited screen harness. The first test picks departure and
 * arrival airports through the autocomplete dialogs and picks outbound and return days in the
 * calendar dialog. It then checks the WebViewActivity intent the show button starts and the HTML
 * its endpoint returns. The second test turns route restriction on in the app data and checks that
 * the departure picker still lists an airport after a first pick. find does all the view-tree
 * searches, while nextDay and sameDay compute and match calendar days.
 */
package app.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.DeviceInfoHolder;
import app.calendar.dialog.CalendarDialogFragment;
import app.config.remote.ResourceStore;
import app.login.LoyaltyScreenTest;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.calendarkit.calendar.CalendarCellView;
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment;
import com.dalrotia.mdp.webview.WebViewActivity;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest extends LoyaltyScreenTest {

    @Test
    public void aRouteAndDatesOpenTheTimetableOfThatRoute() throws Exception {
        TimeTableFragment page = open(TimeTableFragment.Companion.create(new FragmentCallbacks() { }));
        shadowOf(Looper.getMainLooper()).idle();

        // The tags name the dialog each field opens: "autoCompletedept" for departure and
        // "autoComplete" for arrival.
        pickAirport(page, page.airportSelector.getDepartureContainer(), "autoCompletedept", "LHR");
        pickAirport(page, page.airportSelector.getArrivalContainer(), "autoComplete", "JFK");

        // Round trip: XX205 flies LHR-JFK on Mondays, Wednesdays, Fridays and Sundays, XX206 back on
        // Tuesdays, Thursdays, Saturdays and Sundays; out on the first such day two days ahead, back after.
        Calendar out = nextDay(Calendar.getInstance(), 2, "1357");
        // The return day is searched from the day after outbound, so it always falls strictly
        // later.
        Calendar back = nextDay(out, 1, "2467");
        page.dateSelector.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarDialogFragment calendar = (CalendarDialogFragment) page.getParentFragmentManager().findFragmentByTag("TIME_TABLE_CALENDAR");
        assertNotNull(calendar);
        for (Calendar day : new Calendar[] {out, back}) {
            // Each cell is matched by calendar day rather than exact time. Idling 600 ms after
            // each tap lets delayed work run before the next tap.
            find(calendar.getCalendarPickerView(), CalendarCellView.class, v -> sameDay(v.getDate(), day)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }

        page.showTimeTableButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent it returns, so this read gets the first
        // activity started after setup, expected to be the show button's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("TIMETABLE", started.getStringExtra("WV_SOURCE"));
        String url = started.getStringExtra("WV_REQ_URL");
        String params = started.getStringExtra("WV_REQ_PARAMS");
        assertTrue(url, url.contains("UI_EMBEDDED_TRANSACTION=TimeTable"));
        assertTrue(params, params.contains("B_LOCATION=LHR") && params.contains("E_LOCATION=JFK"));

        // The page the web view posts for shows the flights of the route on those dates.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The endpoint is fetched through the activity's web view service directly, and the HTML
        // is compared as raw table cells.
        String html = new String(web.getWebViewService().loadEndpoint(url).getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<td>XX205</td><td>LHR 11:00</td><td>JFK 14:00</td>"));
        assertTrue(html, html.contains("<td>XX206</td><td>JFK 18:30</td><td>LHR 06:40</td>"));
        // The screen leaves, and with it its store subscription.
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /** With routes restricted, the departure picker still lists airports once the picked departure's routes have loaded. */
    @Test
    public void withRestrictedRoutesTheDeparturePickerStillListsAirportsAfterAPick() throws Exception {
        // The replace matches only this exact text, spacing included, and turns route restriction
        // on.
        String appData = JsonUtils.readAsset(RuntimeEnvironment.getApplication(), DeviceInfoHolder.getDataSource())
                .replace("\"routeRestriction\": \"false\"", "\"routeRestriction\": \"true\"");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(appData, () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        TimeTableFragment page = open(TimeTableFragment.Companion.create(new FragmentCallbacks() { }));
        shadowOf(Looper.getMainLooper()).idle();

        pickAirport(page, page.airportSelector.getDepartureContainer(), "autoCompletedept", "LHR");
        // About 50 rounds of idling and sleeping give the picked departure's routes time to load
        // before the picker opens again.
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        // The second pick is the check: pickAirport waits for the LHR row and fails on timeout if
        // the list stays empty.
        pickAirport(page, page.airportSelector.getDepartureContainer(), "autoCompletedept", "LHR");
    }

    /** Opens the airport picker, types the code and taps the airport's row. */
    private static void pickAirport(TimeTableFragment page, View field, String tag, String code) throws Exception {
        // The field is clicked on every poll until the dialog's tag appears in the fragment
        // manager, so an early click that opens nothing is retried.
        await(() -> {
            field.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return page.getParentFragmentManager().findFragmentByTag(tag) != null;
        });
        AirportDialogFragment dialog = (AirportDialogFragment) page.getParentFragmentManager().findFragmentByTag(tag);
        View list = AirportDialogFragment.getAutoCompleteView(dialog);
        AirportDialogFragment.getAutoCompleteView(dialog).getSearchBoxEditText().setText(code);
        TextView[] row = new TextView[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out on every poll makes the list build rows for the filtered
            // results. The wanted row is the TextView with the code id whose text equals the typed
            // code.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            row[0] = find(list, TextView.class, v -> v.getId() == ResourceIds.code && code.contentEquals(v.getText()));
            return row[0] != null;
        });
        // The matched text has no click listener of its own, so the loop climbs parents until one
        // has, and that view gets the tap.
        View item = row[0];
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first day at least [after] days past [from] whose ISO weekday (1 Monday .. 7 Sunday) is in [days]. */
    private static Calendar nextDay(Calendar from, int after, String days) {
        Calendar day = (Calendar) from.clone();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (dow + 5) % 7 + 1 maps it to ISO
        // numbering. Adding '0' gives the digit's char code for indexOf. Example: Wednesday is 4,
        // (4 + 5) % 7 + 1 = 3, and '3' is in "1357", so Wednesday is accepted.
        day.add(Calendar.DAY_OF_YEAR, after);
        while (days.indexOf('0' + (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1) < 0) day.add(Calendar.DAY_OF_YEAR, 1);
        return day;
    }

    private static boolean sameDay(java.util.Date date, Calendar day) {
        // Compares year and day of year in the default time zone, ignoring the time of day.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Depth-first search for the first view of the given type that passes the predicate, checking
     * a view before its children; returns null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> match) {
        if (type.isInstance(view) && match.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
