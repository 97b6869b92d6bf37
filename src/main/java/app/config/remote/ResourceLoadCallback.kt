package app.config.remote

import app.service.cache.GlobalListCache

/** Caches a list read from the database under its name and passes it on; nothing stored, no call. */
internal class ResourceLoadCallback(private val key: String, private val callback: (Any) -> Unit) : (String?) -> Unit {
    override fun invoke(list: String?) {
        if (list == null) return
        GlobalListCache.getInstance().put(key, list)
        callback(list)
    }
}
