/*
 * Two-argument callback for an upgrade check. When an upgrade is required it shows HomeActivity's
 * force-upgrade dialog; otherwise it passes the message on to the wrapped callback.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class FlagResultHandler extends Lambda implements Function2 {
   final HomeActivity this$0;
   final Function1 $callback;

   @Override
   public Object invoke(Object var1, Object var2) {
      this.handleResult(((Boolean)var1).booleanValue(), (String)var2);
      return Unit.INSTANCE;
   }

   public final void handleResult(boolean isUpgradeRequired, String upgradeMessage) {
      // The message reaches $callback only when no upgrade is required; in the upgrade case it is
      // dropped.
      if (isUpgradeRequired) {
         HomeActivity.showForceUpgradeDialog(this.this$0);
      } else {
         this.$callback.invoke(upgradeMessage);
      }

   }

   FlagResultHandler(HomeActivity activity, Function1 callback) {
      super(2);
      this.this$0 = activity;
      this.$callback = callback;
   }
}
