package app.boardingpass.state;

import app.booking.state.BookingState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function that PastBoardingPassFilter hands to the subscription's a; for each app event it
 * returns the booking state for PastBoardingPassEquality to compare.
 */
final class PastBoardingPassSelector extends Lambda<BookingState> implements Function1<AppEvent, BookingState> {
    public static final PastBoardingPassSelector INSTANCE = new PastBoardingPassSelector();

    @Override
    public final BookingState invoke(AppEvent appEvent) {
        return appEvent.getBookingState();
    }

    PastBoardingPassSelector() {
        super(1);
    }
}
