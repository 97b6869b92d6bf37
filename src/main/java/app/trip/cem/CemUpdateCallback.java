/*
 * The callback syncTrips hands to sendRequest for UPDATION requests. It logs the reported Boolean
 * with the same text as CemRegistrationCallback, so log lines don't show which request reported.
 */
package app.trip.cem;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class CemUpdateCallback extends Lambda implements kotlin.jvm.functions.Function1 {
   public static final CemUpdateCallback INSTANCE = new CemUpdateCallback();

   CemUpdateCallback() {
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
