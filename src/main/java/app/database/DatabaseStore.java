package app.database;

import app.analytics.AnalyticsTracker;
import app.config.remote.DestinationImageHelper;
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
        for (kotlin.Pair<String, String> section : DestinationImageHelper.SECTIONS) {
            AnalyticsTracker.Companion.delete(section.getFirst(), null);
        }
        GlobalListFetcher.registry.clear();
    }
}
