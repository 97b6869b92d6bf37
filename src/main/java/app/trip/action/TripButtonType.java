/*
 * Tells a listener which trip-card button an action came from. There are five stateless kinds,
 * each reached through a single INSTANCE, plus FlightDetails, which carries a Triple<String,
 * String, Long> and is created per use. Listeners receive these through onTripSelected,
 * onTripActionSelected and onTripDismissed. TripActionListener.onTripActionClicked builds
 * FlightDetails from the flight-status action's data and maps the details and check-in entries to
 * Dismiss and Modify.
 */
package app.trip.action;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Triple;

public abstract class TripButtonType {
   private TripButtonType() {
   }

   // Constructor used by the subclasses; the marker is always null
   public TripButtonType(DefaultConstructorMarker marker) {
      this();
   }

   public static final class Dismiss extends TripButtonType {
      public static final TripButtonType.Dismiss INSTANCE;

      static {
         TripButtonType.Dismiss instance = new TripButtonType.Dismiss();
         INSTANCE = instance;
      }

      /**
       * The private constructor leaves INSTANCE as the only Dismiss, so a check against it can
       * compare by identity; Modify, Cancel, Rebook and Confirm follow the same pattern.
       */
      private Dismiss() {
         super(null);
      }
   }

   public static final class Modify extends TripButtonType {
      public static final TripButtonType.Modify INSTANCE;

      static {
         TripButtonType.Modify instance = new TripButtonType.Modify();
         INSTANCE = instance;
      }

      private Modify() {
         super(null);
      }
   }

   public static final class Cancel extends TripButtonType {
      public static final TripButtonType.Cancel INSTANCE;

      static {
         TripButtonType.Cancel instance = new TripButtonType.Cancel();
         INSTANCE = instance;
      }

      private Cancel() {
         super(null);
      }
   }

   public static final class Rebook extends TripButtonType {
      public static final TripButtonType.Rebook INSTANCE;

      static {
         TripButtonType.Rebook instance = new TripButtonType.Rebook();
         INSTANCE = instance;
      }

      private Rebook() {
         super(null);
      }
   }

   public static final class Confirm extends TripButtonType {
      public static final TripButtonType.Confirm INSTANCE;

      static {
         TripButtonType.Confirm instance = new TripButtonType.Confirm();
         INSTANCE = instance;
      }

      private Confirm() {
         super(null);
      }
   }

   public static final class FlightDetails extends TripButtonType {
      private final Triple<String, String, Long> flightData;

      /**
       * A null triple throws here. With no equals override, two FlightDetails holding equal
       * triples are still different objects.
       */
      public FlightDetails(Triple<String, String, Long> flightData) {
         super(null);
         Intrinsics.checkParameterIsNotNull(flightData, "flightData");
         this.flightData = flightData;
      }

      public final Triple<String, String, Long> getFlightData() {
         return this.flightData;
      }
   }
}
