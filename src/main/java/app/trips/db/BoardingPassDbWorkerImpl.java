package app.trips.db;

import app.analytics.AnalyticsTracker;
import app.trip.TripObject;
import app.trips.contracts.BoardingPassHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Reads the stored boarding passes (DB_SSCI_BOARDINGPASS) and hands their text, with the trip
 * they were asked for, to the callback on the main thread (null text when none are stored).
 */
public final class BoardingPassDbWorkerImpl implements BoardingPassHandler {
    @Override
    public void handleBoardingPasses(final Function2<? super String, ? super TripObject, Unit> callback, final TripObject tripObject) {
        AnalyticsTracker.INSTANCE.read("DB_SSCI_BOARDINGPASS", new Function1<String, Unit>() {
            @Override
            public Unit invoke(String boardingPasses) {
                callback.invoke(boardingPasses, tripObject);
                return Unit.INSTANCE;
            }
        });
    }
}
