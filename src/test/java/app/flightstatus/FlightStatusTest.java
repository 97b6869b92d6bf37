/*
 * Tests the flight status screen under Robolectric. `openScreen` creates the fragment with empty
 * callbacks, drains the main looper so its view exists, and types the flight number into the
 * input. One test picks a day through the calendar dialog, presses search, and checks the web-view
 * intent's extras; it then checks the page the web view's service answers for the intent's URL.
 * The other checks the message shown for a number that is too short.
 */
package app.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import app.calendar.LowFareCalendarTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calendar.dialog.CalendarDialogFragment;
import app.flightstatus.ui.FlightStatusFragment;
import app.login.LoyaltyScreenTest;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import com.dalrotia.mdp.calendarkit.calendar.CalendarCellView;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest extends LoyaltyScreenTest {

    private FlightStatusFragment openScreen(String flightNumber) {
        FlightStatusFragment page = open(FlightStatusFragment.Companion.create(new FragmentCallbacks() { }));
        // Idling runs the queued fragment work, so `requireView` finds a built view.
        shadowOf(Looper.getMainLooper()).idle();
        TextInput input = page.requireView().findViewById(ResourceIds.flightNumberText);
        input.getTextInputEditText().setText(flightNumber);
        return page;
    }

    @Test
    public void aFlightNumberAndACalendarDateOpenTheFlightStatusPageForThem() throws Exception {
        FlightStatusFragment page = openScreen("AB123");

        // The date selector opens the calendar; the user taps the day three days ahead.
        page.requireView().findViewById(ResourceIds.dateSelector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its tag; null here would mean the selector's click showed no
        // calendar.
        CalendarDialogFragment calendar = (CalendarDialogFragment) page.getParentFragmentManager().findFragmentByTag("FLIGHT_STATUS_CALENDAR");
        assertNotNull(calendar);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 3);
        // The helper returns the cell for that day, or null if the shown months hold none.
        CalendarCellView cell = LowFareCalendarTest.find(calendar.getCalendarPickerView(), day);
        assertNotNull(cell);
        cell.performClick();
        // The clock moves 600 ms, so any work the tap posted with a delay has run before search is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        page.requireView().findViewById(ResourceIds.flightStatusSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FLIGHT-STATUS", started.getStringExtra("WV_SOURCE"));
        // Eight digits of year, month and day followed by "0000", twelve characters in all.
        // `Locale.ENGLISH` keeps the digits the same whatever the device's locale.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(day.getTime()) + "0000";
        JSONObject params = new JSONObject(started.getStringExtra("WV_REQ_PARAMS"));
        // The typed "AB123" is split: the two letters become `AIRLINE_CODE` and the digits become
        // `FLIGHT_NUMBER`.
        assertEquals("123", params.getString("FLIGHT_NUMBER"));
        assertEquals("AB", params.getString("AIRLINE_CODE"));
        assertEquals(date, params.getString("B_DATE"));

        // The web view posts them as its form: the flight-status page the server answers carries them.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The service answers the request URL with the page the server built from the posted form.
        // Each parameter comes back as a table row of name and value.
        WebResourceResponse answer = web.getWebViewService().loadEndpoint(started.getStringExtra("WV_REQ_URL"));
        String html = new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<td>FLIGHT_NUMBER</td><td>123</td>"));
        assertTrue(html, html.contains("<td>AIRLINE_CODE</td><td>AB</td>"));
        assertTrue(html, html.contains("<td>B_DATE</td><td>" + date + "</td>"));
    }

    @Test
    public void aTooShortFlightNumberShowsTheMessage() {
        // "AB1" carries a code but only one digit. No looper idle follows the click, so the
        // message must be set within the click itself.
        FlightStatusFragment page = openScreen("AB1");
        page.requireView().findViewById(ResourceIds.flightStatusSearch).performClick();
        TextInput input = page.requireView().findViewById(ResourceIds.flightNumberText);
        assertEquals(View.VISIBLE, input.getErrorText().getVisibility());
        assertEquals("Enter the airline code and flight number, e.g. AB123", input.getErrorText().getText().toString());
    }
}
