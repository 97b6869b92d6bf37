/*
 * Handles the "cabinClasses" value from SearchManagement.load. A non-null value is parsed into the
 * cabin list kept in airports, and the load counter advances. A null value is ignored and is not
 * counted.
 */
package app.config;

import app.boardingpass.parser.FlightJsonParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    final class CabinClassesHandler extends Lambda implements Function1 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke(Object obj) {
            handleCabinClasses(obj);
            return Unit.INSTANCE;
        }

        public final void handleCabinClasses(Object it) {
            if (it != null) {
                SearchManagement.instance.setAirports(FlightJsonParser.INSTANCE.parseCabins(it.toString()));
                // If no cffLangDependent list has been set yet, the selected cabins default to
                // every parsed cabin. A later CffLangHandler report replaces that list. With
                // showCabinClass on, cffLangDependent is never subscribed, so this default stays
                // in place.
                if (SearchManagement.instance.getSelectedAirports().isEmpty()) {
                    SearchManagement.instance.getSelectedAirports().addAll(SearchManagement.instance.getAirports());
                }
                SearchManagement.access$trackLoadProgress(SearchManagement.instance, this.showCabinClass, this.callback);
            }
        }

        CabinClassesHandler(boolean showCabinClass, Function0 callback) {
            super(1);
            this.showCabinClass = showCabinClass;
            this.callback = callback;
        }
    }
