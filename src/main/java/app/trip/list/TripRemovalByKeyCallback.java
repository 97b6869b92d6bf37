package app.trip.list;

import g.t;

import java.util.Map;

/**
 * Like TripRemovalCallback, but passes the stored tripKey as showResult's fourth argument.
 */
final class TripRemovalByKeyCallback extends g.g.b.l_2 implements g.g.a.q {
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
   public Object a(Object tag, Object values, Object text) {
      // Arguments must be a String, a Map and a String, or the casts throw.
      this.dispatch((String) tag, (Map) values, (String) text);
      return t.a;
   }
}
