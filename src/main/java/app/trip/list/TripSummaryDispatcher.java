/*
 * A (success, trip list string) callback in the shape TripDeleteRepository.deleteTrip expects. On
 * success it parses the list into trips and posts them as a SortAscendingAction; on failure it
 * does nothing.
 */
package app.trip.list;

import app.bus.EventBus;
import app.core.mobile.account.store.action.SortAscendingAction;
import app.trips.TripRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;

final class TripSummaryDispatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public static final TripSummaryDispatcher INSTANCE = new TripSummaryDispatcher();

   TripSummaryDispatcher() {
      super(2);
   }

   public void dispatchSummary(boolean success, String tripList) {
      if (success) {
         TripRepository repository = TripRepository.INSTANCE;
         // A success reported with a null list throws NullPointerException instead of posting.
         if (tripList == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // Mask 2 marks the boolean argument as omitted, so parseTrips uses its own default and
         // the false passed here is ignored.
         ArrayList trips = TripRepository.parseTrips$default(repository, tripList, false, 2, null);
         EventBus.getStore().b(new SortAscendingAction(trips));
      }

   }

   @Override
   public Object invoke(Object success, Object tripList) {
      this.dispatchSummary(((Boolean) success).booleanValue(), (String) tripList);
      return Unit.INSTANCE;
   }
}
