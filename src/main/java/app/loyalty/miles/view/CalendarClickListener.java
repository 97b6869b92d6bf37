/*
 * On each tap, replaces the presenter's calendar with the current date and time, then asks the
 * statement view's claim state to refresh.
 */
package app.loyalty.miles.view;

import android.view.View;

import java.util.Calendar;

final class CalendarClickListener implements View.OnClickListener {
    final MilesPresenter presenter;

    CalendarClickListener(MilesPresenter milesPresenter) {
        this.presenter = milesPresenter;
    }

    @Override
    public final void onClick(View view) {
        // The calendar is reset before the refresh request, so the refresh runs after the
        // presenter already holds the new calendar.
        MilesPresenter.setCalendar(this.presenter, Calendar.getInstance());
        MilesPresenter.getStatementView(this.presenter).getClaimState().requestRefresh();
    }
}
