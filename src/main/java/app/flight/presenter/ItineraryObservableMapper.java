/*
 * Builds the booking-state stream that BookingPresenter subscribes with. It first applies
 * ItineraryMapper to the app-event stream and then NullSafeEquality as the comparison.
 */
package app.flight.presenter;

import app.booking.state.BookingState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import k.d.q;

final class ItineraryObservableMapper extends Lambda<q<BookingState>> implements Function1<q<AppEvent>, q<BookingState>> {
    public static final ItineraryObservableMapper INSTANCE = new ItineraryObservableMapper();

    ItineraryObservableMapper() {
        super(1);
    }

    @Override
    public final q<BookingState> invoke(q<AppEvent> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Mapping must come first, because NullSafeEquality casts its arguments to BookingState.
        return it.a(ItineraryMapper.INSTANCE).b(NullSafeEquality.INSTANCE);
    }
}
