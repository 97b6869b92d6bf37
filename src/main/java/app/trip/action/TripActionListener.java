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
}
