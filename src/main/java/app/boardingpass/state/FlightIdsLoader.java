/*
 * One-argument function that receives a key string, as handed over in BoardingPassObserver's
 * fallback, and either starts a load of stored flights or ends loading at once.
 */
package app.boardingpass.state;

import app.booking.actions.LoadingFinishedAction;
import app.bus.EventBus;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FlightIdsLoader extends Lambda implements Function1 {
    public static final FlightIdsLoader INSTANCE = new FlightIdsLoader();

    @Override
    public Object invoke(Object value) {
        loadFlightIds((String) value);
        return Unit.INSTANCE;
    }

    /**
     * A null or empty key marks loading finished right away.
     * Any other key loads stored flights in the background.
     */
    public final void loadFlightIds(String str) {
        if (str != null) {
            if (str.length() > 0) {
                // FlightIdsSupplier produces the list from the key and FlightListPublisher
                // receives it; the return skips the LoadingFinishedAction below, since the
                // publisher posts its own.
                BackgroundTasksKt.runInBackground(new FlightIdsSupplier(str), FlightListPublisher.INSTANCE);
                return;
            }
            EventBus.getStore().b(new LoadingFinishedAction());
            return;
        }
        EventBus.getStore().b(new LoadingFinishedAction());
    }

    FlightIdsLoader() {
        super(1);
    }
}
