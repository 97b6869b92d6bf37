package app.trips.contracts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The callback receives one String. This matches the shape of HandleTripListRef.
 */
public interface TripCallbackRegistry {
    void registerCallback(Function1<? super String, Unit> callback);

    /** Hands the stored trip list text to the callback. */
    default void getTrips(Function1<? super String, Unit> callback) {
        registerCallback(callback);
    }
}
