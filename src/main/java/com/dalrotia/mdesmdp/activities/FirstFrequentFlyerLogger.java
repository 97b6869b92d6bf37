/*
 * Stateless boolean callback, shared through INSTANCE, that only logs the first frequent flyer
 * update result at debug level with Timber.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FirstFrequentFlyerLogger extends Lambda implements Function1 {
   /**
    * A single shared instance is enough because the callback keeps no state.
    */
   public static final FirstFrequentFlyerLogger INSTANCE = new FirstFrequentFlyerLogger();

   @Override
   public Object invoke(Object var1) {
      this.logFirstFrequentFlyerResult(((Boolean)var1).booleanValue());
      return Unit.INSTANCE;
   }

   public final void logFirstFrequentFlyerResult(boolean it) {
      timber.log.Timber.d("First Frequent Flyer Update result is " + it, new Object[0]);
   }

   FirstFrequentFlyerLogger() {
      super(1);
   }
}
