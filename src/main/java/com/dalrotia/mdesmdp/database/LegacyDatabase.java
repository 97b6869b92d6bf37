package com.dalrotia.mdesmdp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * The database an earlier version of the app kept its data in (key/value rows per table). It is
 * only read when such a database exists on the device; no new one is created.
 */
public final class LegacyDatabase {
    private final File file;
    private SQLiteDatabase database;

    /** The version is the schema version the earlier app wrote; rows are read as they are. */
    public LegacyDatabase(Context context, String name, int version) {
        this.file = context.getDatabasePath(name);
    }

    public void open() {
        if (database == null && file.exists()) {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * The value stored under the key in the table, or "" when there is none.
     */
    public String getValue(String key, String table) {
        if (database == null) {
            return "";
        }
        try (Cursor cursor = database.rawQuery("SELECT value FROM " + table + " WHERE key = ?", new String[]{key})) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (SQLiteException e) {
            timber.log.Timber.d(e, "no legacy table %s", table);
        }
        return "";
    }

    public void dropTable(String table) {
        if (database != null) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
