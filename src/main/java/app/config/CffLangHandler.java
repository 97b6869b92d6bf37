/*
 * Handles the "cffLangDependent" value, which SearchManagement.load subscribes to only when
 * showCabinClass is off. A non-null value is parsed as cabins and replaces selectedAirports
 * outright, overriding any default that CabinClassesHandler copied in. It then counts toward the
 * seven reports that this state needs. A null value is ignored.
 */
package app.config;

import app.boardingpass.parser.FlightJsonParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    final class CffLangHandler extends Lambda implements Function1 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke(Object obj) {
            handleCffLangDependent(obj);
            return Unit.INSTANCE;
        }

        public final void handleCffLangDependent(Object it) {
            if (it != null) {
                SearchManagement.instance.setSelectedAirports(FlightJsonParser.INSTANCE.parseCabins(it.toString()));
                SearchManagement.access$trackLoadProgress(SearchManagement.instance, this.showCabinClass, this.callback);
            }
        }

        CffLangHandler(boolean showCabinClass, Function0 callback) {
            super(1);
            this.showCabinClass = showCabinClass;
            this.callback = callback;
        }
    }
