/*
 * Implements the string key/value table over Room. Reads go through pooled queries and cursors,
 * and writes go through compiled statements inside a transaction. CREATE_TABLE makes key the
 * primary key and lets value be null, which is why INSERT OR REPLACE overwrites an existing key
 * rather than adding a second row.
 */
package base.app.common.core.storage.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** The DAO Room would generate for {@link StorageDao}, written in the same form. */
public final class StorageDao_Impl implements StorageDao {
    public static final String TABLE = "baseStringEntity";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `baseStringEntity` "
            + "(`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS `baseStringEntity`";

    private final RoomDatabase __db;

    public StorageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public String getValue(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `value` FROM `baseStringEntity` WHERE `key` = ?", 1);
        _statement.bindString(1, key);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // No row and a stored SQL NULL both give null, so a caller cannot tell a missing key
            // from a null value.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled statement
            // even when reading fails.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getKeys() {
        // There is no ORDER BY, so keys come back in whatever order SQLite scans them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `key` FROM `baseStringEntity`", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<>();
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long putValue(String key, String value) {
        return run("INSERT OR REPLACE INTO `baseStringEntity` (`key`,`value`) VALUES (?,?)", key, value);
    }

    @Override
    public void delete(String key) {
        // No value is passed; run binds the second parameter only for INSERT, and the count of
        // deleted rows is dropped.
        run("DELETE FROM `baseStringEntity` WHERE `key` = ?", key, null);
    }

    private long run(String sql, String key, String value) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        _stmt.bindString(1, key);
        // Statements are told apart by their leading word, so SQL given to run must start with
        // INSERT to get its value bound and its row id returned.
        if (sql.startsWith("INSERT")) {
            if (value == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, value);
            }
        }
        // If execution throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        __db.beginTransaction();
        try {
            final long _result = sql.startsWith("INSERT") ? _stmt.executeInsert() : _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            closeStatement(_stmt);
        }
    }

    private static void closeStatement(SupportSQLiteStatement stmt) {
        // Errors from closing are swallowed so they cannot hide the result or an exception already
        // on its way out.
        try {
            stmt.close();
        } catch (Exception ignored) {
            // nothing further to release
        }
    }
}
