/*
 * Validates an expirable link's hash by POSTing it as JSON to a remote endpoint, and reports the
 * outcome through a stored Boolean callback. validate stores the callback and sends the request
 * with this object as listener. onResponse passes true only for an OK status. Any other status, a
 * parse failure or a request error shows an error toast and passes false.
 */
package app.quavaro

import android.content.Context
import android.net.Uri
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.mdp.core.links.api.LinkValidator
import app.request.RequestConfig
import app.request.RequestListener
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import logging.core.Logger
import app.ui.ToastFactory
import java.lang.ref.WeakReference
import java.util.Locale

class QuavaRoValidator(private val context: Context) : LinkValidator, RequestListener {

    /**
     * Requests go out only while this weakly held context is alive; once it is cleared, validate
     * sends nothing and the callback is never called.
     */
    private val contextRef = WeakReference(context)
    /**
     * Set by validate before sending; each call replaces it, so every later response reaches the
     * latest callback.
     */
    private lateinit var validateLinkCallBack: (Boolean) -> Unit
    private val pathPrefix = "merciClientWS/api/mobile/alms/"
    private val endpoint = "validateQuavaRo"
    private val validateTag = "VALIDATE_LINK_TAG"
    private val linkType = "EXPIRABLE_LINK"
    private val hashKey = "hash"
    private val statusKey = "status"
    private val okValue = "OK"

    override fun validate(hash: String, callback: (Boolean) -> Unit) {
        this.validateLinkCallBack = callback
        contextRef.get()?.let {
            val pair = buildParams(it, hash, endpoint)
            RequestConfig.sendRequest(
                mapOf(
                    RequestConfig.RequestParam.URL to pair.first,
                    RequestConfig.RequestParam.METHOD to "POST",
                    RequestConfig.RequestParam.TYPE to "JSON",
                    RequestConfig.RequestParam.JSON_PARAM to JsonUtils.toJson(pair.second),
                    RequestConfig.RequestParam.REQ_TAG to validateTag
                ), this
            )
        }
    }

    override fun onError(
        reqTag: String,
        error: String,
        originalRequest: Map<RequestConfig.RequestParam, Any>
    ) {
        // Only errors carrying the validate tag are handled; other tags are ignored.
        when (reqTag) {
            validateTag -> {
                Logger.log("Unable to validate expirable link")
                ToastFactory.error(context, "Oops! Something went wrong. Please try again in sometime").show()
                validateLinkCallBack.invoke(false)
            }
        }
    }

    /**
     * Returns the URL together with a body map; an empty hash leaves the map without a hash entry.
     */
    fun buildParams(context: Context, hash: String, endPoint: String): Pair<String, Map<String, String>> {
        val url = buildUrl(context, endPoint)
        val paramsMap = mutableMapOf<String, String>()
        if (hash.isNotEmpty()) {
            paramsMap[hashKey] = hash
        }
        return Pair(url, paramsMap)
    }

    fun buildUrl(context: Context, endPoint: String): String {
        val remoteHost = ResourceStore.getValue("host")
        val protocol = ApiConfig.getProtocol()
        // Any non-production environment is addressed as UAT
        val environment = (DxUrlBuilder.getConfigValue(context, "ENV") as String).uppercase(Locale.getDefault()).let {
            // For example, "dev" is upper-cased to "DEV" and becomes "UAT", while "prod" or an
            // empty value yields an empty string.
            if (it != "PROD" && it.isNotEmpty()) "UAT" else ""
        }

        // As with ENV, the SITE_CODE value must be a String, or the cast throws.
        val siteCode = (DxUrlBuilder.getConfigValue(context, "SITE_CODE") as String).uppercase(Locale.getDefault())
        val dynamicURL = "$protocol://$remoteHost/$pathPrefix$endPoint"

        // Only non-production adds query parameters, e.g.
        // "...alms/validateQuavaRo?ENV=UAT&SITE=AB&LANGUAGE=en".
        return if (environment.isNotEmpty()) {
            Uri.parse(dynamicURL)
                .buildUpon()
                .appendQueryParameter("ENV", environment)
                .appendQueryParameter("SITE", siteCode)
                .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
                .build()
                .toString()
        } else {
            // Production URLs pass through Uri parsing with no query added.
            Uri.parse(dynamicURL)
                .buildUpon()
                .build()
                .toString()
        }
    }

    override fun onResponse(
        reqTag: String,
        data: String,
        originalRequest: Map<RequestConfig.RequestParam, Any>
    ) {
        try {
            val responseJson = JsonUtils.parseJson(data)
            when (reqTag) {
                validateTag -> {
                    // Any status other than exactly "OK" counts as a failure.
                    if (responseJson.get(statusKey) == okValue) {
                        validateLinkCallBack.invoke(true)
                    } else {
                        ToastFactory.error(context, ResourceStore.getText("tx_merciapps_loyalty_request_failed")).show()
                        validateLinkCallBack.invoke(false)
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.logException(ex)
            ToastFactory.error(context, ResourceStore.getText("tx_merciapps_loyalty_request_failed")).show()
            validateLinkCallBack.invoke(false)
        }
    }
}
