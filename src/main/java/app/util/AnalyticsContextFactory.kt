package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.analytics2.AnalyticsData
import app.bridge.DeviceInfoHolder
import app.prefs.PreferenceStore
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AnalyticsKey

/**
 * The analytics context an event is sent with: the user's country, language, sign-in, location and
 * push permission state, upcoming trip count, device and network, and the event's own data.
 */
object AnalyticsContextFactory {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun create(context: Context, connectivityManager: ConnectivityManager, eventData: Map<String, Any?>): AnalyticsData =
        AnalyticsData(
            null, ArrayList(), DeviceInfoHolder.getCountryCode(), DeviceInfoHolder.getLanguage(),
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED,
            NotificationManagerCompat.from(context).areNotificationsEnabled(),
            DeviceInfoHolder.isConsent(), DeviceInfoHolder.getUserId(),
            PreferenceStore.preferences().getString(AnalyticsKey.NUMBEROF_UPCOMINGTRIPS.value, "0"),
            false, "Android " + Build.VERSION.RELEASE, Build.MODEL,
            // The active network's type (ConnectivityManager.TYPE_*), -1 when offline.
            (connectivityManager.activeNetworkInfo?.type ?: -1).toLong(),
            System.currentTimeMillis(), null, null,
            eventData[AnalyticsKey.FLOW_SOURCE.value] as String?, null, HashMap(eventData as Map<String, String>)
        )
}
