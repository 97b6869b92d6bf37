/*
 * The callback syncTrips hands to sendRequest for REGISTRATION requests. It casts the reported
 * Boolean and logs it, and its static INSTANCE keeps it reachable despite CemProfileManager
 * holding it weakly.
 */
package app.trip.cem;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class CemRegistrationCallback extends Lambda implements kotlin.jvm.functions.Function1 {
   public static final CemRegistrationCallback INSTANCE = new CemRegistrationCallback();

   CemRegistrationCallback() {
      super(1);
   }

   @Override
   public Object invoke(Object result) {
      this.logResult(((Boolean) result).booleanValue());
      return Unit.INSTANCE;
   }

   public final void logResult(boolean success) {
      timber.log.Timber.d("CEM based work -> " + success, new Object[0]);
   }
}
