/*
 * Builds the Room database file watchDatabase.db once per process and hands the same instance to
 * every later caller.
 */
package com.dalrotia.mdesmdp.storage

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import storage.dao.BaseStringDao

abstract class WatchDatabase : RoomDatabase() {
    abstract val dao: BaseStringDao

    companion object {
        private var instance: WatchDatabase? = null

        /**
         * Synchronized so two threads making the first call at once cannot each build a database.
         */
        @Synchronized
        @JvmName("getInstance")
        fun getDatabase(context: Context): WatchDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                        context.applicationContext,
                        WatchDatabase::class.java, "watchDatabase.db")
                        .build()
            }
            return instance as WatchDatabase
        }
    }
}
