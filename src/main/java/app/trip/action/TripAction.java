package app.trip.action;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TripAction {
   private Object data;
   private final int type;
   private final String name;

   /**
    * type and data are stored as given, and data may be null.
    */
   public TripAction(String name, int type, Object data) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      this.name = name;
      this.type = type;
      this.data = data;
   }

   // Kotlin default-argument constructor: bit 4 of the mask means the data argument was omitted
   public TripAction(String name, int type, Object data, int mask, DefaultConstructorMarker marker) {
      // With mask 4 or 5, data becomes null. With mask 0 or 2, the given data is kept.
      this(name, type, (mask & 4) != 0 ? null : data);
   }

   public final Object getData() {
      return this.data;
   }

   public final int getType() {
      return this.type;
   }

   public final String getName() {
      return this.name;
   }

   /** An action without data (refresh, delete, share). */
   public TripAction(String name, int type) {
      this(name, type, null);
   }
}
