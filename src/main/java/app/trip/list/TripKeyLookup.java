/*
 * Background task for TripDeleteAction. key holds the trip list string, and invoke returns what
 * TripRepository.removeBooking gives for the owner's booking ref and that list.
 */
package app.trip.list;

import app.trips.TripRepository;

final class TripKeyLookup extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
   final String key;
   final TripDeleteAction owner;

   TripKeyLookup(TripDeleteAction owner, String key) {
      super(0);
      this.owner = owner;
      this.key = key;
   }

   @Override
   public final String invoke() {
      return TripRepository.INSTANCE.removeBooking(this.owner.bookingRef, this.key);
   }
}
