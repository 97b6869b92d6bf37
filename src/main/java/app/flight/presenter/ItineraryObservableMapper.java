package app.flight.presenter;

import app.booking.state.BookingState;
import app.state.AppEvent;

import g.g.a.Function1;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

import k.d.q;

final class ItineraryObservableMapper extends Lambda<q<BookingState>> implements Function1<q<AppEvent>, q<BookingState>> {
    public static final ItineraryObservableMapper INSTANCE = new ItineraryObservableMapper();

    ItineraryObservableMapper() {
        super(1);
    }

    @Override
    public final q<BookingState> invoke(q<AppEvent> it) {
        Intrinsics.b(it, "it");
        // A BookingState passes only when it differs from the previous one under NullSafeEquality.
        // An unchanged state therefore never reaches the observer twice in a row.
        return it.a(ItineraryMapper.INSTANCE).b(NullSafeEquality.INSTANCE);
    }
}
