/*
 * Entry point for removing a booking from the trip list. deleteTrip passes the key "DB_TRIPLIST"
 * and a TripDeleteAction to AnalyticsTracker.read. The action treats the value it is invoked with
 * as the stored list and ends by calling the callback with either (true, updated list) or (false,
 * null).
 */
package app.trip.list;

import app.analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TripDeleteRepository {
   public static final TripDeleteRepository INSTANCE = new TripDeleteRepository();

   private TripDeleteRepository() {
   }

   public final void deleteTrip(String bookingRef, kotlin.jvm.functions.Function2<? super Boolean, ? super String, Unit> callback) {
      Intrinsics.checkParameterIsNotNull(bookingRef, "bookingRef");
      Intrinsics.checkParameterIsNotNull(callback, "callback");
      AnalyticsTracker.INSTANCE.read("DB_TRIPLIST", new TripDeleteAction(bookingRef, callback));
   }
}
