/*
 * Implements the watch's DAO over Room. insert writes through an insertion adapter whose INSERT OR
 * REPLACE overwrites any row with the same type. getValue runs a one-argument SELECT on type. Both
 * first call assertNotSuspendingTransaction. insert wraps its write in a transaction that commits
 * only when setTransactionSuccessful runs before endTransaction in the finally block.
 */
package storage.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/** BaseStringDao in the form Room's compiler generates (WatchDatabase_Impl builds it). */
public final class BaseStringDao_Impl implements BaseStringDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BaseStringEntity> __insertionAdapterOfBaseStringEntity;

  public BaseStringDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseStringEntity = new EntityInsertionAdapter<BaseStringEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `baseStringEntity` (`type`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseStringEntity value) {
        stmt.bindString(1, value.type);
        // The value column allows NULL, but bindString takes no null, so a missing value is bound
        // with bindNull.
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
  }

  @Override
  public void insert(final BaseStringEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseStringEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getValue(final String type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT value FROM baseStringEntity WHERE type = ?", 1);
    _statement.bindString(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row and a stored NULL both give null, so callers cannot tell a missing type
      // from an empty one.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      // The cursor is closed and the pooled statement released even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
