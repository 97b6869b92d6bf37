/*
 * Creates and drops the watch database's single table, baseStringEntity, for Room's open helper.
 * The table is keyed by type, so storing a type again replaces its row rather than adding one. The
 * version goes to RoomOpenHelper.Delegate; onCreate and onOpen do nothing.
 */
package com.dalrotia.mdesmdp.storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** WatchDatabase_Impl's schema (version 1): the baseStringEntity table, in Room's generated form. */
final class OpenHelper extends RoomOpenHelper.Delegate {
  OpenHelper(RoomDatabase database, int version) {
    super(version);
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("CREATE TABLE IF NOT EXISTS `baseStringEntity` (`type` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`type`))");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `baseStringEntity`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
  }
}
