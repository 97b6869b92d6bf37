/*
 * Compares two booking states with equals. Two nulls count as equal, and a null paired with a
 * non-null state does not.
 */
package app.flight.presenter;

import app.booking.state.BookingState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class NullSafeEquality extends Lambda implements Function2 {
    public static final NullSafeEquality INSTANCE = new NullSafeEquality();

    NullSafeEquality() {
        super(2);
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Casts both arguments, so any value that is not a BookingState throws ClassCastException.
        return invoke((BookingState) first, (BookingState) second);
    }

    public final boolean invoke(BookingState first, BookingState second) {
        // If first is null, the result is true only when second is null too. Otherwise
        // first.equals(second) decides.
        return first != null ? first.equals(second) : second == null;
    }
}
