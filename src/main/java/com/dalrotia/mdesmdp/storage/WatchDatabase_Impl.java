/*
 * Implements the Room database: it lazily creates one shared DAO, registers the single table
 * baseStringEntity for change tracking, builds the SQLite open helper from the supplied
 * configuration, and deletes every row of that table on request.
 */
package com.dalrotia.mdesmdp.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import storage.dao.BaseStringDao;
import storage.dao.BaseStringDao_Impl;

import java.util.HashMap;
import java.util.Set;

public final class WatchDatabase_Impl extends WatchDatabase {
  private volatile BaseStringDao baseStringDao;

  @Override
  public BaseStringDao getDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock, and the second
    // check inside the lock stops two threads from each building a DAO.
    if (baseStringDao != null) {
      return baseStringDao;
    } else {
      synchronized(this) {
        if(baseStringDao == null) {
          baseStringDao = new BaseStringDao_Impl(this);
        }
        return baseStringDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so change tracking covers only this one table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "baseStringEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final OpenHelper _openHelper = new OpenHelper(this, 1);
    RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(configuration, _openHelper, "92d4d5ccdb6393195854738b426b8e54", "88387af3479b3d150d7e0392761efd2c");
      SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      builder.name(configuration.name);
      // The Room helper becomes the open callback, so it runs when the database is opened.
      builder.callback(_roomOpenHelper);
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
    // The factory from the configuration decides which concrete helper is returned.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread, because the delete blocks on disk.
    super.assertNotMainThread();
    super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `baseStringEntity`");
  }

}
