package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.analytics2.AnalyticsData
import app.bridge.DeviceInfoHolder

/**
 * Builds the analytics context an event is posted with: the device's country, language, model and
 * network type, the event time and the event's own key/value data.
 */
object AnalyticsContextFactory {

    @JvmStatic
    fun create(context: Context, connectivityManager: ConnectivityManager?, data: Map<String, Any?>?): AnalyticsData {
        val eventData = HashMap<String, String>()
        data?.forEach { (key, value) -> if (value != null) eventData[key] = value.toString() }
        @Suppress("DEPRECATION")
        val networkType = connectivityManager?.activeNetworkInfo?.type?.toLong() ?: -1L
        return AnalyticsData(
            null, null, DeviceInfoHolder.getCountryCode() ?: "", DeviceInfoHolder.getLanguage() ?: "",
            false, false, false, "", "", false, "Android " + Build.VERSION.RELEASE, Build.MODEL ?: "",
            networkType, System.currentTimeMillis(), "", null, "", "", eventData
        )
    }

    /** Runs an analytics task that gathers and posts its event. */
    @JvmStatic
    fun launch(task: Runnable) = task.run()
}
