package app.database;

import app.analytics.AnalyticsTracker;
import app.service.GlobalListFetcher;

/**
 * The app's database as the RESTART route wipes it before the app data is loaded anew: the app
 * data's sections stored for the next start and its global lists. The user's own data (trips,
 * boarding passes, profiles, searches) stays.
 */
public final class DatabaseStore {
    public static final DatabaseStore companion = new DatabaseStore();

    private DatabaseStore() {
    }

    public DatabaseStore getInstance() {
        return this;
    }

    public void clearDatabase() {
        for (String section : new String[] {"siteParams", "labels", "errorList", "baseParams"}) {
            AnalyticsTracker.Companion.delete(section, null);
        }
        GlobalListFetcher.registry.clear();
    }
}
