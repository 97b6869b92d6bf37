package app.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bus.EventBus;
import app.calendar.dialog.CalendarDialogFragment;
import app.flightstatus.ui.FlightStatusFragment;
import app.login.LoyaltyScreenTest;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import com.dalrotia.mdp.calendarkit.calendar.CalendarCellView;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest extends LoyaltyScreenTest {

    private FlightStatusFragment openScreen(String flightNumber) {
        FlightStatusFragment page = open(FlightStatusFragment.Companion.create(new FragmentCallbacks() { }));
        shadowOf(Looper.getMainLooper()).idle();
        TextInput input = page.requireView().findViewById(ResourceIds.flightNumberText);
        input.getTextInputEditText().setText(flightNumber);
        return page;
    }

    @Test
    public void aFlightNumberAndACalendarDateOpenTheFlightStatusPageForThem() throws Exception {
        FlightStatusFragment page = openScreen("ab123");

        // The date selector opens the calendar; the user taps the day three days ahead.
        page.requireView().findViewById(ResourceIds.dateSelector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarDialogFragment calendar = (CalendarDialogFragment) page.getParentFragmentManager().findFragmentByTag("FLIGHT_STATUS_CALENDAR");
        assertNotNull(calendar);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 3);
        CalendarCellView cell = findCell(calendar.getCalendarPickerView(), day);
        assertNotNull(cell);
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        page.requireView().findViewById(ResourceIds.flightStatusSearch).performClick();

        NavigationEvent event = EventBus.getInstance().getState().getNavigationEvent();
        assertEquals("WEB_VIEW", event.getAction());
        Bundle bundle = event.getBundle();
        assertEquals("FLIGHT-STATUS", bundle.getString("WV_SOURCE"));
        JSONObject params = new JSONObject(bundle.getString("WV_REQ_PARAMS"));
        assertEquals("123", params.getString("FLIGHT_NUMBER"));
        assertEquals("AB", params.getString("AIRLINE_CODE"));
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(day.getTime()) + "0000", params.getString("B_DATE"));
    }

    @Test
    public void aTooShortFlightNumberShowsTheMessage() {
        FlightStatusFragment page = openScreen("AB1");
        page.requireView().findViewById(ResourceIds.flightStatusSearch).performClick();
        TextInput input = page.requireView().findViewById(ResourceIds.flightNumberText);
        assertEquals(View.VISIBLE, input.getErrorText().getVisibility());
        assertEquals("Enter the airline code and flight number, e.g. AB123", input.getErrorText().getText().toString());
    }

    private static CalendarCellView findCell(View view, Calendar day) {
        if (view instanceof CalendarCellView) {
            Calendar c = Calendar.getInstance();
            c.setTime(((CalendarCellView) view).getDate());
            return c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR) ? (CalendarCellView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = findCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }
}
