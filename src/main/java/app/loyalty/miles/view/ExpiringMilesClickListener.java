/*
 * On tap, derives a date range from the presenter's calendar and asks for decrypted credentials.
 * It hands over a DateRangeLoginCallback that loads activities for that range. The calendar is
 * changed in place, so repeated clicks keep moving it back unless something such as
 * CalendarClickListener resets it in between.
 */
package app.loyalty.miles.view;

import android.view.View;

import app.network2.InputUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

final class ExpiringMilesClickListener implements View.OnClickListener {
    final MilesPresenter presenter;

    ExpiringMilesClickListener(MilesPresenter milesPresenter) {
        this.presenter = milesPresenter;
    }

    @Override
    public final void onClick(View view) {
        // End date: last day of the previous month.
        MilesPresenter.getCalendar(this.presenter).set(5, 1);
        // Field 5 is Calendar.DAY_OF_MONTH, so the calendar goes to day 1 and then back one day. A
        // click in February gives 31 January.
        MilesPresenter.getCalendar(this.presenter).add(5, -1);
        Calendar calendar = MilesPresenter.getCalendar(this.presenter);
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        // getTime returns a new Date, so the moves below do not change endDate.
        Date endDate = calendar.getTime();
        // Start date: two months back from the end date, plus one day.
        MilesPresenter.getCalendar(this.presenter).add(2, -2);
        // Field 2 is Calendar.MONTH. From 31 January, minus two months clamps to 30 November, and
        // plus one day gives 1 December, so the range runs from 1 December to 31 January.
        MilesPresenter.getCalendar(this.presenter).add(5, 1);
        Calendar calendar1 = MilesPresenter.getCalendar(this.presenter);
        Intrinsics.checkExpressionValueIsNotNull(calendar1, "calendar");
        Date startDate = calendar1.getTime();
        // The callback is given to InputUtils.decryptCredentials together with the presenter's
        // context, and it carries both dates.
        InputUtils.decryptCredentials(MilesPresenter.getContext(this.presenter), new DateRangeLoginCallback(this, startDate, endDate));
    }
}
