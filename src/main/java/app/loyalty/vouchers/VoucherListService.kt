/*
 * Fetches the member's voucher list with a JSON POST and passes a success flag and the raw reply
 * to a callback. requestVouchers stores the callback and gets the URL and credential map from
 * buildRequestParams. It then serializes the map and sends it through RequestConfig with this
 * class as listener. handleResponse and handleError later invoke that stored callback, and the
 * reply text is passed only when the status is OK. A single callback field means a newer request
 * becomes the target for any earlier reply still pending.
 */
package app.loyalty.vouchers

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.request.RequestConfig
import app.request.RequestConfig.RequestParam
import app.request.RequestConfig.RequestParam.JSON_PARAM
import app.request.RequestConfig.RequestParam.METHOD
import app.request.RequestConfig.RequestParam.REQ_TAG
import app.request.RequestConfig.RequestParam.TYPE
import app.request.RequestConfig.RequestParam.URL
import app.request.RequestListener
import app.mobile.core.loyalty.view.VouchersService as ClaimCallbackSink2
import app.config.remote.ResourceStore
import app.bridge.DeviceInfoHolder
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.util.AndroidUtils
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import app.ui.ToastFactory
import logging.core.Logger

internal class VoucherListService(private val context: Context) : RequestListener, ClaimCallbackSink2 {

    /**
     * Sent with each voucher request and compared in the listener methods to pick out replies to
     * it.
     */
    private val serviceTag = "VOUCHERS_SERVICE_TAG"
    private val successStatus = "OK"
    private val failureStatus = "NOK"

    /**
     * Set by requestVouchers and invoked from both listener methods.
     */
    private lateinit var vouchersCallback: (Boolean, String) -> Unit

    @SuppressLint("CheckResult")
    override fun handleResponse(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {
        // An empty body is answered with false and empty text before the tag is checked.
        if (data.isNotEmpty()) {
            if (reqTag == serviceTag) {
                try {
                    val jsonObject = JsonUtils.toJsonObject(data)
                    // On OK the caller receives the whole unparsed body, so reading the vouchers
                    // out of it is left to the caller; on NOK the server's processMessage is shown
                    // as a toast before false is reported.
                    if (jsonObject.has("status") && jsonObject.getString("status") == successStatus) {
                        vouchersCallback(true, data)
                    } else if (jsonObject.has("status") && jsonObject.getString("status") == failureStatus) {
                        val errorToastMessage = jsonObject.optString("processMessage")
                        ToastFactory.make(context, errorToastMessage ?: "").show()
                        vouchersCallback(false, "")
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    ToastFactory.make(context, "Oops! Something went wrong. Please try again in sometime").show()
                    vouchersCallback(false, "")
                }
            }
        } else {
            vouchersCallback(false, "")
        }
    }

    override fun handleError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        if (reqTag == serviceTag) {
            Logger.error("%s%s", "$reqTag - ", error)
            ToastFactory.make(context, "Oops! Something went wrong. Please try again in sometime").show()
            vouchersCallback(false, "")
        }
    }

    private fun buildRequestParams(memberId: String, pinNumber: String): Pair<String, Map<String, String>> {
        val voucherUrl = buildUrl()
        // id and pin are only sent when both are present
        val voucherParamBody = mutableMapOf<String, String>()
        // With memberId set and pinNumber empty, neither key is added and the request goes out
        // with an empty map as its body.
        if (memberId.isNotEmpty() && pinNumber.isNotEmpty()) {
            voucherParamBody["id"] = memberId
            voucherParamBody["pin"] = pinNumber
        }
        return Pair(voucherUrl, voucherParamBody)
    }

    private fun buildUrl(): String {
        val baseUrl = ResourceStore.getParam("host")
        val scheme = ApiConfig.scheme
        val env = DxUrlBuilder.getConfigValue(context, "ENV").uppercase()
        // Unlike the claim URL, an empty ENV here counts as not PROD and still adds ENV=UAT; only
        // PROD, in any letter case before upper-casing, leaves ENV out.
        val envPrefix = if (env != "PROD") "UAT" else ""
        val siteCode = DxUrlBuilder.getConfigValue(context, "SITE_CODE").uppercase()

        val uri = Uri.parse("$scheme://$baseUrl/merciClientWS/api/mobile/alms/voucherListByMember")
        return if (envPrefix.isNotEmpty()) {
            uri.buildUpon().appendQueryParameter("SITE", siteCode).
            appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage()).appendQueryParameter("ENV", envPrefix).build().toString()
        } else {
            uri.buildUpon().appendQueryParameter("SITE", siteCode).
            appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage()).build().toString()
        }
    }

    /**
     * With no network the callback gets false and an empty string straight away, and no request is
     * sent.
     */
    override fun requestVouchers(userName: String, password: String, callBack: (Boolean, String) -> Unit) {
        vouchersCallback = callBack
        val (voucherUrl, voucherParams) = buildRequestParams(userName, password)
        if (AndroidUtils.isNetworkAvailable(context)) {
            RequestConfig.sendRequest(mapOf(URL to voucherUrl,
                    METHOD to "POST",
                    TYPE to "JSON",
                    JSON_PARAM to JsonUtils.toJsonString(voucherParams),
                    REQ_TAG to serviceTag), this)
        } else {
            callBack(false, "")
        }
    }
}
