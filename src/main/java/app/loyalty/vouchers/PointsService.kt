/*
 * Fetches the member's expiring tier points from a loyalty web service and passes the result to
 * one stored callback. requestPoints saves the callback, builds the URL and a JSON body of id and
 * pin, and sends a tagged POST with this object as the listener, or reports failure at once when
 * offline. onSuccess and onError then handle only replies with pointsTag and call the callback
 * with (true, raw JSON) or (false, ""). Because there is a single callback field, overlapping
 * requests share whichever callback was set last.
 */
package app.loyalty.vouchers

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.bridge.DeviceInfoHolder
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.ui.claim.view.ClaimCallbackSink
import app.request.RequestListener
import app.request.RequestConfig.RequestBuilder as RequestManager
import app.request.RequestConfig.RequestParam
import app.config.remote.ResourceStore
import app.util.AndroidUtils
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import es.dmoral.toasty.Toasty
import java.util.Locale
import timber.log.Timber

class PointsService(localContext: Context) : RequestListener, ClaimCallbackSink {

    /**
     * Sent with each request and matched in the listener methods to pick out this class's replies.
     */
    private val pointsTag = "POINTS_SERVICE_TAG"

    private val okStatus = "OK"
    private val nokStatus = "NOK"

    private var context: Context = localContext

    /**
     * Set in requestPoints before the request goes out; the listener methods depend on it being
     * assigned.
     */
    private lateinit var pointsCallback: (status: Boolean, json: String) -> Unit

    @SuppressLint("CheckResult")
    override fun onSuccess(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {

        // An empty body is reported as failure regardless of the request tag.
        if (data.isNotEmpty()) {
            if (reqTag == pointsTag) {
                try {
                    val jsnObj = JsonUtils.toJsonObject(data)

                    // The caller gets the unparsed response string on OK.
                    if (jsnObj.has("status") && jsnObj.getString("status") == okStatus) {
                        pointsCallback(true, data)
                    } else if (jsnObj.has("status") && jsnObj.getString("status") == nokStatus) {
                        val processMessage = jsnObj.optString("processMessage")
                        // Unlike an OK reply, a NOK reply shows a toast only when the server
                        // supplied a non-empty processMessage, but it always reports failure.
                        if (!processMessage.isNullOrEmpty()) {
                            Toasty.error(context, jsnObj.optString("processMessage") ?: "").show()
                        }
                        pointsCallback(false, "")
                    }
                } catch (ex: Exception) {
                    // Covers malformed JSON, a non-string status, and any exception thrown by the
                    // callback inside the try, which leads to a second, failing callback call.
                    Toasty.error(context, "Oops! Something went wrong. Please try again in sometime")
                            .show()
                    Timber.e(ex)
                    pointsCallback(false, "")
                }
            }
        } else {
            pointsCallback(false, "")
        }
    }

    /**
     * Transport-level failures; only replies carrying pointsTag are handled.
     */
    override fun onError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        if (reqTag == pointsTag) {
            Toasty.error(context, "Oops! Something went wrong. Please try again in sometime").show()
            Timber.e("$reqTag - $error")
            pointsCallback(false, "")
        }
    }

    /**
     * id and pin are included only when both are non-empty; otherwise the body serializes as an
     * empty object, {}.
     */
    private fun buildRequest(id: String, pin: String): Pair<String, Map<String, String>> {

        val url = buildUrl()
        val postDataParams = mutableMapOf<String, String>()
        if (id.isNotEmpty() && pin.isNotEmpty()) {
            postDataParams["id"] = id
            postDataParams["pin"] = pin
        }
        return Pair(url, postDataParams)
    }

    /**
     * SITE and LANGUAGE are always added to the query, and Uri.Builder encodes the values.
     */
    private fun buildUrl(): String {
        var host = ResourceStore.getValue("host");
        val protocol = ApiConfig.getProtocol();
        // The upper-cased value maps to no ENV parameter only when it equals PROD; "dev" or an
        // empty value both become "UAT".
        var environment = DxUrlBuilder.getConfigValue(context, "ENV").uppercase(Locale.getDefault());
        // only non-production builds send an ENV query parameter
        environment = if (environment == "PROD") "" else "UAT";
        val siteCode = DxUrlBuilder.getConfigValue(context, "SITE_CODE").uppercase(Locale.getDefault());
        val url = "$protocol://$host/merciClientWS/api/mobile/alms/retrieveExpiringTierPoints";
        var uri = Uri.parse(url);
        var builder = uri.buildUpon()
                .appendQueryParameter("SITE", siteCode)
                .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage());
        if (environment.isNotEmpty())
            builder.appendQueryParameter("ENV", environment);
        return builder.build().toString();
    }

    /**
     * Entry point for the points lookup; the callback may run synchronously when the device is
     * offline.
     */
    override fun requestPoints(userId: String, pin: String, callBack: (status: Boolean, json: String) -> Unit) {

        this.pointsCallback = callBack

        val requestProps = buildRequest(userId, pin)

        val url = requestProps.first
        val map = requestProps.second

        // When there is no connection no request is sent and failure is reported right away.
        if (AndroidUtils.isOnline(context)) {
            RequestManager.sendRequest(
                    mapOf(
                            RequestParam.URL to url,
                            RequestParam.METHOD to "POST",
                            RequestParam.TYPE to "JSON",
                            RequestParam.JSON_PARAM to JsonUtils.toJsonString(map),
                            RequestParam.REQ_TAG to pointsTag
                    ), this
            )
        } else {
            callBack(false, "")
        }
    }

}
