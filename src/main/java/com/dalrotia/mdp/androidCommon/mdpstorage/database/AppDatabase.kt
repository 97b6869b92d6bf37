/*
 * Opens the Room database stored in mainDatabase.db once per process and hands out its StorageDao.
 * The first call builds it from the application context, so no Activity is held, and later calls
 * reuse that instance.
 */
package com.dalrotia.mdp.androidCommon.mdpstorage.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import base.app.common.core.storage.dao.StorageDao

abstract class AppDatabase : RoomDatabase() {
    //This will be your DAO
    abstract fun getDao(): StorageDao

    companion object {
        private var instance: AppDatabase? = null

        private fun setInstance(db: AppDatabase) {
            instance = db
        }

        private fun getInstance(): AppDatabase? {
            return instance
        }
        /**
         * The companion's lock stops concurrent first calls from building two databases.
         * setInstance returns Unit, so run reads the stored instance back.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase =
            getInstance() ?: setInstance(
                Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "mainDatabase.db"
                ).build()
            ).run { getInstance() as AppDatabase }

        /** The same database as [getDatabase]; AppInitializer opens it under this name. */
        fun getInstance(context: Context): AppDatabase = getDatabase(context)
    }
}
