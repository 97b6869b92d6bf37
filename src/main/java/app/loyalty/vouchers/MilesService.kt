/*
 * Fetches the member's activity and redemption history from a loyalty web service and passes the
 * result to a single stored callback. requestActivities stores the caller's callback, gets the URL
 * from buildUrl and the JSON body from buildRequest, and sends a POST tagged with activitiesTag,
 * with this object as the listener. When there is no network it reports failure at once. The
 * request layer later calls onSuccess or onError, which act on replies with that tag, may show an
 * error toast and then invoke the callback with (true, raw JSON) or (false, ""). Only one callback
 * is held, so a second request made before the first reply arrives replaces the callback that the
 * first reply will reach.
 */
package app.loyalty.vouchers

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.bridge.DeviceInfoHolder
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.ui.claim.view.ClaimSubmitSink
import app.request.RequestListener
import app.request.RequestConfig.RequestBuilder as RequestManager
import app.request.RequestConfig.RequestParam
import app.config.remote.ResourceStore
import app.util.AndroidUtils
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import es.dmoral.toasty.Toasty
import java.util.Locale
import timber.log.Timber

class MilesService(localContext: Context) : RequestListener, ClaimSubmitSink {

    /**
     * Attached to every request this class sends; the listener methods compare against it so they
     * can ignore replies meant for other requests that share the listener interface.
     */
    private val activitiesTag = "ACTIVITIES_SERVICE_TAG"

    /**
     * Expected values of the "status" field in the response body.
     */
    private val okStatus = "OK"
    private val nokStatus = "NOK"

    private var context: Context = localContext

    /**
     * Assigned by requestActivities before anything is sent; the listener methods read it, so it
     * always holds the callback from the most recent call.
     */
    private lateinit var milesCallback: (status: Boolean, json: String) -> Unit

    @SuppressLint("CheckResult")
    override fun onSuccess(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {

        // The tag check sits inside this branch, so an empty body is reported as a failure
        // whatever tag it carries.
        if (data.isNotEmpty()) {
            if (reqTag == activitiesTag) {
                try {
                    val jsnObj = JsonUtils.toJsonObject(data)

                    // On OK the caller receives the whole raw response string, not the parsed
                    // object.
                    if (jsnObj.has("status") && jsnObj.getString("status") == okStatus) {
                        milesCallback(true, data)
                    } else if (jsnObj.has("status") && jsnObj.getString("status") == nokStatus) {
                        // NOK replies show the server's processMessage as the toast text;
                        // optString yields an empty string when the key is absent.
                        Toasty.error(
                            context,
                            jsnObj.optString(
                                "processMessage"
                            ) ?: ""
                        ).show()
                        milesCallback(false, "")
                    }
                } catch (ex: Exception) {
                    // Reached on unparsable JSON or a non-string status, and also if the callback
                    // itself throws, because it runs inside the try; the callback is then invoked
                    // a second time with false.
                    Toasty.error(context, "Oops! Something went wrong. Please try again in sometime")
                        .show()
                    Timber.e(ex)
                    milesCallback(false, "")
                }
            }
        } else {
            milesCallback(false, "")
        }
    }

    /**
     * Transport or HTTP-level failures; only replies carrying this class's tag are handled.
     */
    override fun onError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        if (reqTag == activitiesTag) {
            Toasty.error(context, "Oops! Something went wrong. Please try again in sometime").show()
            Timber.e("%s%s", "$reqTag - ", error)
            milesCallback(false, "")
        }
    }

    /**
     * The credentials are sent only as a pair, while each date is added on its own. For example,
     * id "A1", pin "", startDate "S" and endDate "" give the body {"startDate":"S"}, with no id or
     * pin.
     */
    private fun buildRequest(
        id: String,
        pin: String,
        startDate: String,
        endDate: String
    ): Pair<String, Map<String, String>> {

        val url = buildUrl()
        val postDataParams = mutableMapOf<String, String>()
        if (id.isNotEmpty() && pin.isNotEmpty()) {
            postDataParams["id"] = id
            postDataParams["pin"] = pin
        }
        if (startDate.isNotEmpty()) {
            postDataParams["startDate"] = startDate
        }
        if (endDate.isNotEmpty()) {
            postDataParams["endDate"] = endDate
        }
        return Pair(url, postDataParams)
    }

    /**
     * SITE and LANGUAGE are always added to the query and ENV only conditionally; Uri.Builder
     * encodes each value, giving for example
     * ...retrieveActivityRedemption?SITE=XY&LANGUAGE=en&ENV=UAT.
     */
    private fun buildUrl(): String {
        var host = ResourceStore.getValue("host");
        val protocol = ApiConfig.getProtocol();
        // The value is upper-cased with the default locale, and any value other than PROD,
        // including an empty one, becomes UAT: "qa" gives "QA" and then "UAT", while "prod" gives
        // no ENV parameter.
        var environment =
            DxUrlBuilder.getConfigValue(context, "ENV").uppercase(Locale.getDefault());
        // only non-production builds send an ENV query parameter
        environment = if (environment == "PROD") "" else "UAT";
        val url = "$protocol://$host/merciClientWS/api/mobile/alms/retrieveActivityRedemption";
        val siteCode =
            DxUrlBuilder.getConfigValue(context, "SITE_CODE").uppercase(Locale.getDefault());
        var uri = Uri.parse(url);
        var builder = uri.buildUpon()
            .appendQueryParameter("SITE", siteCode)
            .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage());
        if (environment.isNotEmpty())
            builder.appendQueryParameter("ENV", environment);
        return builder.build().toString();
    }

    /**
     * userName and password are sent as the id and pin fields of the body.
     */
    override fun requestActivities(
        userName: String,
        password: String,
        startDate: String,
        endDate: String,
        callBack: (status: Boolean, json: String) -> Unit
    ) {

        // Stored before the online check, although the offline branch below calls callBack
        // directly instead.
        this.milesCallback = callBack

        val requestProps = buildRequest(userName, password, startDate, endDate)

        val url = requestProps.first
        val map = requestProps.second

        // When offline nothing is sent and failure is reported synchronously, before this method
        // returns.
        if (AndroidUtils.isOnline(context)) {
            RequestManager.sendRequest(
                mapOf(
                    RequestParam.URL to url,
                    RequestParam.METHOD to "POST",
                    RequestParam.TYPE to "JSON",
                    RequestParam.JSON_PARAM to JsonUtils.toJsonString(map),
                    RequestParam.REQ_TAG to activitiesTag
                ), this
            )
        } else {
            callBack(false, "")
        }
    }

}
