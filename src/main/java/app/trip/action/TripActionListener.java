package app.trip.action;

import app.trip.TripObject;

/**
 * Each event comes in two forms: one without the button that triggered it and one with it.
 */
public interface TripActionListener {

    void onTripSelected(TripObject tripObject);
    void onTripSelected(TripObject tripObject, TripButtonType selectedAction);
    void onTripActionSelected(TripObject tripObject);
    void onTripActionSelected(TripObject tripObject, TripButtonType actionType);
    void onTripDismissed(TripObject tripObject);
    void onTripDismissed(TripObject tripObject, TripButtonType actionType);

    /** An overflow-menu action other than refresh and delete: share, or flight status. */
    default void onTripActionClicked(int position, TripAction action, TripObject tripObject) {
        if (action.getType() == app.res.DrawableIds.img_trip_share) {
            onTripShared(tripObject);
        } else if (action.getType() == app.res.DrawableIds.img_trip_flight_status) {
            onTripDismissed(tripObject, new TripButtonType.FlightDetails((kotlin.Triple) action.getData()));
        }
    }

    default void onTripShared(TripObject tripObject) {
        onTripActionSelected(tripObject);
    }

    /** The refreshed list reaches the screens through the trip list state; nothing more to do here. */
    default void onTripRefreshed(TripObject tripObject) {
    }
}
