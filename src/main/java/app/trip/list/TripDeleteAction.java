package app.trip.list;

import g.t;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;

final class TripDeleteAction extends g.g.b.l_2 implements g.g.a.l_2 {
   final String bookingRef;
   final g.g.a.p callback;

   TripDeleteAction(String bookingRef, g.g.a.p callback) {
      super(1);
      this.bookingRef = bookingRef;
      this.callback = callback;
   }

   /**
    * A null or empty trip list fails at once and starts no background work. Otherwise the removal
    * runs in the background, and the handler reports the outcome.
    */
   public final void execute(String tripList) {
      boolean isEmpty;
      if (tripList != null && tripList.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         BackgroundTasksKt.runInBackground(new TripKeyLookup(this, tripList), new TripDeleteResultHandler(this));
      } else {
         m.a.b_2.b("TripList not found to delete");
         this.callback.a(false, null);
      }

   }

   @Override
   public Object a(Object tripList) {
      this.execute((String) tripList);
      return t.a;
   }
}
