/*
 * Opens the Room database stored in globalListDatabase.db once per process and serves its
 * StorageDao. getDatabase and getInstance(context) both return that single instance, which is
 * built from the application context on first use and cached in the companion.
 */
package com.dalrotia.mdp.androidCommon.mdpstorage.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import base.app.common.core.storage.dao.StorageDao

abstract class GlobalListDatabase : RoomDatabase() {
    //This will be your Dao
    abstract fun getDao(): StorageDao

    companion object {
        /**
         * It is written only inside the synchronized getDatabase, and stays null until the first
         * call.
         */
        private var instance: GlobalListDatabase? = null

        private fun setInstance(db: GlobalListDatabase) {
            instance = db
        }

        private fun getInstance(): GlobalListDatabase? {
            return instance
        }

        /**
         * Holding the lock means two callers cannot each build a database. The elvis operator
         * returns the cached instance. Otherwise the database is built and stored, and run casts
         * the stored value back, because setInstance returns Unit.
         */
        @Synchronized
        fun getDatabase(context: Context): GlobalListDatabase =
            getInstance() ?: setInstance(
                Room.databaseBuilder(
                    context.applicationContext,
                    GlobalListDatabase::class.java,
                    "globalListDatabase.db"
                )
                    .build()
            ).run { getInstance() as GlobalListDatabase }

        /** The same database as [getDatabase]; AppInitializer opens it under this name. */
        fun getInstance(context: Context): GlobalListDatabase = getDatabase(context)
    }
}
