package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsData
import app.prefs.PreferenceStore
import app.search.model.SearchData
import app.voucher.ProfileData
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AnalyticsKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import java.util.Locale

/**
 * Builds the analytics context of an event (device, user, passengers) and loads the stored
 * profiles (DB_USERPROFILES) an event is built from.
 */
object AnalyticsContextFactory {

    /** Reads the stored profiles and hands them to callback. */
    @JvmStatic
    fun launch(callback: (ArrayList<ProfileData>) -> Any?) {
        AnalyticsTracker.Storage.load("DB_USERPROFILES") { json ->
            val profiles: ArrayList<ProfileData>? = if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<ArrayList<ProfileData>>() {}.type)
            callback(profiles ?: ArrayList())
        }
    }

    /** A set bit i in mask gives argument i+1 its default (null). */
    @JvmStatic
    fun create(context: Context, profiles: ArrayList<ProfileData>?, connectivity: ConnectivityManager?, searchData: SearchData?, tripJsonArray: JSONArray?,
               inputMode: String?, flowSource: String?, status: String?, mask: Int, marker: Any?): AnalyticsData =
        build(context, profiles, connectivity, if (mask and 8 != 0) null else searchData, if (mask and 16 != 0) null else tripJsonArray,
            if (mask and 32 != 0) null else inputMode, if (mask and 64 != 0) null else flowSource, if (mask and 128 != 0) null else status, null)

    /** The context of an event that carries its own values (flow source, passenger type ...). */
    @JvmStatic
    fun create(context: Context, connectivity: ConnectivityManager?, eventData: Map<String, *>?): AnalyticsData =
        build(context, null, connectivity, null, null, null, eventData?.get(AnalyticsKey.FLOW_SOURCE.value) as String?, null,
            eventData.orEmpty().mapValues { it.value?.toString() ?: "" })

    /** Runs an analytics task that gathers and posts its event. */
    @JvmStatic
    fun launch(task: Runnable) = task.run()

    private fun build(context: Context, profiles: ArrayList<ProfileData>?, connectivity: ConnectivityManager?, searchData: SearchData?, tripJsonArray: JSONArray?,
                      inputMode: String?, flowSource: String?, status: String?, eventData: Map<String, String>?): AnalyticsData {
        val prefs = PreferenceStore.getPreferences()
        return AnalyticsData(searchData, profiles,
            Locale.getDefault().country, prefs.getString("LANGUAGE", "GB"),
            false, NotificationManagerCompat.from(context).areNotificationsEnabled(),
            !prefs.getString("loginSource", "").isNullOrEmpty(), prefs.getString("rId", ""),
            (tripJsonArray?.length() ?: 0).toString(), false, "Android " + Build.VERSION.RELEASE, Build.MODEL,
            (connectivity?.activeNetworkInfo?.type ?: -1).toLong(), System.currentTimeMillis(),
            inputMode, tripJsonArray, flowSource, status, eventData)
    }
}
