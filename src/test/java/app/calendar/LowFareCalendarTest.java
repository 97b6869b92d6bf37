/*
 * Opens the calendar dialog over a host fragment for the LHR-CDG route and waits until day cells
 * show a fare as a second line. It then checks the fares of the next Tuesday and Friday against
 * the weekday pricing of the fare answer. open and await are inherited from LoyaltyScreenTest, and
 * find walks the view tree for the cell of a given date.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calendar.dialog.CalendarDialogFragment;
import app.login.LoyaltyScreenTest;
import app.search.callbacks.FragmentCallbacks;
import com.dalrotia.mdp.calendarkit.calendar.CalendarCellView;

@RunWith(RobolectricTestRunner.class)
public class LowFareCalendarTest extends LoyaltyScreenTest {

    @Test
    public void theOneWayCalendarShowsEachDaysLowestFareFromTheServer() throws Exception {
        Fragment host = open(new Fragment());
        CalendarDialogFragment calendar = CalendarDialogFragment.companion.newInstance("Dates", 0L, 0L, "O", null, null,
                new FragmentCallbacks() { }, null, false, TimeZone.getDefault().getID(), "LHR", "CDG", "ECO", "");
        // The host fragment is the dialog's target for results. show adds the dialog, and idling
        // runs that transaction.
        calendar.setTargetFragment(host, 1);
        calendar.show(host.getParentFragmentManager(), "calendar");
        shadowOf(Looper.getMainLooper()).idle();

        // LHR-CDG flies daily at 89.00 EUR; Tuesdays and Wednesdays are 10% less, Fridays and Sundays 20% more.
        Calendar tuesday = nextDay(Calendar.TUESDAY);
        Calendar friday = nextDay(Calendar.FRIDAY);
        // Fares arrive after the cells are drawn, and a cell's text gains a second line only with
        // its fare.
        await(() -> cellText(calendar, tuesday).contains("\n"));
        // 89.00 less 10% is 80.10, and 89.00 plus 20% is 106.80.
        assertEquals("80.10", cellText(calendar, tuesday).split("\n")[1]);
        assertEquals("106.80", cellText(calendar, friday).split("\n")[1]);
    }

    /**
     * Starts two days ahead and moves forward to the weekday, so the result is always 2 to 8 days
     * away.
     */
    private static Calendar nextDay(int weekday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 2);
        while (day.get(Calendar.DAY_OF_WEEK) != weekday) day.add(Calendar.DAY_OF_YEAR, 1);
        return day;
    }

    /**
     * Empty when the cell is not yet in the view, which keeps await polling instead of throwing.
     */
    private static String cellText(CalendarDialogFragment calendar, Calendar day) {
        CalendarCellView cell = find(calendar.getCalendarPickerView(), day);
        return cell == null ? "" : cell.getText().toString();
    }

    /** The calendar's cell for that day under the view, or null. */
    public static CalendarCellView find(View view, Calendar day) {
        // A cell matches on year and day of year, so the time of day is ignored; a cell that
        // doesn't match ends its branch with null.
        if (view instanceof CalendarCellView) {
            Calendar c = Calendar.getInstance();
            c.setTime(((CalendarCellView) view).getDate());
            return c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR) ? (CalendarCellView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = find(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }
}
