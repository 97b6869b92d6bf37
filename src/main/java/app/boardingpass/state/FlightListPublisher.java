/*
 * Receives the flight list that FlightIdsSupplier produced and posts it to the store as flight ids
 * and a boarding pass fetch, then marks loading finished.
 */
package app.boardingpass.state;

import app.booking.actions.FetchBoardingPassesAction;
import app.booking.actions.LoadingFinishedAction;
import app.booking.actions.SetFlightIdsAction;
import app.boardingpass.BoardingPassItem;
import app.bus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class FlightListPublisher extends Lambda implements Function1 {
    public static final FlightListPublisher INSTANCE = new FlightListPublisher();

    @Override
    public Object invoke(Object value) {
        publishFlightList((ArrayList) value);
        return Unit.INSTANCE;
    }

    public final void publishFlightList(ArrayList<BoardingPassItem> arrayList) {
        // A null list posts nothing, not even LoadingFinishedAction; an empty list still posts all
        // three actions.
        if (arrayList != null) {
            EventBus.getStore().b(new SetFlightIdsAction(arrayList));
            EventBus.getStore().b(new FetchBoardingPassesAction(arrayList));
            EventBus.getStore().b(new LoadingFinishedAction());
        }
    }

    FlightListPublisher() {
        super(1);
    }
}
