package app.trip.list;

import g.t;

final class TripDeleteResultHandler extends g.g.b.l_2 implements g.g.a.l_2 {
   final TripDeleteAction owner;

   TripDeleteResultHandler(TripDeleteAction owner) {
      super(1);
      this.owner = owner;
   }

   /**
    * A null result reports false with no list. Otherwise it reports true with the updated list.
    */
   public final void handleResult(String updatedTripList) {
      if (updatedTripList != null) {
         this.owner.callback.a(true, updatedTripList);
      } else {
         this.owner.callback.a(false, null);
      }

   }

   @Override
   public Object a(Object result) {
      this.handleResult((String) result);
      return t.a;
   }
}
