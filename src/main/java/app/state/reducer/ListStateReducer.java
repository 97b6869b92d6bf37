/*
 * Reduces list view state by action, each matched branch returning a copy in which set mask bits
 * keep old fields and clear bits take the passed arguments. The two sort actions split trips into
 * complementary filters, each sorted into its own list, while the other actions set flags. An
 * action matching no branch returns the state unchanged, and a null state first becomes all
 * defaults.
 */
package app.state.reducer;

import app.trip.TripObject;
import app.core.mobile.account.store.action.AddTripEvent;
import app.core.mobile.account.store.action.BoardingPassLoadEvent;
import app.core.mobile.account.store.action.SetFlagAction;
import app.core.mobile.account.store.action.ShowEmptyAction;
import app.core.mobile.account.store.action.ShowProgressAction;
import app.core.mobile.account.store.action.SortAscendingAction;
import app.core.mobile.account.store.action.SortDescendingAction;
import app.booking.state.ListViewState;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import redux.api.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public final class ListStateReducer {
    public static final ListViewState reduceListState(Action action, ListViewState state) {
        Intrinsics.checkParameterIsNotNull(action, "action");

        ListViewState intermediate = state != null ? state : new ListViewState(null, null, false, false, false, false, false, false, 255, null);

        // The filter below keeps trips for which the descending branch's filter is false, so a
        // given trip fits exactly one of the two lists.
        if (action instanceof SortAscendingAction) {
            Iterable<TripObject> vouchers0 = ((SortAscendingAction) action).getTrips();
            Collection<TripObject> filtered = new ArrayList<>();

            // Keep upcoming trips that are not expired pay-later bookings
            for (Object element : vouchers0) {
                TripObject it = (TripObject) element;
                if (!it.getDorroVik() && !it.isPayLaterExpired())
                    filtered.add(it);
            }
            // Mask 190 (10111110) clears bits 0 and 6: the sorted trips replace the first list and
            // the seventh flag resets to false, keeping the second list.
            intermediate = ListViewState.copy$default(intermediate, CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith((Iterable) filtered, (Comparator) new AscendingComparator())), null, false, false, false, false, false, false, 190, null);
        } else if (action instanceof SortDescendingAction) {
            Iterable<TripObject> vouchers1 = ((SortDescendingAction) action).getTrips();
            Collection<TripObject> filtered = new ArrayList<>();

            // Keep past trips and expired pay-later bookings
            for (Object element : vouchers1) {
                TripObject it = (TripObject) element;
                if ((it.getDorroVik() || it.isPayLaterExpired()))
                    filtered.add(it);
            }
            // Mask 189 clears bits 1 and 6, so this result fills the second list and leaves the
            // first intact.
            intermediate = ListViewState.copy$default(intermediate, null, CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith((Iterable) filtered, (Comparator) new DescendingComparator())), false, false, false, false, false, false, 189, null);
        } else if (action instanceof ShowProgressAction) {
            // Mask 187 clears bits 2 and 6; the load event below uses the same mask, so the third
            // flag turns on here and off there, and both clear the seventh flag.
            intermediate = ListViewState.copy$default(intermediate, null, null, true, false, false, false, false, false, 187, null);
        } else if (action instanceof BoardingPassLoadEvent) {
            intermediate = ListViewState.copy$default(intermediate, null, null, false, false, false, false, false, false, 187, null);
        } else if (action instanceof ShowEmptyAction) {
            // Mask 191 changes only the seventh flag: true here, false for AddTripEvent below.
            intermediate = ListViewState.copy$default(intermediate, null, null, false, false, false, false, true, false, 191, null);
        } else if (action instanceof AddTripEvent) {
            intermediate = ListViewState.copy$default(intermediate, null, null, false, false, false, false, false, false, 191, null);
        } else if (action instanceof SetFlagAction) {
            // Mask 127 changes only the eighth field, to the action's flag.
            intermediate = ListViewState.copy$default(intermediate, null, null, false, false, false, false, false, ((SetFlagAction) action).getFlag(), 127, null);
        }

        return intermediate;
    }
}
