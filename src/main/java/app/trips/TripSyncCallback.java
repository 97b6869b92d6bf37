/*
 * Reports the outcome of TripRepository.saveTrip for TripParseTask to the callback of the
 * TripLoadCallback behind it. A null result reports nothing. -1 reports false, and every other
 * value, 0 included, reports true; the trip JSON is passed in both cases.
 */
package app.trips;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class TripSyncCallback extends Lambda implements Function1 {
    final TripParseTask owner;
    final JSONObject tripObject;

    @Override
    public Object invoke(Object value) {
        onSyncResult((Long) value);
        return Unit.INSTANCE;
    }

    public final void onSyncResult(Long result) {
        if (result != null) {
            if (result != -1L) {
                owner.owner.callback.invoke(true, tripObject.toString());
            } else {
                owner.owner.callback.invoke(false, tripObject.toString());
            }
        }

    }

    TripSyncCallback(TripParseTask owner, JSONObject tripObject) {
        super(1);
        this.owner = owner;
        this.tripObject = tripObject;
    }
}
