/*
 * A three-argument Kotlin lambda taking a key type, a reference and a last name. It adds the trip
 * through the TripListPresenter's trip manager when the network is up, and shows a no-internet
 * toast otherwise.
 */
package app.dorrovik.list;

import android.content.Context;

import app.addtrip.dialog.AddTripDialog;
import app.booking.BookingConstants;
import app.config.remote.ResourceStore;
import app.util.AndroidUtils;

import es.dmoral.toasty.Toasty;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SearchTripsHandler extends Lambda implements Function3 {
    final AddTripDialog dialog;
    final TripListPresenter dorroVikFragment;

    @Override
    public Object invoke(Object key, Object recLoc, Object lastName) {
        this.searchTrips((String)key, (String)recLoc, (String)lastName);
        return Unit.INSTANCE;
    }

    /**
     * Does nothing when the TripListPresenter's weakly held context has been collected.
     */
    public final void searchTrips(String key, String recLoc, String lastName) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(recLoc, "recLoc");
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        Context current = (Context) TripListPresenter.getContextRef(dorroVikFragment).get();
        if (current != null) {
            Context it = current;
            if (AndroidUtils.isNetworkAvailable(it)) {
                // this key type expects a dash after the first three characters
                if (Intrinsics.areEqual((Object)key, (Object) BookingConstants.getTicketNumberKey())) {
                    // For example, "1234567890" becomes "123-4567890". The reference must have at
                    // least three characters, or substring throws StringIndexOutOfBoundsException.
                    String head = recLoc.substring(0, 3);
                    Intrinsics.checkExpressionValueIsNotNull((Object)head, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    String tail = recLoc.substring(3);
                    Intrinsics.checkExpressionValueIsNotNull((Object)tail, "(this as java.lang.String).substring(startIndex)");
                    recLoc = head + "-" + tail;
                }

                // Passes the possibly reformatted reference, the last name and the key type to the
                // trip manager.
                TripListPresenter.getTripFragmentInterface(this.dorroVikFragment).getTripManager().addTrip(recLoc, lastName, key);
            } else {
                // Toasty's info toast, with duration 1 (Toast.LENGTH_LONG) and no icon.
                Toasty.info(it, ResourceStore.Companion.getString("tx_merciapps_no_internet"), 1, false).show();
            }

        }
    }

    SearchTripsHandler(AddTripDialog dialog, TripListPresenter dorroVikFragment) {
        // Declares arity 3 to the Kotlin Lambda base, to match invoke.
        super(3);
        this.dialog = dialog;
        this.dorroVikFragment = dorroVikFragment;
    }
}
