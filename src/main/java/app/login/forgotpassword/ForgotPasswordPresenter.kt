/*
 * Sends a forgot-password request for an email address and reports the result through a success
 * flag. resetPassword builds the URL and JSON body with buildRequest and buildUrl, then sends a
 * tagged POST with this object as the listener. onResponse and onError run later, ignore other
 * tags and call the callback that resetPassword stored. Failure toasts use the constructor's
 * context, held weakly, while the request itself is built from the context passed to each call.
 */
package app.login.forgotpassword

import android.content.Context
import android.net.Uri
import app.forgotpassword.view.ResetPasswordService
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.request.RequestConfig
import app.request.RequestConfig.RequestParam
import app.request.RequestListener
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import app.ui.ToastFactory
import logging.core.Logger
import java.lang.ref.WeakReference

class ForgotPasswordPresenter(context: Context) : ResetPasswordService, RequestListener {

    /**
     * Set by resetPassword, so it must be called before any response arrives; a later call
     * replaces the callback of an earlier pending one.
     */
    private lateinit var requestCallback: (success: Boolean) -> Unit
    /**
     * Sent as the request tag and compared in both listener methods to filter responses.
     */
    private val tag: String = "FORGOT_PASSWORD_TAG"
    /**
     * Held weakly so a pending request does not keep the context alive; if it has been collected,
     * toasts are skipped.
     */
    private var contextRef = WeakReference(context)

    override fun resetPassword(
        email: String,
        context: WeakReference<Context>,
        callback: (success: Boolean) -> Unit
    ) {
        requestCallback = callback
        // If the passed context is already gone, nothing is sent and the callback is never called.
        context.get()?.let {
            // The email goes in as userId, so the body holds only "id"; password and link stay
            // blank and are left out.
            var (url, params) = buildRequest(it, email)
            RequestConfig.sendRequest(
                mapOf(
                    RequestParam.URL to url,
                    RequestParam.METHOD to "POST",
                    RequestParam.TYPE to "JSON",
                    RequestParam.JSON_PARAM to JsonUtils.toJsonString(params),
                    RequestParam.REQ_TAG to tag
                ), this
            )
        }
    }

    override fun onResponse(
        reqTag: String,
        data: String,
        originalRequest: Map<RequestParam, Any>
    ) {
        try {
            var jsonData = JsonUtils.toJsonObject(data)
            if (reqTag == tag) {
                // Only the exact status "OK" counts as success; any other value reports failure
                // and toasts the server's processMessage.
                if (jsonData.get("status") == "OK") {
                    requestCallback(true)
                } else {
                    requestCallback(false)
                    contextRef.get()?.let {
                        // show failure to dispatch
                        ToastFactory.makeText(
                            it,
                            jsonData.getString("processMessage")
                        )
                            .show()
                    }
                }
            }
        } catch (e: Exception) {
            // Parse errors land here even for other tags, and the callback fires only while the
            // context is still alive.
            contextRef.get()?.let {
                // show failure to dispatch
                ToastFactory.makeText(
                    it,
                    "Oops! Something went wrong. Please try again in sometime"
                )
                    .show()
                Logger.e(e)
                requestCallback(false)
            }
        }

    }

    override fun onError(
        reqTag: String,
        error: String,
        originalRequest: Map<RequestParam, Any>
    ) {
        if (reqTag == tag) {
            Logger.e("Unable to send the link")
            contextRef.get()?.let {
                // show failure to dispatch
                ToastFactory.makeText(
                    it,
                    "Oops! Something went wrong. Please try again in sometime"
                ).show()
                requestCallback(false)
            }
        }
    }

    fun buildRequest(
        context: Context,
        userId: String = "",
        password: String = "",
        link: String = ""
    ): Pair<String, Map<String, String>> {
        val url = buildUrl(context)
        val params = mutableMapOf<String, String>()
        if (userId.isNotEmpty()) params["id"] = userId
        if (password.isNotEmpty()) params["PIN"] = password
        if (link.isNotEmpty()) params["EXPIRABLE_LINK"] = link
        return Pair(url, params)
    }

    fun buildUrl(context: Context): String {
        val host = ResourceStore.getString("host")
        val scheme = ApiConfig.getScheme()
        var env = DxUrlBuilder
            .getConfigValue(context, "ENV").uppercase()
        // any non-production environment is sent as UAT
        if (env.isNotEmpty() && !env.equals("PROD")) {
            env = "UAT"
        } else {
            // "PROD" or a blank ENV clears env, so no ENV parameter is added; "dev" becomes "UAT".
            env = ""
        }
        val baseUrl = "$scheme://$host/merciClientWS/api/mobile/alms/forgotPassword"
        var siteCode = DxUrlBuilder
            .getConfigValue(context, "SITE_CODE").uppercase()

        val urlBuilder = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter(
                "SITE", siteCode
            ).appendQueryParameter(
                "LANGUAGE", DeviceInfoHolder.getLanguage()
            )
        if (env.isNotEmpty()) {
            urlBuilder.appendQueryParameter("ENV", env)
        }
        return urlBuilder.build().toString()
    }
}
