/*
 * Callback that posts a TRIP_LIST_MODIFIED navigation event with the DISPATCH_TO_WATCH action on
 * the EventBus. The event carries the updated trip list and the current language, and holds the
 * HomeActivity only weakly.
 */
package com.dalrotia.mdesmdp.activities;

import androidx.core.os.BundleKt;

import app.bus.EventBus;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.bridge.DeviceInfoHolder;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class TripListBroadcaster extends Lambda implements Function1 {
   final HomeActivity activity;

   @Override
   public Object invoke(Object var1) {
      this.dispatchTripListModified((String)var1);
      return Unit.INSTANCE;
   }

   public final void dispatchTripListModified(String tripListJson) {
      try {
         // Null becomes an empty string, so the bundle always has an UPDATED_TRIP_LIST entry.
         String updatedTripList = tripListJson != null ? tripListJson : "";
         // The LANGUAGE bundle entry is itself a JSON object string; a language of GB gives
         // {"LANGUAGE":"GB"}. The WeakReference lets the activity be collected even if a receiver
         // keeps the event.
         EventBus.getDefault().post(new NavigationEvent("TRIP_LIST_MODIFIED", "DISPATCH_TO_WATCH",
               new WeakReference<androidx.appcompat.app.AppCompatActivity>(this.activity),
               BundleKt.bundleOf(TuplesKt.to("UPDATED_TRIP_LIST", updatedTripList),
               TuplesKt.to("LANGUAGE", new JSONObject().put("LANGUAGE", DeviceInfoHolder.getLanguage()).toString()))));
      } catch (Throwable throwable) {
         // A JSONException from put is rethrown unchanged instead of being wrapped.
         throw rethrowUnchecked(throwable);
      }
   }

   TripListBroadcaster(HomeActivity activity) {
      super(1);
      this.activity = activity;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
