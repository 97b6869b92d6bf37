package com.dalrotia.mdesmdp

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsTracker
import app.bridge.DeviceInfoHolder
import app.init.AppInitializer
import com.dalrotia.mdesmdp.navigation.NavigationEventHandler

/**
 * The application: sets up storage, locale, theme and network through [AppInitializer] and starts
 * the app-wide [NavigationEventHandler] before any activity runs.
 */
open class AppController : Application() {

    /** True until the first resumed screen has run the forced session checks. */
    var renewSession = true

    /** True until the first profile refresh after the process started. */
    var isFirstLaunch = true

    /** The saved recent searches (key/value store entry "recent_search_data_key"). */
    val recentSearchStore = RecentSearchStore()

    protected lateinit var navigationEventHandler: NavigationEventHandler

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The installed package and its version code, which the launch screens compare with
        // the version the stored app data was loaded for.
        @Suppress("DEPRECATION")
        DeviceInfoHolder.setAppVersion(packageManager.getPackageInfo(packageName, 0).versionCode.toString())
        DeviceInfoHolder.packageName = packageName
        AppInitializer.getInstance().init(this)
        navigationEventHandler = NavigationEventHandler()
    }

    class RecentSearchStore {
        /** Removes every saved recent search, then runs [callback]. */
        fun clear(callback: () -> Unit) {
            AnalyticsTracker.getInstance().delete("recent_search_data_key", callback)
        }
    }

    companion object {
        lateinit var instance: AppController

        val context: Context
            get() = instance.applicationContext
    }
}
