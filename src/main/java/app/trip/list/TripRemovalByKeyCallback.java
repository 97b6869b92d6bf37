/*
 * Three-argument callback that holds a TripDetailsController and a trip key. Each call casts the
 * tag, values map and text, and forwards them with the stored key to the controller's showResult
 * through its access method.
 */
package app.trip.list;

import kotlin.Unit;

import java.util.Map;

final class TripRemovalByKeyCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
   final TripDetailsController tripStore;
   final String tripKey;

   TripRemovalByKeyCallback(TripDetailsController tripStore, String tripKey) {
      super(3);
      this.tripStore = tripStore;
      this.tripKey = tripKey;
   }

   public void dispatch(String tag, Map<String, String> values, String text) {
      TripDetailsController.access$showResult(this.tripStore, tag, values, text, this.tripKey);
   }

   @Override
   public Object invoke(Object tag, Object values, Object text) {
      this.dispatch((String) tag, (Map) values, (String) text);
      return Unit.INSTANCE;
   }
}
