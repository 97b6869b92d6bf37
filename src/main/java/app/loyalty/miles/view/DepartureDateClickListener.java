/*
 * Opens a date picker preset to today's date, stores it on the presenter's state handler and shows
 * it. The ClaimMilesAssistant owner is passed as the dialog's date-set listener, so the owner
 * receives the picked date.
 */
package app.loyalty.miles.view;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.mobile.loyalty.account.presenter.RetroClaimPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

final class DepartureDateClickListener implements View.OnClickListener {
    final ClaimMilesAssistant owner;
    final View view;

    DepartureDateClickListener(ClaimMilesAssistant claimMilesAssistant, View view) {
        this.owner = claimMilesAssistant;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Calendar instance = Calendar.getInstance();
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is zero-based, which
        // is the form DatePickerDialog takes.
        int day = instance.get(5);
        int month = instance.get(2);
        int year = instance.get(1);
        RetroClaimPresenter retroClaimPresenter = ClaimMilesAssistant.getPresenter(owner).getStateHandler();
        retroClaimPresenter.setDatePicker(new DatePickerDialog(this.view.getContext(), owner, year, month, day));
        DatePicker datePicker = retroClaimPresenter.getDatePicker().getDatePicker();

        Intrinsics.checkExpressionValueIsNotNull(datePicker, "datePicker.datePicker");
        // Capping the maximum date at the current time keeps future days from being picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        retroClaimPresenter.getDatePicker().show();
    }
}
