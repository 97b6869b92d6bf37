package app.service.cache

import java.util.concurrent.ConcurrentHashMap

/** The global lists held in memory, by list name. */
class GlobalListCache private constructor() {
    private val lists = ConcurrentHashMap<String, Any>()

    fun get(key: String): Any? = lists[key]

    fun put(key: String, list: Any) {
        lists[key] = list
    }

    companion object {
        private val instance = GlobalListCache()

        @JvmStatic fun getInstance(): GlobalListCache = instance
    }
}
