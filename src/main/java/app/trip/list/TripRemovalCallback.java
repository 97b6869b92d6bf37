/*
 * Does the same forwarding as TripRemovalByKeyCallback but without a key. Mask 8 in the
 * showResult$default call marks the fourth argument, the key, as omitted, so showResult falls back
 * to its default.
 */
package app.trip.list;

import kotlin.Unit;

import java.util.Map;

final class TripRemovalCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
   final TripDetailsController tripStore;

   TripRemovalCallback(TripDetailsController tripStore) {
      super(3);
      this.tripStore = tripStore;
   }

   public void dispatch(String tag, Map<String, String> values, String text) {
      TripDetailsController.access$showResult$default(this.tripStore, tag, values, text, null, 8, null);
   }

   @Override
   public Object invoke(Object tag, Object values, Object text) {
      this.dispatch((String) tag, (Map) values, (String) text);
      return Unit.INSTANCE;
   }
}
