package app.trip.list;

import app.bus.EventBus;
import app.core.mobile.account.store.action.SortAscendingAction;
import app.trips.TripRepository;
import g.g.b.k_2;
import g.t;

import java.util.ArrayList;

/**
 * On success, parses the trip list and dispatches it sorted ascending. On failure, nothing is
 * dispatched.
 */
final class TripSummaryDispatcher extends g.g.b.l_2 implements g.g.a.p {
   public static final TripSummaryDispatcher INSTANCE = new TripSummaryDispatcher();

   TripSummaryDispatcher() {
      super(2);
   }

   public void dispatchSummary(boolean success, String tripList) {
      if (success) {
         TripRepository repository = TripRepository.INSTANCE;
         // A success must come with a non-null list, or this path ends in throw null.
         if (tripList == null) {
            k_2.a();
            throw null;
         }

         // Mask 2 leaves the second, boolean argument at its default.
         ArrayList trips = TripRepository.parseTrips$default(repository, tripList, false, 2, null);
         EventBus.getStore().b(new SortAscendingAction(trips));
      }

   }

   @Override
   public Object a(Object success, Object tripList) {
      this.dispatchSummary(((Boolean) success).booleanValue(), (String) tripList);
      return t.a;
   }
}
