/*
 * Switches the calendar between cash and miles display when the fare-type radio choice changes.
 * The currency button turns miles off and writes a price label; any other checked id turns miles
 * on and writes a miles label. Both labels come from formatFareLabel, using the fragment's
 * instant-search state, departure date and low-fare data. They stay empty outside instant search
 * or before a departure date is chosen.
 */
package app.calendar.dialog;

import android.widget.RadioGroup;
import android.widget.TextView;

import app.res.ResourceIds;

final class FareTypeCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final CalendarDialogFragment fragment;

    FareTypeCheckListener(CalendarDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == ResourceIds.currency_radio_button) {
            this.fragment.getCalendarPickerView().setIsMilesEnabled(false);
            TextView priceView = this.fragment.getPriceTextView();
            if (priceView != null) {
                priceView.setText(FareCalendarUtils
                        .formatFareLabel("price", CalendarDialogFragment.isInstantSearch(this.fragment),
                                CalendarDialogFragment.getDepartureDate(this.fragment),
                                CalendarDialogFragment.getSearchParams(this.fragment)));
            }
        } else {
            this.fragment.getCalendarPickerView().setIsMilesEnabled(true);
            TextView priceView = this.fragment.getPriceTextView();
            if (priceView != null) {
                priceView.setText(FareCalendarUtils
                        .formatFareLabel("miles", CalendarDialogFragment.isInstantSearch(this.fragment),
                                CalendarDialogFragment.getDepartureDate(this.fragment),
                                CalendarDialogFragment.getSearchParams(this.fragment)));
            }
        }
    }
}
