package app.trip.list;

import app.analytics.AnalyticsTracker;
import g.g.b.k_2;
import g.t;

public final class TripDeleteRepository {
   public static final TripDeleteRepository INSTANCE = new TripDeleteRepository();

   private TripDeleteRepository() {
   }

   /**
    * Removes bookingRef from DB_TRIPLIST. The callback gets true with the updated list, or false
    * with null.
    */
   public final void deleteTrip(String bookingRef, g.g.a.p<? super Boolean, ? super String, t> callback) {
      k_2.b(bookingRef, "bookingRef");
      k_2.b(callback, "callback");
      AnalyticsTracker.INSTANCE.read("DB_TRIPLIST", new TripDeleteAction(bookingRef, callback));
   }
}
