/*
 * Sends a password change request and reports the result through a Boolean callback.
 * changePassword stores the callback, reads the stored link hash, builds the URL and JSON body,
 * and hands them to RequestConfig with this object as listener and a fixed tag. onResponse and
 * onError act only on that tag. On success the hash is cleared, PasswordChangedEvent is posted and
 * true is passed; any failure shows an error toast and passes false.
 */
package app.password.change

import android.content.Context
import android.net.Uri
import app.request.RequestConfig
import app.request.RequestConfig.RequestParam
import app.request.RequestListener
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.bus.EventBus
import app.prefs.PreferenceStore as SharedPreferencesHolder
import app.mobile.client.password.contract.PasswordChangeService
import app.mobile.client.common.events.account.PasswordChangedEvent
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import es.dmoral.toasty.Toasty
import java.lang.ref.WeakReference
import java.util.Locale

class PasswordChanger(context: Context) : PasswordChangeService, RequestListener {
    /**
     * Other tags are ignored. For this tag the toast appears only while the constructor context is
     * alive, but the callback always receives false.
     */
    override fun onError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        if (reqTag == tag) {
            timber.log.Timber.d("Unable to update password")
            contextRef.get()?.let { applicationContext ->
                Toasty.error(
                    applicationContext,
                    "Oops! Something went wrong. Please try again in sometime"
                ).show()
            }
            changePasswordCallBack(false)
        }
    }

    override fun onResponse(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {
        // Parsing happens before the tag check, so a body that fails to parse goes to the catch
        // block and reports false.
        try {
            val response = JsonUtils.toJsonObject(data)
            if (reqTag == tag) {
                // Only a status exactly equal to "OK" counts as success. Any other status shows
                // the server's processMessage text.
                if (response["status"] == "OK") {
                    with(SharedPreferencesHolder.getPreferences().edit()) {
                        // Blanking the hash means the next changePassword call reads "" and sends
                        // no hash field.
                        putString("EXPIRABLE_LINK_HASH", "")
                        this.apply()
                    }
                    EventBus.getInstance().post(PasswordChangedEvent())
                    changePasswordCallBack(true)
                } else {
                    contextRef.get()?.let { applicationContext ->
                        Toasty.error(applicationContext, response.getString("processMessage")).show()
                    }
                    changePasswordCallBack(false)
                }
            }
        } catch (exception: Exception) {
            contextRef.get()?.let { applicationContext ->
                Toasty.error(
                    applicationContext,
                    "Oops! Something went wrong. Please try again in sometime"
                ).show()
            }
            timber.log.Timber.d(exception)
            changePasswordCallBack(false)
        }
    }

    private val tag = "CONFIRM_PASSWORD_TAG"
    /**
     * Held weakly so this object does not keep the context alive. Each toast is skipped once the
     * reference has been cleared.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Assigned before sending because the listener methods call it when the reply arrives. A later
     * changePassword replaces an earlier callback.
     */
    private lateinit var changePasswordCallBack: (Boolean) -> Unit

    override fun changePassword(password: String, context: WeakReference<Context>, callback: (Boolean) -> Unit) {
        changePasswordCallBack = callback
        val hash = (SharedPreferencesHolder.getPreferences().getString("EXPIRABLE_LINK_HASH", "")?: "")
        // If this reference is already cleared, no request is sent and the callback is never
        // called.
        context.get()?.let {
            val (url, data) = buildRequestParams(it, hash, password, endPoint = "changePassword")
            RequestConfig.send(mapOf(
                RequestParam.URL to url,
                RequestParam.METHOD to "POST",
                RequestParam.TYPE to "JSON",
                RequestParam.JSON_PARAM to JsonUtils.toJsonString(data),
                RequestParam.REQ_TAG to tag
            ), this);
        }
    }

    /**
     * Empty arguments are left out of the body. For example, hash "" and password "abc" give
     * {"pin": "abc"}, and all-empty arguments give an empty map.
     */
    fun buildRequestParams(context: Context, hash: String = "", password: String = "", link: String = "", endPoint: String = ""): Pair<String, Map<String, String>> {
        val url = buildUrl(context, endPoint)
        val data: MutableMap<String, String> = mutableMapOf()
        if (hash.isNotEmpty()) {
            data["hash"] = hash
        }
        if (password.isNotEmpty()) {
            data["pin"] = password
        }
        if (link.isNotEmpty()) {
            data["EXPIRABLE_LINK"]= link
        }
        return Pair(url, data)
    }

    fun buildUrl(context: Context, endPoint: String): String {
        val baseUrl = (ResourceStore.getValue("host"))
        val scheme = ApiConfig.getScheme()
        val envName = DxUrlBuilder.getConfigValue(context, "ENV")
            .uppercase(Locale.getDefault())
        // Any configured environment other than production is sent as UAT
        val uatEnv = if (envName.isNotEmpty() && envName != "PROD") "UAT" else ""
        val url = "$scheme://${baseUrl}/merciClientWS/api/mobile/alms/${endPoint}"

        val site = DxUrlBuilder.getConfigValue(context, "SITE_CODE")
            .uppercase(Locale.getDefault())

        val uri = Uri.parse(url).buildUpon()
            .appendQueryParameter("SITE", site)
            .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())

        // For example, ENV "dev" becomes "DEV", so ENV=UAT is added after SITE and LANGUAGE.
        // "prod" or an empty value gives a URL with no ENV parameter.
        return if (uatEnv.isNotEmpty()) uri.appendQueryParameter("ENV", uatEnv)
            .build()
            .toString() else uri.build().toString()
    }
}
