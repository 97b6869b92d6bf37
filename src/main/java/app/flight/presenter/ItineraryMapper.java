package app.flight.presenter;

import app.booking.state.BookingState;
import app.state.AppEvent;

import g.g.a.Function1;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

/**
 * Extracts the BookingState carried by each event. ItineraryObservableMapper then filters out
 * repeated states.
 */
final class ItineraryMapper extends Lambda<BookingState> implements Function1<AppEvent, BookingState> {
    public static final ItineraryMapper INSTANCE = new ItineraryMapper();

    ItineraryMapper() {
        super(1);
    }

    @Override
    public final BookingState invoke(AppEvent it) {
        Intrinsics.b(it, "it");
        return it.getBookingState();
    }
}
