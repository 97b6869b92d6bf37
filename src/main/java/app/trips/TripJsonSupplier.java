/*
 * Background job for TripLoader that builds the full trip text with TripRepository.toTripText.
 * TripLoader puts its received metaInfo into the tripId field, and the loader's tripJson and true
 * are passed alongside it.
 */
package app.trips;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TripJsonSupplier extends Lambda<String> implements Function0<String> {
    final String tripId;
    final TripLoader owner;

    @Override
    public final String invoke() {
        return TripRepository.toTripText(TripRepository.INSTANCE, tripId, owner.tripJson, true);
    }

    TripJsonSupplier(TripLoader owner, String tripId) {
        super(0);
        this.owner = owner;
        this.tripId = tripId;
    }
}
