/*
 * No-argument callback that registers a DynamicHomeCardHandler with
 * HomeActivity.registerConnectivityListener. The handler is bound to this loader and uses its
 * activity field when it saves the card.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DynamicHomeCardLoader extends Lambda implements Function0 {
   final HomeActivity activity;

   @Override
   public Object invoke() {
      this.loadDynamicHomeCards();
      return Unit.INSTANCE;
   }

   public final void loadDynamicHomeCards() {
      HomeActivity.registerConnectivityListener(this.activity, new DynamicHomeCardHandler(this));
   }

   DynamicHomeCardLoader(HomeActivity legacyActivity) {
      super(0);
      this.activity = legacyActivity;
   }
}
