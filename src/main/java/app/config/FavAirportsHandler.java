/*
 * Handles the "favAirportsList" value from SearchManagement.load. A non-null value's string form
 * is stored through setCurrency without parsing, then counted as one loaded source. A null value
 * is skipped and does not advance the counter.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    final class FavAirportsHandler extends Lambda implements Function1 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke(Object obj) {
            handleFavAirports(obj);
            return Unit.INSTANCE;
        }

        public final void handleFavAirports(Object it) {
            if (it != null) {
                SearchManagement.instance.setCurrency(it.toString());
                SearchManagement.access$trackLoadProgress(SearchManagement.instance, this.showCabinClass, this.callback);
            }
        }

        FavAirportsHandler(boolean showCabinClass, Function0 callback) {
            super(1);
            this.showCabinClass = showCabinClass;
            this.callback = callback;
        }
    }
