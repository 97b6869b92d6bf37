/*
 * Opens the one-table database behind GlobalListDatabase in the same way as AppDatabase_Impl,
 * under its own identity hash. Room builds the open helper and invalidation tracker from the DAO's
 * table constants, and onOpen hands each opened connection to the tracker. getDao lazily makes one
 * StorageDao_Impl per database instance.
 */
package com.dalrotia.mdp.androidCommon.mdpstorage.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import base.app.common.core.storage.dao.StorageDao;
import base.app.common.core.storage.dao.StorageDao_Impl;

import java.util.HashMap;
import java.util.Set;

/** The implementation Room would generate for {@link GlobalListDatabase}: the one table "baseStringEntity". */
public final class GlobalListDatabase_Impl extends GlobalListDatabase {
  /**
   * Volatile, so the lock-free read in getDao never sees a partly constructed DAO.
   */
  private volatile StorageDao storageDao;

  @Override
  public StorageDao getDao() {
    if (storageDao != null) {
      return storageDao;
    }
    synchronized (this) {
      // The second check under the lock means only the first thread to get here creates the DAO.
      if (storageDao == null) {
        storageDao = new StorageDao_Impl(this);
      }
      return storageDao;
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; only the table named by StorageDao_Impl.TABLE is tracked, so
    // its observers hear of writes to it.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), StorageDao_Impl.TABLE);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      protected void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StorageDao_Impl.CREATE_TABLE);
      }

      @Override
      protected void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StorageDao_Impl.DROP_TABLE);
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports the opened schema as valid without reading the table.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "GlobalListDatabase-baseStringEntity-1", "GlobalListDatabase-baseStringEntity-1");
    SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, because clearing, checkpointing and vacuuming all block.
    super.assertNotMainThread();
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `baseStringEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction so that the deleted rows are flushed from the
      // log. VACUUM runs only outside any enclosing transaction, because SQLite refuses it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
