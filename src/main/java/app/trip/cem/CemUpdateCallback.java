package app.trip.cem;

import g.g.b.l_2;
import g.t;

/**
 * Callback passed with UPDATION requests. It logs the same text as the registration callback.
 */
final class CemUpdateCallback extends l_2 implements g.g.a.l_2 {
   public static final CemUpdateCallback INSTANCE = new CemUpdateCallback();

   CemUpdateCallback() {
      super(1);
   }

   @Override
   public Object a(Object result) {
      this.logResult(((Boolean) result).booleanValue());
      return t.a;
   }

   public final void logResult(boolean success) {
      m.a.b_2.a("CEM based work -> " + success, new Object[0]);
   }
}
