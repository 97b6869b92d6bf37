/*
 * Serves as the callback TripRefresher passes to TripRepository.loadTrips, taking a success flag
 * and a response string. On success it parses the string into trips and posts them inside a
 * SortAscendingAction on the EventBus; on failure nothing is published.
 */
package com.dalrotia.mdesmdp.navigation;

import app.bus.EventBus;
import app.core.mobile.account.store.action.SortAscendingAction;
import app.trips.TripRepository;

import java.util.ArrayList;

/** Publishes the refreshed trips once loading has succeeded. */
final class RefreshResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final RefreshResultHandler INSTANCE = new RefreshResultHandler();

    RefreshResultHandler() {
        super(2);
    }

    @Override // Function2
    public Object invoke(Object o, Object o1) {
        // Unboxing a null success flag throws NullPointerException.
        onRefreshResult(((Boolean) o).booleanValue(), (String) o1);
        return kotlin.Unit.INSTANCE;
    }

    public final void onRefreshResult(boolean success, String str) {
        if (success) {
            TripRepository tripRepository = TripRepository.INSTANCE;
            // A successful load must carry a non-null string, or this throws before anything is
            // posted.
            if (str == null) {
                throw new NullPointerException();
            }
            ArrayList trips = TripRepository.parseTrips$default(tripRepository, str, false, 2, null);
            EventBus.getDefault().post(new SortAscendingAction(trips));
        }
    }
}
