/*
 * Turns the background removal result into the delete callback. A non-null updated trip list
 * reports (true, list) and null reports (false, null), so success is reported only when
 * TripRepository.removeBooking returned a list.
 */
package app.trip.list;

import kotlin.Unit;

final class TripDeleteResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   final TripDeleteAction owner;

   TripDeleteResultHandler(TripDeleteAction owner) {
      super(1);
      this.owner = owner;
   }

   public final void handleResult(String updatedTripList) {
      if (updatedTripList != null) {
         this.owner.callback.invoke(true, updatedTripList);
      } else {
         this.owner.callback.invoke(false, null);
      }

   }

   @Override
   public Object invoke(Object result) {
      this.handleResult((String) result);
      return Unit.INSTANCE;
   }
}
