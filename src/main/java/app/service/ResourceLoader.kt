package app.service

import android.content.Context
import app.analytics.AnalyticsTracker
import app.config.remote.ResourceStore
import app.service.cache.GlobalListCache

/**
 * Reads the stored global lists. [load] at start fills GlobalListCache from GlobalListDatabase
 * (all but the route lists), so a start that reuses stored app data has its lists at hand.
 */
object ResourceLoader {
    @JvmStatic val shared: AnalyticsTracker.Companion get() = GlobalListFetcher.registry

    @JvmStatic fun load(context: Context) {
        GlobalListFetcher.registry.readAll { lists ->
            for ((key, list) in lists) {
                if (!ResourceStore.getRouteKeys().contains(key)) GlobalListCache.getInstance().put(key, list)
            }
        }
    }
}
