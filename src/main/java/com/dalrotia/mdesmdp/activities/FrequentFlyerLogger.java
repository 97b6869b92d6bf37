/*
 * Stateless boolean callback, shared through INSTANCE, that logs the frequent flyer update result
 * at debug level with Timber and does nothing else.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FrequentFlyerLogger extends Lambda implements Function1 {
   public static final FrequentFlyerLogger INSTANCE = new FrequentFlyerLogger();

   @Override
   public Object invoke(Object var1) {
      this.logFrequentFlyerResult(((Boolean)var1).booleanValue());
      return Unit.INSTANCE;
   }

   public final void logFrequentFlyerResult(boolean it) {
      // The boolean is concatenated into the text, so the log line ends in true or false.
      timber.log.Timber.d("Frequent Flyer Update result is " + it, new Object[0]);
   }

   FrequentFlyerLogger() {
      super(1);
   }
}
