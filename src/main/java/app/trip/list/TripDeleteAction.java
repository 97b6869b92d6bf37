/*
 * Receives the stored trip list as its argument. When the list is non-empty, TripKeyLookup removes
 * the booking in the background and TripDeleteResultHandler reports the outcome to the caller's
 * (Boolean, String) callback. A null or empty list reports (false, null) at once.
 */
package app.trip.list;

import kotlin.Unit;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;

final class TripDeleteAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   final String bookingRef;
   final kotlin.jvm.functions.Function2 callback;

   TripDeleteAction(String bookingRef, kotlin.jvm.functions.Function2 callback) {
      super(1);
      this.bookingRef = bookingRef;
      this.callback = callback;
   }

   public final void execute(String tripList) {
      boolean isEmpty;
      if (tripList != null && tripList.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         // The lookup runs through runInBackground, and the handler receives its result.
         BackgroundTasksKt.runInBackground(new TripKeyLookup(this, tripList), new TripDeleteResultHandler(this));
      } else {
         timber.log.Timber.e("TripList not found to delete");
         this.callback.invoke(false, null);
      }

   }

   @Override
   public Object invoke(Object tripList) {
      this.execute((String) tripList);
      return Unit.INSTANCE;
   }
}
