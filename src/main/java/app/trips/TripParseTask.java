/*
 * Runs on the thread that TripLoadCallback starts and parses that owner's non-empty trip text,
 * reading syncEnabled and callback from the owner. Failure and the non-sync success are reported
 * on this thread; with sync on, the reply comes from TripSyncCallback once TripRepository.saveTrip
 * answers.
 */
package app.trips;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

final class TripParseTask extends Lambda implements Function0 {
    final TripLoadCallback owner;
    final String tripJson;

    @Override
    public Object invoke() {
        parseTrip();
        return Unit.INSTANCE;
    }

    public final void parseTrip() {
        try {
            final JSONObject tripJsonObject = new JSONObject(tripJson);

            if (owner.syncEnabled) {
                TripRepository.INSTANCE.saveTrip(tripJsonObject.toString(),
                        new TripSyncCallback(this, tripJsonObject));
            } else {
                owner.callback.invoke(true, tripJsonObject.toString());
            }
        } catch (JSONException ex) {
            Timber.e(ex);
            // Text that is not a JSON object, such as an array, ends up here.
            owner.callback.invoke(false, null);
        }

    }

    TripParseTask(TripLoadCallback owner, String tripJson) {
        super(0);
        this.owner = owner;
        this.tripJson = tripJson;
    }
}
