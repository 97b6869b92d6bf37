/*
 * Drives the past trips screen from the store's booking state: subscribe passes this observer to
 * the store's a with PastBoardingPassFilter, and each state reaching a switches the fragment
 * between empty state and recycler, handing non-empty past flights to populateCallback. The
 * fragment is held weakly, so updates stop once it is cleared or detached.
 */
package app.boardingpass.state;

import app.boardingpass.upcoming.PastTripsFragment;
import app.boardingpass.BoardingPassItem;
import app.booking.state.BookingState;
import app.bus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PastBoardingPassObserver implements k.d.i_2<BookingState> {
    public Function1<? super List<BoardingPassItem>, Unit> populateCallback;
    private final WeakReference<PastTripsFragment> fragmentRef;

    @Override
    public void a(BookingState bookingState) {
        PastTripsFragment pastBoardingPassFragment = this.fragmentRef.get();
        // Nothing happens when the fragment is cleared, not added, or the state is null.
        if (pastBoardingPassFragment != null && pastBoardingPassFragment.isAdded() && bookingState != null) {
            if (bookingState.getPastFlights() != null) {
                if (!bookingState.getPastFlights().isEmpty()) {
                    updateEmptyState(pastBoardingPassFragment, false);
                    Function1<? super List<BoardingPassItem>, Unit> callback = this.populateCallback;
                    List<BoardingPassItem> pastFlights = bookingState.getPastFlights();
                    // populateCallback must be set before a non-empty past list arrives, since it
                    // is invoked without a null check.
                    callback.invoke(pastFlights);
                } else {
                    updateEmptyState(pastBoardingPassFragment, true);
                }
            } else {
                updateEmptyState(pastBoardingPassFragment, true);
            }
        }
    }

    public PastBoardingPassObserver(WeakReference<PastTripsFragment> weakReference) {
        this.fragmentRef = weakReference;
    }

    /**
     * true shows the empty state, false shows the recycler.
     */
    private final void updateEmptyState(PastTripsFragment pastBoardingPassFragment, boolean z) {
        if (z) {
            pastBoardingPassFragment.showEmptyState();
        } else {
            pastBoardingPassFragment.showRecycler();
        }
    }

    public final void subscribe() {
        EventBus.getStore().a(this, PastBoardingPassFilter.INSTANCE);
    }

    public final void unsubscribe() {
        EventBus.getStore().a(this);
    }

    public final void setPopulateCallback(Function1<? super List<BoardingPassItem>, Unit> oneArgFunction) {
        this.populateCallback = oneArgFunction;
    }
}
