/*
 * Refreshes the currency radio button text and the fare label of a calendar dialog fragment. It is
 * invoked with a Context receiver that is only null-checked. The button shows the stored currency
 * code when one is present, and a localized cash string otherwise. The fare label then shows price
 * when the currency button is checked and miles otherwise, built by formatFareLabel from the same
 * low-fare data.
 */
package app.calendar.dialog;

import android.content.Context;
import android.widget.TextView;

import app.config.remote.ResourceStore;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

final class PriceLabelUpdater extends Lambda implements Function1 {
    final CalendarDialogFragment fragment;

    PriceLabelUpdater(CalendarDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        updatePriceLabel((Context) p1);
        return Unit.INSTANCE;
    }

    public final void updatePriceLabel(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "$receiver");
        // Only a non-empty currency code counts, and the currency must not be null, because its
        // length is read directly.
        boolean isLowFareEnabled = CalendarDialogFragment.getSearchParams(this.fragment).getCurrency().length() > 0;
        if (isLowFareEnabled) {
            this.fragment.getCurrencyRadioButton()
                    .setText(CalendarDialogFragment.getSearchParams(this.fragment).getCurrency());
        } else {
            this.fragment.getCurrencyRadioButton()
                    .setText(ResourceStore.Companion.getString("tx_merciapps_cal_cash"));
        }

        if (this.fragment.getCurrencyRadioButton().isChecked()) {
            TextView priceView = this.fragment.getPriceTextView();
            if (priceView != null) {
                boolean instantSearch = CalendarDialogFragment.isInstantSearch(this.fragment);
                Date departureDate = CalendarDialogFragment.getDepartureDate(this.fragment);
                // Whenever a price view exists, the departure date must be set before this runs; a
                // null date throws NullPointerException here instead of giving an empty label.
                if (departureDate == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                priceView.setText(FareCalendarUtils
                        .formatFareLabel("price", instantSearch, departureDate,
                                CalendarDialogFragment.getSearchParams(this.fragment)));
            }
        } else {
            // The miles branch needs the same non-null departure date.
            TextView priceView = this.fragment.getPriceTextView();
            if (priceView != null) {
                boolean instantSearch = CalendarDialogFragment.isInstantSearch(this.fragment);
                Date departureDate = CalendarDialogFragment.getDepartureDate(this.fragment);
                if (departureDate == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                priceView.setText(FareCalendarUtils
                        .formatFareLabel("miles", instantSearch, departureDate,
                                CalendarDialogFragment.getSearchParams(this.fragment)));
            }
        }
    }
}
