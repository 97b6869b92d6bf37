package app.service;

import app.analytics.AnalyticsTracker;
import app.storage.DatabaseHolder;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;

/** The global lists stored in GlobalListDatabase, one JSON text per list name. */
public final class GlobalListFetcher {
    public static final AnalyticsTracker.Companion registry = new AnalyticsTracker.Companion(() -> {
        GlobalListDatabase database = DatabaseHolder.getGlobalListDatabase();
        return database == null ? null : database.getDao();
    });

    private GlobalListFetcher() {
    }
}
