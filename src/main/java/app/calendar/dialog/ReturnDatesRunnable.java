/*
 * Delivers the chosen dates from a calendar dialog fragment to its target fragment. An intent
 * collects the departure, return and maximum dates as epoch milliseconds. A round trip without a
 * return date gets a shake of the return date field instead of a result. Otherwise, while a dialog
 * exists, the intent goes to the target fragment's onActivityResult, and the dialog closes unless
 * instant search keeps it open.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.ViewAnimations;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/**
 * Returns the selected dates to the target fragment as intent extras,
 * or shakes the return date field when a round trip has no return date yet.
 */
public final class ReturnDatesRunnable implements Runnable {
    final CalendarDialogFragment fragment;

    public ReturnDatesRunnable(CalendarDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final void run() {
        Intent intent = new Intent();
        Date departureDate = CalendarDialogFragment.getDepartureDate(fragment);
        // A departure date is required; without one, the run throws NullPointerException before
        // anything is sent.
        if (departureDate == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        intent.putExtra("FROM_DATE", departureDate.getTime());
        if (CalendarDialogFragment.getReturnDate(fragment) != null) {
            Date returnDate = CalendarDialogFragment.getReturnDate(fragment);
            if (returnDate == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            intent.putExtra("TO_DATE", returnDate.getTime());
            // MAX_DATE is sent only together with TO_DATE, so a set maximum date is left out of
            // one-way results.
            if (CalendarDialogFragment.getMaxDate(fragment) != null) {
                Date maxDate = CalendarDialogFragment.getMaxDate(fragment);
                if (maxDate == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                intent.putExtra("MAX_DATE", maxDate.getTime());
            }
        }

        // Only trip type R requires a return date; other types go through with FROM_DATE alone.
        if (Intrinsics.areEqual(CalendarDialogFragment.getTripType(fragment), (Object) "R")
                && CalendarDialogFragment.getReturnDate(fragment) == null) {
            ViewAnimations animations = ViewAnimations.INSTANCE;

            TextView returnDateView = this.fragment.getDatePicker().getReturnDate();
            Context context = this.fragment.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            animations.shakeView(returnDateView, 50);
        } else {
            Dialog dialog = this.fragment.getDialog();
            if (dialog != null) {
                Fragment targetFragment = this.fragment.getTargetFragment();
                if (targetFragment == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // The result code -1 matches Activity.RESULT_OK; the target fragment must be set,
                // or the run throws.
                targetFragment.onActivityResult(this.fragment.getTargetRequestCode(), -1, intent);
                if (!CalendarDialogFragment.isInstantSearch(this.fragment)) {
                    dialog.dismiss();
                }
            }
        }
    }
}
