/*
 * Picasso callback for a trip's destination image that only logs: success logs the arrival airport
 * IATA code, and failure logs a fixed message without the exception.
 */
package app.recentsearch;

import app.trip.TripObject;

import com.squareup.picasso.Callback;

import timber.log.Timber;

public final class ImageLoadCallback implements Callback {
    final TripObject destination;

    @Override
    public void onSuccess() {
        Timber.d("Image loaded " + this.destination.getArrAirportIATA());
    }

    @Override
    public void onError(Exception exc) {
        Timber.e("Image not received");
    }

    ImageLoadCallback(TripObject tripObject) {
        this.destination = tripObject;
    }
}
