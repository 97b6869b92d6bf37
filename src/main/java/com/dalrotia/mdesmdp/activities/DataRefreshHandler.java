/*
 * Callback that takes a stored string and, when it is non-empty, has HomeActivity open the trip it
 * identifies, depending on the activity's refresh flags.
 */
package com.dalrotia.mdesmdp.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DataRefreshHandler extends Lambda implements Function1 {
   final HomeActivity activity;

   @Override
   public Object invoke(Object var1) {
      this.refreshData((String)var1);
      return Unit.INSTANCE;
   }

   public final void refreshData(String data) {
      boolean isEmpty = data == null || data.length() == 0;
      if (isEmpty) {
         timber.log.Timber.d("There is no data stored thus skipping the refresh", new Object[0]);
      } else if (HomeActivity.isRefreshEnabled(this.activity)) {
         HomeActivity.openTripById(this.activity, data);
         HomeActivity.setRefreshEnabled(this.activity, false);
      } else if (HomeActivity.isRefreshDue(this.activity)) {
         HomeActivity.openTripById(this.activity, data);
      }

   }

   DataRefreshHandler(HomeActivity activity) {
      super(1);
      this.activity = activity;
   }
}
