/*
 * Contract for rendering a list of trips, given a context and handler.
 */
package app.trips.contracts;

import android.content.Context;
import android.os.Handler;

import app.trip.TripObject;

import java.util.List;

public interface TripListRenderer {
    void renderTrips(List<TripObject> list, Context context, Handler handler);
}
