/*
 * Turns received trip text into a JSON object and reports callback(success, json). Empty text, or
 * text that is not a JSON object, yields false with null. Valid text is re-serialized and is
 * either reported as true at once or, with syncEnabled, saved first and reported by
 * TripSyncResultCallback.
 */
package app.trips;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

final class TripParseCallback extends Lambda implements Function1 {
    final Function2 callback;
    final boolean syncEnabled;

    @Override
    public Object invoke(Object value) {
        onTripText((String) value);
        return Unit.INSTANCE;
    }

    public final void onTripText(String result) {
        boolean isEmpty = result == null || result.length() == 0;
        Boolean success;
        if (isEmpty) {
            Timber.e("No trips found in DB");
            success = false;
            callback.invoke(success, null);
        } else {
            try {
                // A JSON array such as [1] is also rejected here, since JSONObject needs an
                // object.
                final JSONObject tripJsonObject = new JSONObject(result);

                if (syncEnabled) {
                    TripRepository.INSTANCE.saveTrip(tripJsonObject.toString(),
                            new TripSyncResultCallback(this, tripJsonObject));
                } else {
                    // toString re-serializes, so text like { "a" : 1 } arrives as {"a":1}.
                    callback.invoke(true, tripJsonObject.toString());
                }
            } catch (JSONException ex) {
                Timber.e(ex);
                success = false;
                callback.invoke(success, null);
            }
        }

    }

    TripParseCallback(Function2 callback, boolean syncEnabled) {
        super(1);
        this.callback = callback;
        this.syncEnabled = syncEnabled;
    }
}
