package app.state.reducer;

import app.boardingpass.BoardingPassItem;
import app.booking.actions.FetchBoardingPassesAction;
import app.booking.actions.LoadStoredFlightsAction;
import app.booking.actions.LoadingFinishedAction;
import app.booking.state.BookingState;
import app.bridge.events.model.MarketingOptInEvent;
import app.bridge.events.model.MarketingOptOutEvent;
import mobile.app.shared.feature.store.actions.LoadBoardingPassesAction;
import mobile.app.shared.feature.store.actions.UpdateBoardingPassesAction;
import redux.api.Action;

public final class BookingStateReducer {
    /**
     * Reducer for the boarding passes. The stored passes and those the web view hands over are
     * split into current and past flights; loading from the stored ids clears the loaded flag until
     * loading finishes; the marketing opt-in/out sets the push flag. Other actions return the
     * incoming state.
     */
    public static BookingState reduceBookingState(Action action, BookingState state) {
        BookingState intermediate = state != null ? state : new BookingState(null, null, false, false, new app.checkin.CheckinObject(), false);

        if (action instanceof FetchBoardingPassesAction || action instanceof UpdateBoardingPassesAction) {
            // The stored passes, or those a check-in page hands over: flights still to depart are current, the others past.
            java.util.ArrayList flights = action instanceof FetchBoardingPassesAction ? ((FetchBoardingPassesAction) action).getFlights()
                    : ((UpdateBoardingPassesAction) action).getFlights();
            java.util.ArrayList current = new java.util.ArrayList();
            java.util.ArrayList past = new java.util.ArrayList();
            for (Object flight : flights) {
                Long departure = ((BoardingPassItem) flight).getDepartureTimeMillis();
                (departure == null || departure >= System.currentTimeMillis() ? current : past).add(flight);
            }
            intermediate = BookingState.copy$default(intermediate, current, past, current.isEmpty(), false, null, false, 56, null);
        } else if (action instanceof LoadingFinishedAction && intermediate.getCurrentFlights() == null) {
            // Nothing was stored (no flights fetched): the upcoming tab shows its empty state.
            intermediate = BookingState.copy$default(intermediate, null, null, true, true, null, false, 51, null);
        } else if (action instanceof LoadBoardingPassesAction || action instanceof LoadingFinishedAction) {
            intermediate = BookingState.copy$default(intermediate, null, null, false, true, null, false, 55, null);
        } else if (action instanceof LoadStoredFlightsAction) {
            intermediate = BookingState.copy$default(intermediate, null, null, false, false, null, false, 55, null);
        } else if (action instanceof MarketingOptInEvent || action instanceof MarketingOptOutEvent) {
            // The settings' promotional-notification switch is the push flag PushManager follows.
            intermediate = BookingState.copy$default(intermediate, null, null, false, false, null, action instanceof MarketingOptInEvent, 31, null);
        }
        return intermediate;
    }
}
