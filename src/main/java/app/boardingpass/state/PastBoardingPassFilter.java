/*
 * Builds the chain PastBoardingPassObserver.subscribe hands to the store: PastBoardingPassSelector
 * goes to the subscription's a, and PastBoardingPassEquality to the result's b.
 */
package app.boardingpass.state;

import app.booking.state.BookingState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PastBoardingPassFilter extends Lambda<k.d.q<BookingState>>
        implements Function1<k.d.q<AppEvent>, k.d.q<BookingState>> {
    public static final PastBoardingPassFilter INSTANCE = new PastBoardingPassFilter();

    @Override
    public final k.d.q<BookingState> invoke(k.d.q<AppEvent> subscription) {
        return subscription.a(PastBoardingPassSelector.INSTANCE).b(PastBoardingPassEquality.INSTANCE);
    }

    PastBoardingPassFilter() {
        super(1);
    }
}
