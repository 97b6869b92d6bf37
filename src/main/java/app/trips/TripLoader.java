/*
 * Callback that receives the stored trip text for one trip and answers through callback(success,
 * json). The background path hands the work to TripJsonSupplier and the reply to TripSaveCallback,
 * and both of them read this object's fields.
 */
package app.trips;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;
import timber.log.Timber;

/*
 * Receives the stored trip text. Nothing is reported when it is empty; with an
 * empty trip JSON the result is built directly, otherwise in the background.
 */
final class TripLoader extends Lambda implements Function1 {
    final String tripJson;
    final String tripId;
    final Function2 callback;

    @Override
    public Object invoke(Object value) {
        onTripsLoaded((String) value);
        return Unit.INSTANCE;
    }

    public final void onTripsLoaded(final String metaInfo) {
        boolean isEmpty = metaInfo == null || metaInfo.length() == 0;

        if (isEmpty) {
            Timber.e("No trips found in DB");
        } else if (Intrinsics.areEqual(tripJson, "{}")) {
            String parsedJson = TripRepository.INSTANCE.buildTripJson(tripId, metaInfo);
            // Reported on the calling thread with success true.
            callback.invoke(true, parsedJson);
        } else {
            // metaInfo, not tripId, goes into the supplier's tripId slot.
            Function0<String> getFullJson = new TripJsonSupplier(this, metaInfo);
            Function1<String, Unit> onSave = new TripSaveCallback(this);
            BackgroundTasksKt.runInBackground(getFullJson, onSave);
        }
    }

    TripLoader(String tripJson, String tripId, Function2 callback) {
        super(1);
        this.tripJson = tripJson;
        this.tripId = tripId;
        this.callback = callback;
    }
}
