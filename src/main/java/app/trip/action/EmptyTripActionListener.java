/*
 * A do-nothing TripActionListener shared through INSTANCE. Each of its six overrides only checks
 * that its arguments are non-null, throwing through Kotlin's parameter check when one is null, and
 * has no other effect. The interface's default onTripActionClicked and onTripShared still route
 * into these empty methods, so every action reaching this listener is ignored.
 */
package app.trip.action;

import app.trip.TripObject;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyTripActionListener implements TripActionListener {
   public static final EmptyTripActionListener INSTANCE;

   private EmptyTripActionListener() {
   }

   @Override
   public void onTripActionSelected(TripObject tripObject) {
      Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
   }

   @Override
   public void onTripActionSelected(TripObject tripObject, TripButtonType tripButtonType) {
      Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
      Intrinsics.checkParameterIsNotNull(tripButtonType, "tripButtonType");
   }

   @Override
   public void onTripDismissed(TripObject tripObject) {
      Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
   }

   @Override
   public void onTripDismissed(TripObject tripObject, TripButtonType tripButtonType) {
      Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
      Intrinsics.checkParameterIsNotNull(tripButtonType, "tripButtonType");
   }

   @Override
   public void onTripSelected(TripObject tripObject) {
      Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
   }

   @Override
   public void onTripSelected(TripObject tripObject, TripButtonType tripButtonType) {
      Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
      Intrinsics.checkParameterIsNotNull(tripButtonType, "tripButtonType");
   }

   static {
      // The private constructor and this static block leave INSTANCE as the only instance.
      EmptyTripActionListener instance = new EmptyTripActionListener();
      INSTANCE = instance;
   }
}
