package app.config;

import app.boardingpass.parser.FlightJsonParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    final class PaxTypeHandler extends Lambda implements Function1 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke(Object obj) {
            handlePaxType(obj);
            return Unit.INSTANCE;
        }

        /**
         * Replaces paxInfoTypes with the parsed passenger types. A null value is skipped and does
         * not count toward the load total.
         */
        public final void handlePaxType(Object it) {
            if (it != null) {
                SearchManagement.instance.setPaxInfoTypes(FlightJsonParser.INSTANCE.parsePassengers(it.toString()));
                SearchManagement.access$trackLoadProgress(SearchManagement.instance, this.showCabinClass, this.callback);
            }
        }

        PaxTypeHandler(boolean showCabinClass, Function0 callback) {
            super(1);
            this.showCabinClass = showCabinClass;
            this.callback = callback;
        }
    }
