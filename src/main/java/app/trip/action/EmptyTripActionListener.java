package app.trip.action;

import app.trip.TripObject;
import g.g.b.k_2;

/**
 * A listener that ignores every event. Use INSTANCE wherever a listener is required but nothing
 * should react.
 */
public final class EmptyTripActionListener implements TripActionListener {
   public static final EmptyTripActionListener INSTANCE;

   /**
    * The constructor is private, so the INSTANCE built in the static block is the only instance.
    */
   private EmptyTripActionListener() {
   }

   @Override
   public void onTripActionSelected(TripObject tripObject) {
      k_2.b(tripObject, "tripObject");
   }

   @Override
   public void onTripActionSelected(TripObject tripObject, TripButtonType tripButtonType) {
      k_2.b(tripObject, "tripObject");
      k_2.b(tripButtonType, "tripButtonType");
   }

   @Override
   public void onTripDismissed(TripObject tripObject) {
      k_2.b(tripObject, "tripObject");
   }

   @Override
   public void onTripDismissed(TripObject tripObject, TripButtonType tripButtonType) {
      k_2.b(tripObject, "tripObject");
      k_2.b(tripButtonType, "tripButtonType");
   }

   @Override
   public void onTripSelected(TripObject tripObject) {
      k_2.b(tripObject, "tripObject");
   }

   @Override
   public void onTripSelected(TripObject tripObject, TripButtonType tripButtonType) {
      k_2.b(tripObject, "tripObject");
      k_2.b(tripButtonType, "tripButtonType");
   }

   static {
      EmptyTripActionListener instance = new EmptyTripActionListener();
      INSTANCE = instance;
   }
}
