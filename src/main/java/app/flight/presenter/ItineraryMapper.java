/*
 * Reads the booking state out of each app event, so that a stream of AppEvent values can be mapped
 * to BookingState values for the presenter.
 */
package app.flight.presenter;

import app.booking.state.BookingState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ItineraryMapper extends Lambda<BookingState> implements Function1<AppEvent, BookingState> {
    public static final ItineraryMapper INSTANCE = new ItineraryMapper();

    ItineraryMapper() {
        super(1);
    }

    @Override
    public final BookingState invoke(AppEvent it) {
        // Throws on a null event before its booking state is read.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getBookingState();
    }
}
