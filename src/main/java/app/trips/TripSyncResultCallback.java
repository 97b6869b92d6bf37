/*
 * Handles the saveTrip result for TripParseCallback and reports to that owner's callback. Nothing
 * is reported for a null result. -1 means false, while any other number such as 0 or 42 means
 * true, and the re-serialized trip JSON goes out in both cases.
 */
package app.trips;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class TripSyncResultCallback extends Lambda implements Function1 {
    final TripParseCallback owner;
    final JSONObject tripObject;

    @Override
    public Object invoke(Object value) {
        onSyncResult((Long) value);
        return Unit.INSTANCE;
    }

    public final void onSyncResult(Long result) {
        if (result != null) {
            if (result != -1L) {
                owner.callback.invoke(true, tripObject.toString());
            } else {
                owner.callback.invoke(false, tripObject.toString());
            }
        }

    }

    TripSyncResultCallback(TripParseCallback owner, JSONObject tripObject) {
        super(1);
        this.owner = owner;
        this.tripObject = tripObject;
    }
}
