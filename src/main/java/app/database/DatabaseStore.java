package app.database;

import app.analytics.AnalyticsTracker;

/** The app's database as the RESTART route wipes it: every key of the key/value store. */
public final class DatabaseStore {
    public static final DatabaseStore companion = new DatabaseStore();

    private DatabaseStore() {
    }

    public DatabaseStore getInstance() {
        return this;
    }

    public void clearDatabase() {
        AnalyticsTracker.Companion.clear();
    }
}
