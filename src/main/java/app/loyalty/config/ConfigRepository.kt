/*
 * Fetches the loyalty enrollment configuration, state lists and city lists from a remote service,
 * and submits member enrollment to it, reporting each result through a caller-supplied callback.
 * Each public method stores its callback in a field, builds a URL with buildConfigUri plus query
 * parameters, and passes it to sendRequest together with one of four request tags. The response
 * returns through onRequestSuccess or onRequestError and is routed by that tag to the stored
 * callback. Failures go through handleRequestFailure, which shows a toast and invokes the callback
 * with false and null.
 */
package app.loyalty.config

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.enroll.contract.EnrollDataSource
import app.enroll.model.CityItem
import app.enroll.model.ConfigData
import app.enroll.model.EnrollUserObject
import app.enroll.model.StateItem
import app.request.RequestListener
import app.request.RequestParam
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.validation.ConfigParser
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import java.lang.ref.WeakReference
import java.util.Locale
import app.prefs.PreferenceStore
import org.jetbrains.anko.doAsync
import com.google.gson.GsonBuilder
import app.ui.ToastFactory
import logging.core.Logger

/**
 * Acts both as the data source that callers use and as the request listener that receives its own
 * responses, so the request tag is the only link between a request and its callback.
 */
class ConfigRepository(context: Context) : EnrollDataSource, RequestListener {
    /**
     * There is one callback per request kind, so a second call of the same kind before the first
     * answers replaces the earlier callback, and both responses reach the newer one.
     */
    private lateinit var configDataCallback: (Boolean, ConfigData?) -> Unit
    private lateinit var stateListCallBack: (Boolean, ArrayList<StateItem>?) -> Unit
    private lateinit var cityListCallBack: (Boolean, ArrayList<CityItem>?) -> Unit
    private lateinit var userEnrolledCallBack: (Boolean, String?) -> Unit
    /**
     * These tags are matched in onRequestSuccess and handleRequestFailure, so the four values must
     * stay distinct.
     */
    private val configTag = "GET_CONFIG_DATA"
    private val stateTag = "GET_STATE_BY_COUNTRY"
    private val cityTag = "GET_CITY_BY_STATE"
    private val enrollTag = "ENROLL_USER"
    /**
     * Held weakly, so once the context is collected, the load methods send nothing and never
     * invoke their already stored callback.
     */
    var contextRef = WeakReference(context)
        private set

    /**
     * No message is passed, so the failure handler falls back to the localized default text.
     */
    override fun onRequestError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        handleRequestFailure(reqTag)
    }

    /**
     * ENV is read and uppercased; for example "dev" becomes "DEV" and is sent as ENV=UAT, while
     * "prod" or an empty value adds no ENV parameter.
     */
    override fun loadConfig(callback: (Boolean, ConfigData?) -> Unit) {
        configDataCallback = callback
        contextRef.get()?.let { context ->
            val env = DxUrlBuilder.getConfigValue(context, "ENV").uppercase(Locale.getDefault())
            // Any environment other than production is requested as UAT
            val envValue = if (env.isNotEmpty() && (env != "PROD")) {
                "UAT"
            } else {
                ""
            }
            val site = DxUrlBuilder.getConfigValue(context, "SITE_CODE")
            val siteCode = site.uppercase(Locale.getDefault())
            val uriBuilder = buildConfigUri("config").buildUpon()
                .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
                .appendQueryParameter("SITE", siteCode)
            if (envValue.isNotEmpty()) {
                uriBuilder.appendQueryParameter("ENV", envValue)
            }
            val fullUrl = uriBuilder.build().toString()
            sendRequest(fullUrl, configTag, "get")
        }
    }

    /**
     * This follows the same environment and site handling as loadConfig, with COUNTRY placed ahead
     * of LANGUAGE and SITE.
     */
    override fun loadStates(countryCode: String, callback: (Boolean, ArrayList<StateItem>?) -> Unit) {
        stateListCallBack = callback
        contextRef.get()?.let {
            val env = DxUrlBuilder.getConfigValue(it, "ENV").uppercase(Locale.getDefault())
            val envValue = if (env.isNotEmpty() && (env != "PROD")) {
                "UAT"
            } else {
                ""
            }
            val site = DxUrlBuilder.getConfigValue(it, "SITE_CODE")
            val siteCode = site.uppercase(Locale.getDefault())
            val uriBuilder = buildConfigUri("stateByCountry").buildUpon()
                .appendQueryParameter("COUNTRY", countryCode)
                .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
                .appendQueryParameter("SITE", siteCode)
            if (envValue.isNotEmpty()) {
                uriBuilder.appendQueryParameter("ENV", envValue)
            }
            val fullUrl = uriBuilder.build().toString()
            sendRequest(fullUrl, stateTag, "get")
        }
    }

    override fun loadCities(state: String?, countryCode: String, callback: (Boolean, ArrayList<CityItem>?) -> Unit) {
        cityListCallBack = callback
        contextRef.get()?.let { context ->
            val env = DxUrlBuilder.getConfigValue(context, "ENV").uppercase(Locale.getDefault())
            val envValue = if (env.isNotEmpty() && (env != "PROD")) {
                "UAT"
            } else {
                ""
            }
            val uriBuilder = buildConfigUri("cityByCountryState").buildUpon()
            val site = DxUrlBuilder.getConfigValue(context, "SITE_CODE")
            val siteCode = site.uppercase(Locale.getDefault())
            // A null, empty or whitespace-only state omits STATE entirely, so the city request is
            // scoped by country alone.
            if (!state.isNullOrBlank()) {
                uriBuilder.appendQueryParameter("STATE", state)
            }
            uriBuilder.appendQueryParameter("COUNTRY", countryCode)
                .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
                .appendQueryParameter("SITE", siteCode)

            if (envValue.isNotEmpty()) {
                uriBuilder.appendQueryParameter("ENV", envValue)
            }

            val fullUrl = uriBuilder.build().toString()
            sendRequest(fullUrl, cityTag, "get")
        }
    }

    override fun submitEnrollment(params: EnrollUserObject, callback: (Boolean, String?) -> Unit) {
        userEnrolledCallBack = callback
        contextRef.get()?.let { context ->
            val env = DxUrlBuilder.getConfigValue(context, "ENV").uppercase(Locale.getDefault())
            val envValue = if (env.isNotEmpty() && (env != "PROD")) {
                "UAT"
            } else {
                ""
            }
            val site = DxUrlBuilder.getConfigValue(context, "SITE_CODE")
            val siteCode = site.uppercase(Locale.getDefault())
            // Unlike the other requests, ENV is appended here before LANGUAGE and SITE.
            val uriBuilder = buildConfigUri("enrollMember").buildUpon()
            if (envValue.isNotEmpty()) {
                uriBuilder.appendQueryParameter("ENV", envValue)
            }
            uriBuilder.appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
                .appendQueryParameter("SITE", siteCode)
            val fullUrl = uriBuilder.build().toString()
            // The enrollment object is serialized to JSON text here, and sendRequest converts it
            // back to a JSON object for the POST body.
            val jsonBody = JsonUtils.toJson(params, EnrollUserObject::class.java).toString()
            sendRequest(fullUrl, enrollTag, "post", jsonBody)
        }
    }

    private fun sendRequest(url: String, reqTag: String, method: String, data: String? = null) {
        // A POST is only sent when there is a body; everything else goes out as GET
        val params: Map<RequestParam, Any> = if (method.lowercase(Locale.getDefault()) == "post" && !data.isNullOrEmpty()) {
            mapOf(
                RequestParam.URL to url,
                RequestParam.METHOD to "POST",
                RequestParam.TYPE to "JSON",
                RequestParam.JSON_PARAM to JsonUtils.toJsonObject(data),
                RequestParam.REQ_TAG to reqTag
            )
        } else {

            mapOf(
                RequestParam.URL to url,
                RequestParam.METHOD to "GET",
                RequestParam.TYPE to "JSON",
                RequestParam.REQ_TAG to reqTag
            )
        }

        // The parameters and this repository are handed to MapSaveLambda and run through Anko's
        // doAsync with no exception handler; the cast adapts the lambda to the receiver type that
        // doAsync expects.
        @Suppress("UNCHECKED_CAST") doAsync(null, MapSaveLambda(this, params) as org.jetbrains.anko.AnkoAsyncContext<ConfigRepository>.() -> Unit)
    }

    private fun buildConfigUri(path: String): Uri {
        val host = ResourceStore.getSetting("host")
        val scheme = ApiConfig.scheme.get()
        val baseUrl = "$scheme://$host/merciClientWS/api/mobile/alms/$path"
        return Uri.parse(baseUrl)
    }

    override fun onRequestSuccess(
        reqTag: String,
        data: String,
        originalRequest: Map<RequestParam, Any>
    ) {
        // Callbacks run inside this try, so an exception thrown by a success callback is caught
        // and leads to handleRequestFailure invoking the same callback again with false.
        try {
            val jsonObject = JsonUtils.toJsonObject(data)
            when {
                jsonObject.has("status") -> {
                    // Uppercasing makes "ok" and "nok" match as well; any other status returns
                    // without invoking a callback.
                    when (jsonObject.getString("status").uppercase(Locale.getDefault())) {
                        "NOK" -> {
                            // The server's processMessage replaces the default failure text shown
                            // in the toast.
                            handleRequestFailure(reqTag, jsonObject.getString("processMessage"))
                            return
                        }

                        "OK" -> {
                            // continue processing below
                        }

                        else -> {
                            return
                        }
                    }
                    when (reqTag) {
                        configTag -> {
                            val configObject = ConfigParser.instance.parseConfig(jsonObject)
                            val passwordRules = ConfigParser.instance.buildPasswordRules(jsonObject)
                            val preferences: SharedPreferences = PreferenceStore.getPreferences()
                            // The password rules are saved before the callback runs, so code
                            // reacting to the callback can already read them from the in-memory
                            // preferences, since apply updates memory at once and writes to disk
                            // later.
                            with (preferences.edit()) {
                                putString("passwordValidationObject", passwordRules.toString())
                                apply()
                            }
                            this.configDataCallback.invoke(true, configObject)
                        }

                        stateTag -> {
                            val stateArray = jsonObject.getJSONArray("stateList")
                            val stateList = ArrayList<StateItem>()

                            // Each element is converted by Gson from its JSON text; an empty
                            // stateList produces an empty list that is still reported as success.
                            for (i in 0 until stateArray.length()) {
                                val jsonObj = stateArray.getJSONObject(i)
                                val gson = GsonBuilder().create()
                                val stateItem =
                                    gson.fromJson(jsonObj.toString(), StateItem::class.java)
                                stateList.add(stateItem)
                            }
                            this.stateListCallBack.invoke(true, stateList)
                        }

                        cityTag -> {
                            val cityArray = jsonObject.getJSONArray("cityList")
                            val cityList = ArrayList<CityItem>()

                            // This mirrors the state parsing, reading cityList into CityItem
                            // objects.
                            for (i in 0 until cityArray.length()) {
                                val jsonObj = cityArray.getJSONObject(i)
                                val gson = GsonBuilder().create()
                                val cityObj = gson.fromJson(jsonObj.toString(), CityItem::class.java)
                                cityList.add(cityObj)
                            }
                            this.cityListCallBack.invoke(true, cityList)
                        }

                        enrollTag -> {
                            Logger.log("Enrollment Successful")
                            // The id from the response is the only value returned to the
                            // enrollment caller.
                            this.userEnrolledCallBack.invoke(true, jsonObject.getString("id"))
                        }
                    }


                }
            }
            // This point is also reached when the response has no status key or an unrecognized
            // tag, and in those cases no callback is invoked.
            return
        } catch (e: Exception) {
            // A parse error, a missing key or a callback exception all end here and then fall
            // through to the generic failure path.
            Logger.log("Unable to parse json")
        }
        handleRequestFailure(reqTag)
    }

    /**
     * A supplied message takes priority over the localized fallback; the toast is skipped if the
     * context is gone, but each known tag still invokes its callback with false and null, while an
     * unknown tag does nothing.
     */
    private fun handleRequestFailure(reqTag: String, message: String? = null) {
        when (reqTag) {
            configTag -> {
                Logger.log("unable to get response")
                val configError = message?:ResourceStore.getText("tx_merciapps_loyalty_config_failed")
                contextRef.get()?.let {
                    ToastFactory.makeToast(it, configError).show()
                }
                // This reads the lateinit callback, so loadConfig must have run before a failure
                // with this tag is reported.
                this.configDataCallback.invoke(false, null)
            }

            stateTag -> {
                Logger.log("Unable to fetch state list")
                val stateError = message?:ResourceStore.getText("tx_merciapps_fetch_state_failed")
                contextRef.get()?.let {
                    ToastFactory.makeToast(it, stateError).show()
                }
                this.stateListCallBack.invoke(false, null)
            }

            cityTag -> {
                Logger.log("Unable to fetch city list")
                val cityError = message?:ResourceStore.getText("tx_merciapps_fetch_city_failed")
                contextRef.get()?.let {
                    ToastFactory.makeToast(it, cityError).show()
                }
                this.cityListCallBack.invoke(false, null)
            }

            enrollTag -> {
                Logger.log("Unable to enroll the user")
                val enrollError = message?:ResourceStore.getText("tx_merciapps_enroll_user_failed")
                contextRef.get()?.let {
                    ToastFactory.makeToast(it, enrollError).show()
                }
                // Enrollment failures return null instead of an id.
                this.userEnrolledCallBack.invoke(false, null)
            }
        }
    }
}
