package app.config;

import g.Unit;
import g.g.a.Function0;
import g.g.a.Function1;
import g.g.b.Lambda;

    final class AirportRoutesHandler extends Lambda implements Function1 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke(Object obj) {
            handleAirportRoutes(obj);
            return Unit.INSTANCE;
        }

        /**
         * Keeps the raw routes-map value as searchKey. Only non-null values count toward the load
         * total.
         */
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
