/*
 * Handles the "airportList" value subscribed to in SearchManagement.load. A non-null value's
 * string form is stored as the language field. Its code-to-name entries are then merged into the
 * airport-name map, and the shared load counter advances. A null value is ignored and is not
 * counted.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    final class AirportListHandler extends Lambda implements Function1 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke(Object obj) {
            handleAirportList(obj);
            return Unit.INSTANCE;
        }

        public final void handleAirportList(Object it) {
            if (it != null) {
                SearchManagement.instance.setLanguage(it.toString());
                // If the JSON is malformed, this call throws a RuntimeException, so the report
                // below is never counted.
                SearchManagement.instance.parseAirportNames(SearchManagement.instance.getLanguage());
                SearchManagement.access$trackLoadProgress(SearchManagement.instance, this.showCabinClass, this.callback);
            }
        }

        AirportListHandler(boolean showCabinClass, Function0 callback) {
            super(1);
            this.showCabinClass = showCabinClass;
            this.callback = callback;
        }
    }
