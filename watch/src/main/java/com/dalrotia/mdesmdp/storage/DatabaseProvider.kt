package com.dalrotia.mdesmdp.storage

/** The watch's database, set by MainActivity and WatchListener before either reads or stores. */
object DatabaseProvider {
    @JvmStatic
    lateinit var database: WatchDatabase
}
