package app.flight.presenter;

import app.booking.state.BookingState;
import app.state.AppEvent;

import g.g.a.Function1;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

import k.d.Observable;

final class ItineraryObservableMapper extends Lambda<Observable<BookingState>> implements Function1<Observable<AppEvent>, Observable<BookingState>> {
    public static final ItineraryObservableMapper INSTANCE = new ItineraryObservableMapper();

    ItineraryObservableMapper() {
        super(1);
    }

    @Override
    public final Observable<BookingState> invoke(Observable<AppEvent> it) {
        Intrinsics.b(it, "it");
        // A BookingState passes only when it differs from the previous one under NullSafeEquality.
        // An unchanged state therefore never reaches the observer twice in a row.
        return it.map(ItineraryMapper.INSTANCE).distinctUntilChanged(NullSafeEquality.INSTANCE);
    }
}
