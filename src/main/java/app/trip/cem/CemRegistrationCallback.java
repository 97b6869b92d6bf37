package app.trip.cem;

import g.g.b.l_2;
import g.t;

/**
 * Callback passed with REGISTRATION requests. It only logs the result.
 */
final class CemRegistrationCallback extends l_2 implements g.g.a.l_2 {
   public static final CemRegistrationCallback INSTANCE = new CemRegistrationCallback();

   CemRegistrationCallback() {
      super(1);
   }

   @Override
   public Object a(Object result) {
      // The result must be a Boolean, or the cast throws.
      this.logResult(((Boolean) result).booleanValue());
      return t.a;
   }

   public final void logResult(boolean success) {
      m.a.b_2.a("CEM based work -> " + success, new Object[0]);
   }
}
