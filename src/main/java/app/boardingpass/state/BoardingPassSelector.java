/*
 * Function that BoardingPassFilter hands to the subscription's a; for each app event it returns
 * that event's booking state, which BoardingPassEquality then compares.
 */
package app.boardingpass.state;

import app.booking.state.BookingState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BoardingPassSelector extends Lambda<BookingState> implements Function1<AppEvent, BookingState> {
    public static final BoardingPassSelector INSTANCE = new BoardingPassSelector();

    @Override
    public final BookingState invoke(AppEvent appEvent) {
        return appEvent.getBookingState();
    }

    BoardingPassSelector() {
        super(1);
    }
}
