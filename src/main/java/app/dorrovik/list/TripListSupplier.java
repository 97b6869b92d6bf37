/*
 * A zero-argument Kotlin lambda that returns the trips from TripRepository for the filter captured
 * at construction.
 */
package app.dorrovik.list;

import java.util.ArrayList;

import app.trip.TripObject;
import app.trips.TripRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TripListSupplier extends Lambda<ArrayList<TripObject>> implements Function0<ArrayList<TripObject>> {
    final String tripFilter;

    @Override
    public final ArrayList<TripObject> invoke() {
        // The filter is fixed when the lambda is created, so each invoke reads the repository
        // again with that same filter.
        return TripRepository.getTrips(TripRepository.INSTANCE, tripFilter, false, 2, null);
    }

    TripListSupplier(String tripFilter) {
        super(0);
        this.tripFilter = tripFilter;
    }
}
