/*
 * Zero-argument callback that SearchManagement.load passes to loadSearchData. Finishing the
 * search-management data therefore counts as one source in trackLoadProgress.
 * SearchManagementLoader invokes it on both of its paths: directly, or through SearchDataSaver.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

    final class LoadCompletionCallback extends Lambda implements Function0 {
        final Function0 callback;
        final boolean showCabinClass;

        @Override
        public Object invoke() {
            checkLoaded();
            return Unit.INSTANCE;
        }

        public final void checkLoaded() {
            SearchManagement.access$trackLoadProgress(SearchManagement.instance, this.showCabinClass, this.callback);
        }

        LoadCompletionCallback(boolean showCabinClass, Function0 callback) {
            super(0);
            this.showCabinClass = showCabinClass;
            this.callback = callback;
        }
    }
