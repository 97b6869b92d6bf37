package app.recentsearch;

import app.trip.TripObject;

import com.squareup.picasso.Callback;

import m.a.b_2;

public final class ImageLoadCallback implements Callback {
    final TripObject destination;

    @Override
    public void onSuccess() {
        // Logs the arrival airport code of the trip whose image loaded.
        b_2.d("Image loaded " + this.destination.getArrAirportIATA());
    }

    @Override
    public void onError(Exception exc) {
        // The exception itself is not logged.
        b_2.b("Image not received");
    }

    ImageLoadCallback(TripObject tripObject) {
        this.destination = tripObject;
    }
}
