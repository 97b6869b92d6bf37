/*
 * Sends a retroactive miles claim as a JSON POST and reports the outcome through a Boolean
 * callback. claimMiles stores the callback and builds the endpoint URL. It turns the
 * FlightSearchRequest into a JSON object, puts the credentials in place of flyerId and hands the
 * request to RequestConfig with this class as listener. The request layer then calls
 * handleResponse or handleError, which act only on the claim tag, show a toast and invoke the
 * stored callback. The callback is kept in a single field, so a second claim started before the
 * first is answered replaces it, and both replies then reach the newest caller.
 */
package app.loyalty.vouchers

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
import app.ui.claim.view.ClaimTileMarker
import app.voucher.FlightSearchRequest
import app.config.remote.ResourceStore
import app.bridge.DeviceInfoHolder
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.util.AndroidUtils
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import app.ui.ToastFactory
import logging.core.Logger

internal class ClaimMilesService(private var context: Context) : ClaimTileMarker, RequestListener {

    /**
     * Attached to each claim request and compared in both listener methods, so only replies to
     * requests carrying this tag are handled.
     */
    private val claimMilesTag = "CLAIM_MILES_TAG"

    private val successStatus = "OK"

    private val failureStatus = "NOK"

    /**
     * The callback is stored before any other step so that the listener methods can reach it; with
     * no network the callback gets false at once and nothing is sent.
     */
    fun claimMiles(userName: String, password: String,retroClaimMilesObject: FlightSearchRequest, callBack: (Boolean) -> Unit) {
        claimMilesCallback = callBack
        val claimReqUrl = buildUrl()
        val claimParamBody = JsonUtils.toJsonObject(retroClaimMilesObject, FlightSearchRequest::class.java)
        // The member is identified by id and pin in the body, not by the flyerId field serialized
        // from the request object.
        claimParamBody.remove("flyerId")
        claimParamBody.put("id",userName)
        claimParamBody.put("pin",password)

        if (AndroidUtils.isNetworkAvailable(context)) {
            RequestConfig.sendRequest(mapOf(URL to claimReqUrl,
                    METHOD to "POST",
                    TYPE to "JSON",
                    JSON_PARAM to claimParamBody,
                    REQ_TAG to claimMilesTag), this)
        } else {
            callBack(false)
        }
    }

    /** The name the claim form submits by (CredentialsHandler). */
    fun submitClaim(userName: String, password: String, retroClaimMilesObject: FlightSearchRequest, callBack: (Boolean) -> Unit) =
        claimMiles(userName, password, retroClaimMilesObject, callBack)

    /**
     * Assigned on every claimMiles call and read by both listener methods, which therefore rely on
     * claimMiles having run first.
     */
    private lateinit var claimMilesCallback: (Boolean) -> Unit

    override fun handleError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        if (reqTag == claimMilesTag) {
            ToastFactory.make(context, "Oops! Something went wrong. Please try again in sometime").show()
            claimMilesCallback(false)
            Logger.info("Request for claim retro miles failed")
        }
    }

    override fun handleResponse(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {
        if (reqTag == claimMilesTag) {
            try {
                val jsonObject = JsonUtils.toJsonObject(data)
                // Three outcomes: status OK gives true and a localized success toast; NOK gives
                // false and shows the server's processMessage; anything else, including a missing
                // status, gives false and a localized failure toast.
                if (jsonObject.has("status") && jsonObject.getString("status") == successStatus) {
                    claimMilesCallback(true)
                    Logger.info("Request for claim retro miles successful")
                    ToastFactory.make(context, ResourceStore.getLocalizedString("tx_merciapps_loyalty_claim_miles_success")).show()
                } else if (jsonObject.has("status") && jsonObject.getString("status") == failureStatus) {
                    claimMilesCallback(false)
                    Logger.info("Request for claim retro miles failed")
                    ToastFactory.make(context, jsonObject.getString("processMessage")).show()
                } else {
                    claimMilesCallback(false)
                    Logger.info("Request for claim retro miles failed")
                    ToastFactory.makeError(context, ResourceStore.getLocalizedString("tx_merciapps_loyalty_claim_miles_failed")).show()
                }
            } catch (e: Exception) {
                claimMilesCallback(false)
                Logger.info("Request for claim retro miles failed")
                ToastFactory.make(context, ResourceStore.getLocalizedString("tx_merciapps_loyalty_claim_miles_failed")).show()
            }
        }
    }

    private fun buildUrl(): String {
        val baseUrl = ResourceStore.getParam("host")
        val scheme = ApiConfig.scheme
        // For example, a configured dev becomes DEV, which is non-empty and not PROD, so the query
        // gets ENV=UAT; PROD or an empty value adds no ENV parameter.
        val env = DxUrlBuilder.getConfigValue(context, "ENV").uppercase()
        val envPrefix = if (env.isNotEmpty() && env != "PROD") "UAT" else ""
        val locationUrl = "$scheme://$baseUrl/merciClientWS/api/mobile/alms/claimRetroActivity"
        val siteCode = DxUrlBuilder.getConfigValue(context, "SITE_CODE").uppercase()
        val uri = Uri.parse(locationUrl)
        // Both branches add SITE (the upper-cased SITE_CODE) and then LANGUAGE; only the
        // non-production branch appends ENV after them.
        return if (envPrefix.isNotEmpty()) {
            uri.buildUpon().appendQueryParameter("SITE", siteCode).
            appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage()).appendQueryParameter("ENV", envPrefix).build().toString()
        } else {
            uri.buildUpon().appendQueryParameter("SITE", siteCode).
            appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage()).build().toString()
        }
    }
}
