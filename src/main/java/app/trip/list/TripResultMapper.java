package app.trip.list;

import app.booking.state.ListViewState;
import app.state.AppEvent;
import g.g.b.k_2;

/**
 * Maps an event to its list view state, for PastTripsController's stream.
 */
final class TripResultMapper extends g.g.b.l_2<ListViewState> implements g.g.a.l_2<AppEvent, ListViewState> {
   public static final TripResultMapper INSTANCE = new TripResultMapper();

   TripResultMapper() {
      super(1);
   }

   @Override
   public final ListViewState a(AppEvent it) {
      k_2.b(it, "it");
      return it.getListViewState();
   }
}
