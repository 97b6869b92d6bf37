/*
 * Two-argument function that PastBoardingPassFilter passes to the subscription's b to compare two
 * booking states.
 */
package app.boardingpass.state;

import app.booking.state.BookingState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class PastBoardingPassEquality extends Lambda implements Function2 {
    public static final PastBoardingPassEquality INSTANCE = new PastBoardingPassEquality();

    @Override
    public Object invoke(Object first, Object second) {
        return boardingPassEquals((BookingState) first, (BookingState) second);
    }

    public final boolean boardingPassEquals(BookingState bookingState, BookingState bookingState2) {
        // Two nulls count as equal and a null against a non-null does not; otherwise the decision
        // is BookingState.equals on the first argument.
        return bookingState != null ? bookingState.equals(bookingState2) : bookingState2 == null;
    }

    PastBoardingPassEquality() {
        super(2);
    }
}
