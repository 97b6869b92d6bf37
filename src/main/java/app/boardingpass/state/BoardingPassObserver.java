/*
 * Connects the upcoming boarding pass screen to the store's booking state. loadFlights picks the
 * flight list source: ids passed in, current and past flights already loaded, or the stored
 * fallback, and posts the matching actions. Once subscribe has passed it to the store's a with
 * BoardingPassFilter, a updates a weakly held UpcomingBoardingPassFragment and hands current
 * flights to the callback.
 */
package app.boardingpass.state;

import app.analytics.AnalyticsTracker;
import app.boardingpass.upcoming.UpcomingBoardingPassFragment;
import app.booking.actions.BoardingPassRefreshAction;
import app.booking.actions.FetchBoardingPassesAction;
import app.booking.actions.LoadStoredFlightsAction;
import app.booking.actions.SetFlightIdsAction;
import app.boardingpass.BoardingPassItem;
import app.booking.state.BookingState;
import app.bus.EventBus;
import app.state.AppEvent;

import java.lang.ref.WeakReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BoardingPassObserver implements k.d.i_2<BookingState> {
    private final WeakReference<?> fragmentRef;
    private Function1 callback;

    @Override
    public void a(BookingState bookingState) {
        // The page host holds one too, only to load the flights; the upcoming tab shows them.
        Object ref = this.fragmentRef.get();
        // A referent of any other type, or a cleared reference, makes this call do nothing.
        UpcomingBoardingPassFragment upcomingBoardingPassFragment = ref instanceof UpcomingBoardingPassFragment ? (UpcomingBoardingPassFragment) ref : null;
        if (upcomingBoardingPassFragment != null) {
            if (upcomingBoardingPassFragment.isAdded() && bookingState != null) {
                // isEmpty alone picks the empty screen; otherwise the list is shown even when
                // getCurrentFlights is null, and then the callback is skipped.
                if (bookingState.isEmpty()) {
                    upcomingBoardingPassFragment.showEmptyState();
                } else {
                    upcomingBoardingPassFragment.showRecyclerView();
                    if (callback != null && bookingState.getCurrentFlights() != null) {
                        callback.invoke(bookingState.getCurrentFlights());
                    }
                }
            }
        }
    }

    public BoardingPassObserver(WeakReference<?> weakReference) {
        this.fragmentRef = weakReference;
    }

    public final void loadFlights(ArrayList<BoardingPassItem> arrayList, boolean z) {
        // Ids passed in are used only when the list is non-empty and z is true; that path posts
        // the ids and a refresh with false, then returns before the refresh with true at the end.
        if (!arrayList.isEmpty() && z) {
            EventBus.getStore().b(new SetFlightIdsAction(arrayList));
            EventBus.getStore().b(new BoardingPassRefreshAction(false));
            return;
        }
        BookingState bookingState = ((AppEvent) EventBus.getStore().b()).getBookingState();
        if (bookingState != null) {
            if (bookingState.isLoaded()) {
                List<BoardingPassItem> currentFlights = bookingState.getCurrentFlights();
                List<BoardingPassItem> pastFlights = bookingState.getPastFlights();
                // Both lists must be present; they are merged unless both are empty
                if (currentFlights != null && pastFlights != null) {
                    // Example: current empty and past holding two flights merges; both empty posts
                    // nothing here but still reaches the final refresh.
                    if (currentFlights.isEmpty()) {
                        if (!pastFlights.isEmpty()) {
                            postMergedFlights(bookingState);
                        }
                    } else {
                        postMergedFlights(bookingState);
                    }
                }
            } else {
                // A state that is not loaded takes the stored fallback, the same as a missing
                // state.
                showFallback();
            }
        } else {
            showFallback();
        }
        // Reached on every path but the early return, even when nothing was posted above.
        EventBus.getStore().b(new BoardingPassRefreshAction(true));
    }

    /**
     * Copies current flights, then past flights, into one new list, so two current and three past
     * give five items in that order; a null list adds nothing. The same list goes to
     * SetFlightIdsAction and then to FetchBoardingPassesAction.
     */
    private final void postMergedFlights(BookingState bookingState) {
        List<BoardingPassItem> currentFlights = bookingState.getCurrentFlights();
        if (currentFlights != null) {
            currentFlights = kotlin.collections.CollectionsKt.toMutableList((Collection) currentFlights);
        }
        List<BoardingPassItem> pastFlights = bookingState.getPastFlights();
        if (pastFlights != null) {
            pastFlights = kotlin.collections.CollectionsKt.toMutableList((Collection) pastFlights);
        }
        ArrayList arrayList = new ArrayList();
        if (currentFlights == null) {
            currentFlights = new ArrayList();
        }
        arrayList.addAll(currentFlights);
        if (pastFlights == null) {
            pastFlights = new ArrayList();
        }
        arrayList.addAll(pastFlights);
        EventBus.getStore().b(new SetFlightIdsAction(arrayList));
        EventBus.getStore().b(new FetchBoardingPassesAction(arrayList));
    }

    // Falls back to the flight ids stored under the boarding pass key
    private final void showFallback() {
        EventBus.getStore().b(new LoadStoredFlightsAction());
        // FlightIdsLoader is the one-argument function handed over with this name; it takes a
        // String key and either loads stored flights or posts LoadingFinishedAction.
        AnalyticsTracker.INSTANCE.load("DB_SSCI_BOARDINGPASS", FlightIdsLoader.INSTANCE);
    }

    public final void subscribe() {
        EventBus.getStore().a(this, BoardingPassFilter.INSTANCE);
    }

    public final void unsubscribe() {
        EventBus.getStore().a(this);
    }

    /**
     * Read in a only for non-empty states with current flights; a null callback is skipped.
     */
    public final void setCallback(Function1<? super List<BoardingPassItem>, Unit> callback) {
        this.callback = callback;
    }

    public final void start() {
        subscribe();
    }

    public final void stop() {
        unsubscribe();
    }
}
