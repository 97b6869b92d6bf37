package com.dalrotia.mdesmdp.storage

import storage.dao.BaseStringEntity

/**
 * The phone's messages as the watch keeps them: one JSON text per type (TYPE_TRIP, TYPE_LABELS,
 * ...), the latest replacing the one before. Room refuses the main thread: call from a worker.
 */
object DataRepository {
    fun saveData(json: String, type: String) {
        DatabaseProvider.database.dao.insert(BaseStringEntity(type, json))
    }

    fun getData(type: String): String? = DatabaseProvider.database.dao.getValue(type)
}
