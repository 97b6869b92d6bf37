/*
 * A one-argument Kotlin lambda that receives a loaded list of trips and hands it to the
 * TripListPresenter's trip manager.
 */
package app.dorrovik.list;

import java.util.ArrayList;

import app.trip.TripObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TripListConsumer extends Lambda implements Function1 {
    final TripListPresenter dorroVikFragment;

    @Override
    public Object invoke(Object tripList) {
        // An argument that is not an ArrayList makes this cast throw ClassCastException.
        this.updateTrips((ArrayList)tripList);
        return Unit.INSTANCE;
    }

    public final void updateTrips(ArrayList<TripObject> tripList) {
        // A null list is ignored. Otherwise the same list is stored, set, and the loading ended, in that
        // order.
        if (tripList != null) {
            TripListPresenter.getTripFragmentInterface(dorroVikFragment).getTripManager().storeTrips(tripList);
            TripListPresenter.getTripFragmentInterface(dorroVikFragment).getTripManager().setTrips(tripList);
            TripListPresenter.getTripFragmentInterface(dorroVikFragment).getTripManager().cancelAll();
        }

    }

    TripListConsumer(TripListPresenter dorroVikFragment) {
        // Declares arity 1 to the Kotlin Lambda base, to match invoke.
        super(1);
        this.dorroVikFragment = dorroVikFragment;
    }
}
