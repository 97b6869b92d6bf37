/*
 * Boolean callback that initializes DynamicHomeManager with the HomeActivity's application context
 * when the result is true. A false result does nothing.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.Context;

import com.dalrotia.mdp.dhpPage.dynamicviewbuilder.DynamicHomeManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DynamicViewRefresher extends Lambda implements Function1 {
   final HomeActivity this$0;

   @Override
   public Object invoke(Object var1) {
      this.refreshDynamicView(((Boolean)var1).booleanValue());
      return Unit.INSTANCE;
   }

   public final void refreshDynamicView(boolean isSuccess) {
      if (isSuccess) {
         DynamicHomeManager manager = DynamicHomeManager.INSTANCE;
         // The application context is passed instead of the activity, so this call gives the
         // manager no reference to the activity itself.
         Context applicationContext = this.this$0.getApplicationContext();
         // Throws NullPointerException if the activity returns no application context.
         Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
         manager.initWithContext(applicationContext);
      }

   }

   DynamicViewRefresher(HomeActivity activity) {
      super(1);
      this.this$0 = activity;
   }
}
