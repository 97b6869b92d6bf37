package app.trips;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import timber.log.Timber;

final class TripLoadCallback extends Lambda implements Function1 {
    final Function2 callback;
    final boolean syncEnabled;

    @Override
    public Object invoke(Object value) {
        onTripLoaded((String) value);
        return Unit.INSTANCE;
    }

    /**
     * Empty input fails at once on the calling thread. Otherwise TripParseTask is handed to
     * kotlin.concurrent.ThreadsKt with the same arguments PushManager uses, and it reports from there.
     */
    public final void onTripLoaded(String result) {
        boolean isEmpty = result == null || result.length() == 0;

        if (isEmpty) {
            Timber.e("No trips found in DB");
            this.callback.invoke(false, null);
        } else {
            kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new TripParseTask(this, result));
        }
    }

    TripLoadCallback(Function2 callback, boolean syncEnabled) {
        super(1);
        this.callback = callback;
        this.syncEnabled = syncEnabled;
    }
}
