/*
 * Builds the chain that BoardingPassObserver.subscribe hands to the store: it passes
 * BoardingPassSelector to the subscription's a and BoardingPassEquality to the result's b, so the
 * chain works on booking states.
 */
package app.boardingpass.state;

import app.booking.state.BookingState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BoardingPassFilter extends Lambda<k.d.q<BookingState>>
        implements Function1<k.d.q<AppEvent>, k.d.q<BookingState>> {
    public static final BoardingPassFilter INSTANCE = new BoardingPassFilter();

    @Override
    public final k.d.q<BookingState> invoke(k.d.q<AppEvent> subscription) {
        return subscription.a(BoardingPassSelector.INSTANCE).b(BoardingPassEquality.INSTANCE);
    }

    BoardingPassFilter() {
        super(1);
    }
}
