/*
 * Contract for handing a trip's boarding passes to a string-and-trip callback.
 */
package app.trips.contracts;

import app.trip.TripObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface BoardingPassHandler {
    void handleBoardingPasses(Function2<? super String, ? super TripObject, Unit> callback, TripObject tripObject);
}
