/*
 * Two-argument callback for a miles fetch. On success it groups the returned data into activities
 * by month and by date, using the captured program id and tier code, and passes them in a
 * SetItemsAction to the object EventBus.get() returns. Afterwards, whatever the outcome, it asks
 * the statement view's claim state for details.
 */
package app.loyalty.miles.view;

import app.bus.EventBus;
import app.core.mobile.account.store.action.SetItemsAction;
import app.voucher.DateKey;
import app.voucher.ItemFilter;
import app.voucher.MilesEntry;
import app.voucher.MonthKey;
import app.boardingpass.parser.ActivityMilesParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class MilesRequestCallback extends Lambda implements Function2 {
    final MilesPresenter presenter;
    final String programId;
    final String tierCode;

    MilesRequestCallback(MilesPresenter presenter, String programId, String tierCode) {
        super(2);
        this.presenter = presenter;
        this.programId = programId;
        this.tierCode = tierCode;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Boolean unboxing and the String cast both throw on arguments of the wrong kind.
        onMilesFetched(((Boolean) p1).booleanValue(), (String) p2);
        return Unit.INSTANCE;
    }

    public final void onMilesFetched(boolean success, String milesData) {
        // The data must be non-null even on failure, otherwise this check throws and
        // requestDetails never runs.
        Intrinsics.checkParameterIsNotNull(milesData, "data");
        if (success) {
            // A new filter is made for each response, and the grouped result is read back from it
            // after setActivities.
            ItemFilter itemFilter = new ItemFilter(null, 1, null);
            itemFilter.setActivities(ActivityMilesParser.instance.groupActivitiesByMonth(milesData, this.programId, this.tierCode));
            LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> activities = itemFilter.getActivitiesByMonth();
            // A null grouping sends no action, but an empty map is still sent.
            if (activities != null) {
                EventBus.get().b(new SetItemsAction(activities));
            }
        }
        // This runs on both success and failure, so each response that passes the null check ends
        // with a details request.
        MilesPresenter.getStatementView(this.presenter).getClaimState().requestDetails();
    }
}
