/*
 * Receives the text that SearchConfigReader returns and keeps it under "searchManagementData", the
 * same key that loadSearchData reads through AnalyticsTracker.load.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.analytics.AnalyticsTracker;

// Stores the read search data and fires the callback.
final class SearchDataSaver extends Lambda implements Function1 {
    final SearchManagementLoader loader;

    @Override
    public Object invoke(Object obj) {
        saveSearchData((String) obj);
        return Unit.INSTANCE;
    }

    public final void saveSearchData(String it) {
        if (it != null) {
            AnalyticsTracker.Companion.saveValue$default(AnalyticsTracker.Companion, "searchManagementData", it, null, 4, null);
        }
        // This runs even for null text, so the load counter still advances when the asset could
        // not be read.
        this.loader.callback.invoke();
    }

    SearchDataSaver(SearchManagementLoader loader) {
        super(1);
        this.loader = loader;
    }
}
