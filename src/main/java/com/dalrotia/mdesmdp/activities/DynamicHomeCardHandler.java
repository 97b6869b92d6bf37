/*
 * Receives dynamic home card JSON and saves it through DynamicHomeManager for the loader's
 * activity. When the received string is null, it uses the dynamicHomeCard value from remote
 * config.
 */
package com.dalrotia.mdesmdp.activities;

import com.dalrotia.mdp.dhpPage.dynamicviewbuilder.DynamicHomeManager;
import app.config.remote.ResourceStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DynamicHomeCardHandler extends Lambda implements Function1 {
   final DynamicHomeCardLoader this$0;

   @Override
   public Object invoke(Object var1) {
      this.showDynamicHomeCard((String)var1);
      return Unit.INSTANCE;
   }

   public final void showDynamicHomeCard(String data) {
      String jsonString = data;
      // Only null triggers the fallback; an empty string is saved as it is.
      if (data == null) {
         jsonString = ResourceStore.INSTANCE.getConfigValue("dynamicHomeCard");
      }

      DynamicHomeManager.INSTANCE.saveDynamicHomeCard(this.this$0.activity, jsonString);
   }

   DynamicHomeCardHandler(DynamicHomeCardLoader loader) {
      super(1);
      this.this$0 = loader;
   }
}
