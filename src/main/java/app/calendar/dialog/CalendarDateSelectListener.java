/*
 * Turns calendar taps into departure and return dates for a calendar dialog fragment. Each
 * selection first decides whether it completes a range. That happens only in range-selection mode,
 * and only when the picker holds more than one selected date or the tapped date equals the stored
 * departure date. Otherwise the tap becomes the new departure date, and in a round trip that also
 * clears the return date. A completing tap becomes the return date, unless an unselect came just
 * before it, which the shared flag records and every selection clears.
 */
package app.calendar.dialog;

import android.widget.TextView;

import com.dalrotia.mdp.calendarkit.calendar.CalendarPickerView;

import app.bridge.DeviceInfoHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarDateSelectListener implements CalendarPickerView.OnDateSelectedListener {
    final CalendarDialogFragment fragment;
    // Set when a date is unselected, so the following selection is not taken as the return date.
    final Ref.BooleanRef $gotonextcall;

    CalendarDateSelectListener(CalendarDialogFragment fragment, Ref.BooleanRef gotonextcall) {
        this.fragment = fragment;
        this.$gotonextcall = gotonextcall;
    }

    @Override
    public void onDateSelected(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(cal, "cal");
        cal.setTime(date);
        this.fragment.getCalendarPickerView().getSelectedDates();

        CalendarDialogFragment.getDepartureDate(this.fragment);
        // Example: in range mode, with no departure yet and one selected date, a tap gives false
        // and sets the departure; a later tap while two dates are selected gives true and sets the
        // return.
        this.fragment.setOpen(CalendarDialogFragment.isRangeSelection(this.fragment) && (this.fragment.getCalendarPickerView().getSelectedDates().size() > 1 || Intrinsics.areEqual(
                CalendarDialogFragment.getDepartureDate(this.fragment), date)));
        if (this.fragment.isOpen() ^ true) {
            CalendarDialogFragment.setDepartureDate(this.fragment, date);
            if (CalendarDialogFragment.isInstantSearch(this.fragment)) {
                // Instant search shows the date in the title as a two-digit day, an English short
                // month name and a four-digit year, and re-runs the fragment's register-context
                // step.
                SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                TextView titleView = this.fragment.getTitleView();
                titleView.setText(format.format(date));
                CalendarDialogFragment.runRegisterContext(this.fragment);
            }

            CalendarDialogFragment.setDepartureCalendar(this.fragment, cal);
            // In a round trip a new departure invalidates any return date; a one-way trip runs the
            // fragment's scheduled action right away.
            if (CalendarDialogFragment.isRoundTrip(this.fragment)) {
                CalendarDialogFragment.runResetReturnDate(this.fragment);
            } else {
                CalendarDialogFragment.runScheduledAction(this.fragment);
            }

            TextView departureView = this.fragment.getDepartureDateView();
            if (departureView != null) {
                departureView.setText(CalendarDialogFragment.getDateFormat(this.fragment)
                        .formatForLanguage(date, DeviceInfoHolder.getLanguage()));
            }

            this.fragment.setOpen(false);
        } else if (!this.$gotonextcall.element) {
            CalendarDialogFragment.setReturnCalendar(this.fragment, cal);
            CalendarDialogFragment.setReturnDate(this.fragment, date);
            TextView returnDateView = this.fragment.getReturnDateView();
            if (returnDateView != null) {
                returnDateView.setText(CalendarDialogFragment.getDateFormat(this.fragment)
                        .formatForLanguage(date, DeviceInfoHolder.getLanguage()));
            }

            this.fragment.getDatePicker().refresh();
            this.fragment.setOpen(true);
            CalendarDialogFragment.runScheduledAction(this.fragment);
        }

        // Cleared after every selection, so an unselect suppresses only the one selection that
        // follows it.
        this.$gotonextcall.element = false;
    }

    @Override
    public void onDateUnselected(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        if (CalendarDialogFragment.isRoundTrip(this.fragment)) {
            CalendarDialogFragment.runResetReturnDate(this.fragment);
            this.$gotonextcall.element = true;
        }
    }
}
