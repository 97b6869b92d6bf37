/*
 * Handles the "airportRoutesMap" value from SearchManagement.load. A non-null value's string form
 * replaces the search key and counts as one loaded source toward the callback threshold. A null
 * value leaves the key unchanged and is not counted, so the callback keeps waiting for a non-null
 * delivery.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    final class AirportRoutesHandler extends Lambda implements Function1 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke(Object obj) {
            handleAirportRoutes(obj);
            return Unit.INSTANCE;
        }

        public final void handleAirportRoutes(Object it) {
            if (it != null) {
                SearchManagement.instance.setSearchKey(it.toString());
                SearchManagement.access$trackLoadProgress(SearchManagement.instance, this.showCabinClass, this.callback);
            }
        }

        AirportRoutesHandler(boolean showCabinClass, Function0 callback) {
            super(1);
            this.showCabinClass = showCabinClass;
            this.callback = callback;
        }
    }
