package app.trips;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import m.a.b_2;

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
     * g.c.b_2 with the same arguments PushManager uses, and it reports from there.
     */
    public final void onTripLoaded(String result) {
        boolean isEmpty = result == null || result.length() == 0;

        if (isEmpty) {
            b_2.b("No trips found in DB");
            this.callback.invoke(false, null);
        } else {
            g.c.b_2.a(false, false, null, null, 0, new TripParseTask(this, result), 31, null);
        }
    }

    TripLoadCallback(Function2 callback, boolean syncEnabled) {
        super(1);
        this.callback = callback;
        this.syncEnabled = syncEnabled;
    }
}
