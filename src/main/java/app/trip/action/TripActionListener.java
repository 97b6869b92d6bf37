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

    /**
     * An overflow-menu action other than refresh and delete: share, flight status, or the details
     * and check-in entries, which do what the card's buttons tagged Dismiss and Modify do.
     */
    default void onTripActionClicked(int position, TripAction action, TripObject tripObject) {
        if (action.getType() == app.res.DrawableIds.img_trip_share) {
            onTripShared(tripObject);
        } else if (action.getType() == app.res.DrawableIds.img_trip_flight_status) {
            onTripDismissed(tripObject, new TripButtonType.FlightDetails((kotlin.Triple) action.getData()));
        } else if (action.getType() == app.res.DrawableIds.img_trip_show_details) {
            onTripDismissed(tripObject, TripButtonType.Dismiss.INSTANCE);
        } else if (action.getType() == app.res.DrawableIds.img_trip_checkin) {
            onTripDismissed(tripObject, TripButtonType.Modify.INSTANCE);
        }
    }

    default void onTripShared(TripObject tripObject) {
        onTripActionSelected(tripObject);
    }

    /** The refreshed list reaches the screens through the trip list state; nothing more to do here. */
    default void onTripRefreshed(TripObject tripObject) {
    }
}
