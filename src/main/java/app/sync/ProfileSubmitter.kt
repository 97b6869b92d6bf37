/*
 * Sends one POST with a JSON body that adds or removes the member's account on the stored
 * push-notification profile, then logs the reply. submit takes the profile id from shared
 * preferences, adds the given account, token, type and device, and hands the map to RequestConfig
 * with this object as listener. The outcome comes back under the tag PROFILE_SUBMIT_REQ to
 * onResponse or onError.
 */
package app.sync

import android.content.Context
import app.prefs.PreferenceStore
import app.request.RequestConfig
import app.request.RequestListener
import app.trips.cem.CemRequestFactory
import logging.core.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Links the signed-in member (account id and token) to this device's tracking profile, so the
 * member's trips and notifications follow the login.
 */
class ProfileSubmitter(private val context: WeakReference<Context>) : RequestListener {

    fun submit(accountId: String, token: String, profileType: String?, deviceId: String?, isLogin: Boolean) {
        // Nothing is sent once the weakly held context has been collected.
        if (context.get() == null) return
        // A null profile type or device id goes out as an empty string; isLogin true sends
        // operation ADD, false sends DELETE.
        val params = JSONObject(mapOf(
            "profileID" to PreferenceStore.appSharedPreferences.getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", ""),
            "accountId" to accountId, "userKey" to token, "profileType" to (profileType ?: ""),
            "deviceID" to (deviceId ?: ""), "operation" to if (isLogin) "ADD" else "DELETE"))
        // trackPNR is sent in every request, as an empty array.
        params.put("trackPNR", JSONArray())
        RequestConfig.sendRequest(mapOf(
            RequestConfig.RequestParam.URL to CemRequestFactory.INSTANCE.buildCemUrl("UPDATION"),
            RequestConfig.RequestParam.METHOD to "POST",
            RequestConfig.RequestParam.TYPE to "JSON",
            RequestConfig.RequestParam.JSON_PARAM to params,
            RequestConfig.RequestParam.REQ_TAG to "PROFILE_SUBMIT_REQ"), this)
    }

    override fun onResponse(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = Logger.debug(data)

    override fun onError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = Logger.error(error)
}
