/*
 * Reply step for TripLoader's background branch: non-empty text from TripJsonSupplier goes to the
 * loader's callback with true, and null or empty text is reported as false with null, so each call
 * reports exactly once.
 */
package app.trips;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class TripSaveCallback extends Lambda implements Function1 {
    final TripLoader owner;

    @Override
    public Object invoke(Object value) {
        onTripSaved((String) value);
        return Unit.INSTANCE;
    }

    public final void onTripSaved(String it) {
        boolean isEmpty = it == null || it.length() == 0;

        if (!isEmpty) {
            this.owner.callback.invoke(true, it);
        } else {
            this.owner.callback.invoke(false, null);
        }

    }

    TripSaveCallback(TripLoader owner) {
        super(1);
        this.owner = owner;
    }
}
