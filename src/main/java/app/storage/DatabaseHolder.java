/*
 * Holds the two databases in static volatile fields, so a reference set on one thread is seen by
 * readers on any other. Each getter returns null until its setter has run.
 */
package app.storage;

import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;

/** The two Room databases AppInitializer opens at start, for the stores that read them. */
public final class DatabaseHolder {
    private static volatile AppDatabase appDatabase;
    private static volatile GlobalListDatabase globalListDatabase;

    private DatabaseHolder() {
    }

    /**
     * The two overloads differ only in parameter type; the argument's static type picks the field
     * that is written.
     */
    public static void setDatabase(AppDatabase database) {
        appDatabase = database;
    }

    public static void setDatabase(GlobalListDatabase database) {
        globalListDatabase = database;
    }

    public static AppDatabase getAppDatabase() {
        return appDatabase;
    }

    public static GlobalListDatabase getGlobalListDatabase() {
        return globalListDatabase;
    }
}
