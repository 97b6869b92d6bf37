/*
 * Connects a WebView activity to the rest of the app. It loads or form-posts the page named in a
 * Bundle and reacts to page-state events from the event bus. For a login, it turns the page's
 * OAuth data into a profile request, then stores the profile, encrypts the token and returns home.
 * Two cookie stores are kept in step: the WebView's CookieManager and a java.net.CookieManager
 * installed as the default handler. storeResponseCookies posts the form itself and copies each
 * Set-Cookie header from the java store into the WebView store. The activity is held weakly, so
 * most methods fetch it again and do nothing once it is gone. Mutable state ties the calls
 * together: webParams set by loadUrl is the body sent by openConnection, requestType comes from
 * onEvent, tripList comes from storeTripData, and loadingDialog is dismissed on every terminal
 * path of the token flow.
 */
package com.dalrotia.mdp.webview

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.analytics.FirebaseAnalyticsTracker
import app.bus.EventBus
import app.util.AnalyticsContextFactory as AsyncRunner
import app.util.FeatureFlags as ConfigFlags
import app.util.AndroidUtils as CustomTabsHelper
import app.request.RequestConfig as NetworkManager
import app.request.RequestConfig.RequestParam
import app.request.RequestListener
import app.config.remote.ResourceStore as ResourceKit
import app.crypto.Cipher
import app.crypto.EncryptionCallback
import app.analytics.AnalyticsTracker
import app.prefs.PreferenceStore
import app.style.color.ColorResolver
import app.bridge.DeviceInfoHolder
import app.request2.PermissionHelper
import app.mobile.core.domain.event.navigation.NavigationEvent as AppEvent
import app.core.base.feature.events.navigation.JsonEvent
import com.dalrotia.mdp.webview.util.HeaderState as FeatureFlags
import app.analytics2.AnalyticsData
import app.voucher.ProfileData
import app.search.model.SearchData
import app.sync.ProfileSubmitter
import app.push.PushManager
import app.dialog.ProgressDialogWrapper
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.dalrotia.mdp.webview.util.AuthData
import com.dalrotia.mdp.webview.util.CalendarHelper
import com.dalrotia.mdp.webview.util.ErrorResponse
import com.dalrotia.mdp.webview.util.WebViewUtils
import com.google.gson.JsonSyntaxException
import kotlin.jvm.internal.Ref
import org.bus.EventBusSubscriber
import org.jetbrains.anko.browse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import app.ui.ToastFactory as StyledToast
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.CookieHandler
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder

/**
 * Receives FeatureFlags state through onEvent, the encryption result through onSuccess and
 * onError, and the profile request result through onResponse and onFailure, so one instance is the
 * listener for all three flows.
 */
class WebViewCookieHelper(private val activityRef: WeakReference<WebViewActivity>) : EventBusSubscriber<FeatureFlags>, EncryptionCallback, RequestListener {

    /**
     * Copied from the last state event; callback classes read it through the companion.
     */
    private var isSuccess: Boolean = false
    /**
     * Set only by loadScript with an empty type: true when the activity's package differs from the
     * app package held by DeviceInfoHolder.
     */
    private var isExternalPackage = false
    private var loadingDialog: ProgressDialogWrapper? = null
    /**
     * Becomes true once openConnection gets a 200. From then on storeResponseCookies returns null,
     * so at most one intercepted request per helper is answered.
     */
    private var responseReceived: Boolean = false
    /**
     * Empty until the first onEvent. "CONF" drives the flow-source report and the profile refresh,
     * and "dxPopUp" is compared ignoring case.
     */
    private var requestType = ""
    private var webUrl = ""
    /**
     * The form-encoded body built by loadUrl. openConnection writes it again as the body of its
     * own POST.
     */
    private var webParams = ""
    /**
     * Holds the whole string given to requestAccessToken; onResponse later encrypts its bytes.
     */
    private var accessToken: String? = null
    /**
     * Stays null until storeTripData sees a non-empty trip array. Its nullness decides between
     * "Success" and "Failure" in sendTripStatus.
     */
    private var tripList: JSONArray? = null
    private val tripRefreshKey = "TRIP_REFRESH_TIME"
    private val navigatedFromWebViewKey = "NAVIGATED_FROM_WEBVIEW"
    private val loyaltyTierKey = "loyaltyTier"
    private val loginKey = "login"
    private val milesKey = "miles"
    private val oauthRequestTag = "OAUTHREQUEST"
    private var inputMode = ""
    private var flowStatus = ""

    /**
     * Assigned only when the activity still exists at construction. Otherwise its first read, in
     * the init block below, throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    private var cookieSyncManager: CookieSyncManager
    private var cookieManager: android.webkit.CookieManager
    private var javaCookieManager: java.net.CookieManager

    /**
     * CookieHandler.setDefault is process-wide, so every HttpURLConnection in the process then
     * reads and writes javaCookieManager's store, not just the ones opened here.
     */
    init {
        val c = activityRef.get()

        if (c != null) {
            this.appContext = c
        }
        cookieSyncManager = CookieSyncManager.createInstance(appContext)
        cookieManager = android.webkit.CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        javaCookieManager = java.net.CookieManager()
        CookieHandler.setDefault(javaCookieManager)
    }

    /**
     * Every failure path shows this long toast, then dismisses the loading dialog and goes home.
     */
    private fun showNotProcessedMessage() {
        StyledToast.make(appContext, ResourceKit.getText("tx_merciapps_request_not_processed"), Toast.LENGTH_LONG, false).show()
    }

    // Accessors used by the callback classes of this package.
    companion object {

        @JvmStatic
        fun getActivityRef(helper: WebViewCookieHelper): WeakReference<WebViewActivity> {
            return helper.activityRef
        }

        @JvmStatic
        fun getAppContext(helper: WebViewCookieHelper): Context {
            return helper.appContext
        }

        @JvmStatic
        fun isSuccess(helper: WebViewCookieHelper): Boolean {
            return helper.isSuccess
        }

        @JvmStatic
        fun isExternalPackage(helper: WebViewCookieHelper): Boolean {
            return helper.isExternalPackage
        }

        @JvmStatic
        fun getRequestType(helper: WebViewCookieHelper): String {
            return helper.requestType
        }

        @JvmStatic
        fun getLoginKey(helper: WebViewCookieHelper): String {
            return helper.loginKey
        }

        @JvmStatic
        fun getLoyaltyTierKey(helper: WebViewCookieHelper): String {
            return helper.loyaltyTierKey
        }

        @JvmStatic
        fun getMilesKey(helper: WebViewCookieHelper): String {
            return helper.milesKey
        }

        @JvmStatic
        fun getAccessToken(helper: WebViewCookieHelper): String? {
            return helper.accessToken
        }

        @JvmStatic
        fun isSpecialPage(helper: WebViewCookieHelper): Boolean {
            return helper.isSpecialPage
        }

        /**
         * The last three accessors forward to private methods, so callback classes can start a
         * profile submission, a push registration or a purchase log with the helper they hold.
         */
        @JvmStatic
        fun submitProfile(helper: WebViewCookieHelper, profileData: ProfileData) {
            helper.handleAccountEvent(profileData)
        }

        @JvmStatic
        fun registerPush(helper: WebViewCookieHelper, profileData: ProfileData) {
            helper.registerPushToken(profileData)
        }

        @JvmStatic
        fun trackAnalytics(helper: WebViewCookieHelper, analyticsData: AnalyticsData) {
            helper.trackAnalyticsData(analyticsData)
        }
    }

    /**
     * Throws NullPointerException when the token is null, so callers check validity first. The
     * result is {"access_token": token, "LANGUAGE": device language}.
     */
    private fun getBaseParams(authData: AuthData): Map<String, String> {
        return mapOf("access_token" to (authData.accessToken ?: throw NullPointerException()), "LANGUAGE" to DeviceInfoHolder.getLanguage())
    }

    private fun getAuthHeaders(authData: AuthData?): Map<String, String> {
        return mapOf("Authorization" to "Bearer " + authData?.accessToken)
    }

    /**
     * Gson maps the token JSON to AuthData. If it is valid and langBasedviewProfileUrl is
     * configured, the JSON body is posted with tag OAUTHREQUEST and this helper as listener, so
     * the answer comes back in onResponse or onFailure.
     */
    private fun fetchProfile(data: String) {
        val authData = JsonUtils.getGson().fromJson(data, AuthData::class.java)
        if (WebViewUtils.isValid(authData)) {
            val baseParams = getBaseParams(authData)
            val headersMap = getAuthHeaders(authData)


            val baseUrl = ResourceKit.getValue("langBasedviewProfileUrl")

            // An empty configuration value is the only sign that the URL is missing; it ends the
            // flow like invalid auth data.
            if (baseUrl.isNotEmpty()) {
                val requestParams = mapOf(RequestParam.TYPE to "JSON", RequestParam.METHOD to "POST", RequestParam.URL to baseUrl, RequestParam.JSON_PARAM to JsonUtils.toJson(baseParams), RequestParam.REQUEST_HEADERS to headersMap, RequestParam.REQ_TAG to oauthRequestTag)

                NetworkManager.sendRequest(requestParams, this)
            } else {
                showNotProcessedMessage()
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }

                navigateHome()
                Timber.e("Profile url not configured")
            }
        } else {
            showNotProcessedMessage()
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            navigateHome()
            Timber.e("Auth Data not configured")
        }
    }

    /**
     * Wraps the raw string in a JsonEvent and posts it to the shared bus unchanged.
     */
    fun postJsonEvent(jsonString: String) {
        EventBus.getInstance().post(JsonEvent(jsonString))
    }

    /**
     * True only for the sources TIMETABLE, FLIGHT-STATUS and VIEWPROFILE. When the activity is
     * gone the source is null and the result is false.
     */
    private val isSpecialPage: Boolean
        get() {
            val source = activityRef.get()?.source
            return source == "TIMETABLE" || source == "FLIGHT-STATUS" || source == "VIEWPROFILE"
        }

    fun getCookieManager(): CookieManager {
        return cookieManager
    }

    /**
     * Acts only for TRIP-DETAILS. FLOW_SOURCE is read and then reset to "", so a stored source is
     * reported once. It is called after tripList is set (Success) and from onEvent while tripList
     * is null (Failure).
     */
    private fun sendTripStatus() {
        val source = activityRef.get()?.source
        if (source == "TRIP-DETAILS") {
            flowStatus = if (tripList == null) "Failure" else "Success"

            val cs = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val flowSource = PreferenceStore.appSharedPreferences.getString("FLOW_SOURCE", "") ?: ""
            sendFlowStatus(cs, inputMode, flowSource, flowStatus)

            val sharedPreferences = PreferenceStore.appSharedPreferences
            val editor = sharedPreferences.edit()
            editor.putString("FLOW_SOURCE", "")
            editor.apply()
        }
    }

    fun checkinList(data: String) {
        Timber.d("checkinlist " + data)
    }

    /**
     * The NAVIGATED_FROM_WEBVIEW flag is written before the HOME event is posted. The cast of the
     * weak reference is unchecked but holds, because generic types are erased at run time.
     */
    fun navigateHome() {
        val sharedPreferences = PreferenceStore.appSharedPreferences
        val editor = sharedPreferences.edit()
        editor.putBoolean(navigatedFromWebViewKey, true)
        editor.apply()
        @Suppress("UNCHECKED_CAST")
        EventBus.getInstance().post(AppEvent("WEBVIEW_ACTIVITY", "HOME", activityRef as WeakReference<AppCompatActivity>))
    }

    /**
     * Returns true, meaning the close was handled, whenever requestType is dxPopUp. This holds
     * even if the activity is gone; in that case the page's onCloseClicked is not called.
     */
    fun handleDxPopUp(): Boolean {
        if ("dxPopUp".equals(requestType, ignoreCase = true)) {
            val c = activityRef.get() ?: return true

            c.loadUrl("javascript:nativeAppCommunication.onCloseClicked()")
            return true
        }
        return false
    }

    /**
     * parseResult splits the header into a target source and a result. The event goes out only
     * when that target differs from the activity's own source, and the activity finishes in both
     * cases.
     */
    fun handleWebResult(header: String) {
        val pair = WebViewUtils.parseResult(header)
        val source = pair.first
        val result = pair.second

        val c = activityRef.get() ?: return

        if (c.source != source) {
            EventBus.getInstance().post(AppEvent("WEBVIEW_ACTIVITY", source, null, result))
        }

        c.finish()
    }

    /**
     * Only the first key names() returns is used. For {"upcoming":[t1,t2]}, tripType is "upcoming"
     * and tripList becomes [[t1,t2]], the trips wrapped in a one-element array. No keys or an
     * empty array changes nothing, and parse errors are only logged.
     */
    fun storeTripData(data: String) {
        try {
            val jsonObject = JSONObject(data)
            val keysArray = jsonObject.names()
            if (keysArray != null && keysArray.length() > 0) {
                val tripType = keysArray.getString(0)
                val tripDataList = jsonObject.getJSONArray(tripType)
                if (tripDataList.length() > 0) {
                    val merciTripList = JSONArray()
                    merciTripList.put(tripDataList)
                    tripList = merciTripList
                    // Runs after tripList is assigned, so a TRIP-DETAILS page reports "Success"
                    // here.
                    sendTripStatus()
                    val sharedPreferences = PreferenceStore.appSharedPreferences
                    val editor = sharedPreferences.edit()
                    editor.putLong(tripRefreshKey, System.currentTimeMillis())
                    editor.apply()

                    val tripListUpdater = TripListUpdater(merciTripList, tripDataList, tripType, this, data)
                    // The updater gets both the wrapped and the plain list plus the raw text, and
                    // runs under the transaction name DB_TRIPLIST.
                    AnalyticsTracker.runTransaction("DB_TRIPLIST", tripListUpdater as (String?) -> Unit)
                }
            }
        } catch (throwable: Exception) {
            Timber.e(throwable.toString())
        }
    }

    /**
     * An empty type only records the package check and injects nothing. "REFX" injects refx.js,
     * and any other type injects nativeBridge.js.
     */
    fun loadScript(type: String) {
        val c = activityRef.get()

        if (c != null) {
            if (type.isEmpty()) {
                isExternalPackage = c.packageName != DeviceInfoHolder.getAppPackageName()
            } else if (type == "REFX") {
                c.injectScript(JsonUtils.readAsset(c, "refx.js"))
            } else {
                c.injectScript(JsonUtils.readAsset(c, "nativeBridge.js"))
            }
        }
    }

    fun unregisterBus() {
        EventBus.getInstance().unsubscribe(this)
    }

    /**
     * onEvent receives state only between this call and unregisterBus, and only for events
     * EventTypeFilter lets through.
     */
    fun registerBusWithFilter() {
        EventBus.getInstance().registerFiltered(this, EventTypeFilter.INSTANCE)
    }

    /**
     * Only "CHATBOT" is handled. parseBoolean is true just for the text "true" in any case, so a
     * missing or other flag value injects nothing.
     */
    fun handleChatbot(type: String) {
        val c = activityRef.get()

        if (c != null) {
            when (type) {
                "CHATBOT" -> if (java.lang.Boolean.parseBoolean(ResourceKit.getValue("enableChatbotInApp"))) {
                    c.injectScript(JsonUtils.readAsset(c, "chatbot.js"))
                }
            }
        }
    }

    fun getTripList(): JSONArray? {
        return tripList
    }

    /**
     * Opens a Chrome custom tab tinted with primaryColor when Chrome is installed; otherwise it
     * falls back to Anko's browse intent.
     */
    fun openLink(url: String) {
        val ctx = appContext
        if (CustomTabsHelper.isChromeInstalled(ctx)) {
            CustomTabsHelper.browseInChromeCustomTab(ctx, url, ColorResolver.getColor("primaryColor"))
        } else {
            ctx.browse(url)
        }
    }

    /**
     * Posts the form when WV_REQ_PARAMS is present and non-null; otherwise it loads webUrl with a
     * plain GET. A missing WV_REQ_URL yields an empty URL.
     */
    private fun loadUrl(arguments: Bundle) {
        webUrl = arguments.getString("WV_REQ_URL") ?: ""
        if (arguments.containsKey("WV_REQ_PARAMS")) {
            var params = arguments.getString("WV_REQ_PARAMS")
            if (params != null) {
                // The pages' callers hand their parameters as a JSON object; the post is a form.
                params = WebViewUtils.toFormParams(params)
                // In a form body a literal plus decodes as a space, so each '+' is sent as %2B.
                // For example, x=a+b is posted as x=a%2Bb and arrives as a+b.
                params = params.replace("+", "%2B")
                webParams = params
                Timber.d(params)
                val c = activityRef.get()
                if (c != null) {
                    c.postUrl(webUrl, webParams)
                }
            } else {
                val c = activityRef.get()
                if (c != null) {
                    c.loadUrl(webUrl)
                }
            }
        } else {
            val c = activityRef.get()
            if (c != null) {
                c.loadUrl(webUrl)
            }
        }
    }

    /**
     * optString returns "" for a missing url key, so nothing opens. Malformed JSON is logged and
     * ignored.
     */
    fun handleHyperLink(data: String) {
        try {
            val obj = JSONObject(data)
            val url = obj.optString("url")
            if (url.isNotEmpty()) {
                openLink(url)
            }
        } catch (jsonException: JSONException) {
            Timber.e(jsonException)
        }
    }

    /**
     * An empty ObjectRef is handed to BoardingPassUpdater with the pass data, and the update runs
     * under transaction DB_SSCI_BOARDINGPASS.
     */
    fun handleBoardingPass(mbpData: String, type: String) {
        val qr = Ref.ObjectRef<String>()
        val sscaUpdater = BoardingPassUpdater(qr, mbpData, type)
        AnalyticsTracker.runTransaction("DB_SSCI_BOARDINGPASS", sscaUpdater as (String?) -> Unit)
    }

    /**
     * Skipped when the activity is gone or the allow_access_calendar preference is false; an unset
     * preference counts as true. Without permission the data goes to the permission request.
     * Otherwise setTripData has to precede addEvents, which reads that data.
     */
    fun addTripCalendar(tripData: String, ctx: Context) {
        val c = activityRef.get()

        if (c != null && PreferenceStore.appSharedPreferences.getBoolean("allow_access_calendar", true)) {
            if (!PermissionHelper.instance.hasCalendarPermission(ctx)) {
                CalendarHelper.requestPermission(
                    tripData, ctx, c
                )
            } else {
                CalendarHelper.setTripData(tripData)
                CalendarHelper.addEvents(c)
            }
        }
    }

    /**
     * Called for an intercepted request. It returns null after the first 200, or when the POST
     * fails. Otherwise it stores the response cookies, copies them to the WebView and serves the
     * response body as text/html.
     */
    @Throws(IOException::class)
    fun storeResponseCookies(endPointUrl: String): WebResourceResponse? {
        if (responseReceived) {
            return null
        }

        val url = URL(endPointUrl)
        val connection = openConnection(url)

        if (null != connection) {
            sendCookies(connection, url)
            syncCookies(url)
            return WebResourceResponse("text/html", connection.contentEncoding, connection.inputStream)
        }

        return null
    }

    fun handleNativeData(data: String) {
        FirebaseAnalyticsTracker.INSTANCE.logEventsFromJson(data)
    }

    /**
     * A non-empty ERROR_MESSAGE marks failure. A body that does not parse leaves error empty and
     * is handled as success.
     */
    override fun onResponse(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {
        var error = ""

        try {
            val jsonObject = JSONObject(data)
            if (jsonObject.has("ERROR_MESSAGE")) {
                error = jsonObject.getString("ERROR_MESSAGE")
            }
        } catch (throwable: Exception) {
            Timber.e(throwable.toString())
        }

        if (error.isNotEmpty()) {
            showNotProcessedMessage()
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            navigateHome()
        } else {
            // The ProfileLoader completion signs the member in and encrypts accessToken; the
            // result returns in onSuccess with tag ENCRYPTION. The response text is also passed to
            // onProfileResponse as its url argument, so a consent cookie is built only if that
            // text contains a configured domain.
            AnalyticsTracker.saveResponse("DB_USERPROFILES_RESPONSE", data)
            // The profiles are stored as the login page stores them; then the member is signed in
            // and the token is kept encrypted (OAUTH_DATA, in onSuccess, which also leaves the page).
            @Suppress("UNCHECKED_CAST")
            ResourceKit.fetch("countryCodeList", ProfileLoader(this, data) {
                DeviceInfoHolder.setLoggedIn(true)
                FirebaseAnalyticsTracker.INSTANCE.setUserProperty(loginKey, DeviceInfoHolder.isConsent().toString())
                Cipher.process(appContext, "ENCRYPTION", accessToken.orEmpty().toByteArray(), this)
            } as (Any) -> Unit)
            onProfileResponse(data, ProfileCookieCallback(this))
        }
    }

    /**
     * Runs TripSaver through AsyncRunner. The only call, in onEvent, passes just the trip list, so
     * the flow source stays "Cash" and the search data stays null.
     */
    private fun sendFlowSource(cs: ConnectivityManager, flowSource: String = "Cash", sd: SearchData? = null, objects: JSONArray? = null) {
        AsyncRunner.launch(TripSaver(this, cs, sd, objects, flowSource))
    }

    /**
     * sendTripStatus passes inputMode as flowSting and the stored FLOW_SOURCE as buttonName;
     * TripAdder runs asynchronously.
     */
    private fun sendFlowStatus(cs: ConnectivityManager, flowSting: String, buttonName: String, flowStatus: String) {
        AsyncRunner.launch(TripAdder(this, cs, flowSting, buttonName, flowStatus))
    }

    /**
     * Entry point for the activity's arguments. inputMode is kept for later trip-status reports,
     * the title reaches the toolbar only if WV_TITLE is present, and the page load comes last.
     */
    fun handleArguments(arguments: Bundle) {
        Timber.d(arguments.toString())
        inputMode = arguments.getString("WV_INPUT_MODE") ?: ""

        if (arguments.containsKey("WV_TITLE")) {
            val c = activityRef.get()
            if (c != null) {
                val title = arguments.getString("WV_TITLE") ?: ""
                c.updateToolbar(title)
            }
        }

        loadUrl(arguments)
    }

    // Helper functions
    @Throws(UnsupportedEncodingException::class)
    private fun sendCookies(connection: HttpURLConnection, url: URL) {
        // Only the first cookie of each parsed header is kept. A cookie without a domain gets the
        // request host, so the store can match it for that host. A malformed header makes
        // HttpCookie.parse throw.
        val cookieList = connection.headerFields["Set-Cookie"]
        if (null != cookieList) {
            for (cookie in cookieList) {
                val httpCookie = HttpCookie.parse(cookie)[0]
                if (httpCookie.domain == null) {
                    httpCookie.domain = url.host
                }
                javaCookieManager.cookieStore.add(url.toURI(), httpCookie)
            }
        }
    }

    /**
     * Does nothing when the activity or its loadingHelper is absent; the listener keeps a
     * reference to this helper.
     */
    fun observeKeyboard() {
        val c = activityRef.get()

        if (c != null) {
            c.loadingHelper?.observeKeyboard(KeyboardStateListener(this))
        }
    }

    @Throws(IOException::class)
    private fun openConnection(url: URL): HttpURLConnection? {
        // Sends webParams as a form POST with a CHANNEL header. It adds the consent cookie when
        // enableCookieConsent is on, and adds X-D-Token only when a token exists. The body is
        // written before responseCode is read, because reading the code completes the request.
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.doOutput = true
        connection.useCaches = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("content-type", "application/x-www-form-urlencoded")
        connection.setRequestProperty("CHANNEL", "MRCVA")

        if (ConfigFlags.isEnabled(ResourceKit.getValue("enableCookieConsent"))) {
            val urlString = url.toString()
            setCookieSession(urlString, CookieHeaderSetter(connection))
        }

        val token = NetworkManager.getToken()
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("X-D-Token", token)
        }
        val out = DataOutputStream(connection.outputStream)
        out.writeBytes(webParams)
        out.flush()
        out.close()

        // A non-200 status disconnects and leaves responseReceived false, so a later call to
        // storeResponseCookies tries again.
        if (connection.responseCode != 200) {
            connection.disconnect()
            return null
        }

        responseReceived = true
        return connection
    }

    private fun syncCookies(url: URL) {
        // Session cookies are cleared first. Then every cookie in the java store, from any domain,
        // is written under this URL with explicit domain and path attributes; for example, sid=1
        // with domain .x.com and path / becomes "sid=1; domain=.x.com; path=/".
        cookieManager.removeSessionCookie()
        val store = javaCookieManager.cookieStore
        val cookies = store.cookies
        for (cookie in cookies) {
            val cookieString = StringBuilder(cookie.toString())

            cookieString.append("; domain=").append(cookie.domain)
            cookieString.append("; path=").append(cookie.path)
            cookieManager.setCookie(url.toString(), cookieString.toString())
        }

        // API 21 and above persist with flush; older platforms use the CookieSyncManager created
        // in init.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush()
        } else {
            cookieSyncManager.sync()
        }

        if (ConfigFlags.isEnabled(ResourceKit.getValue("enableCookieConsent"))) {
            val urlString = url.toString()
            // The consent cookie is set after the sync, so clearing session cookies does not
            // remove it.
            setCookieSession(urlString, WebViewCookieSetter(this, url))
        }
    }

    /**
     * A transport failure of the profile request ends like an ERROR_MESSAGE answer: toast,
     * dismiss, log and home.
     */
    override fun onFailure(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        showNotProcessedMessage()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        Timber.e("$reqTag error $error is received, unable to get profile data")
        navigateHome()
    }

    // Loads the country code list first, then runs the callback.
    private fun setCookieSession(url: String, cce: (String) -> Any?) {
        ResourceKit.fetch("countryCodeList", CountryCodeListCallback(this, url, cce))
    }

    /**
     * Public wrappers: one for the consent cookie, one that builds and runs CloseActionRunnable at
     * once, and one for the intercepted request.
     */
    fun syncSessionCookie(url: String, cce: (String) -> Any?) = setCookieSession(url, cce)
    fun bindWebViewBridge() = CloseActionRunnable(this).invoke()
    @Throws(IOException::class) fun loadEndpoint(url: String) = storeResponseCookies(url)

    /**
     * cookieDomain is pipe-separated, and the first domain found inside url wins; no match means
     * the callback never runs. With domains "a.com|b.com", cookie name consent and consent true,
     * the callback gets "consent=true; domain=a.com; path=/".
     */
    fun onProfileResponse(url: String, callback: (String) -> Any?) {
        val cookieDomainStr = ResourceKit.getValue("cookieDomain")
        val cookieDomain = cookieDomainStr.split("|")
        for (domain in cookieDomain) {
            if (url.contains(domain)) {
                val cookieName = ResourceKit.getValue("cookieName")
                val cookieVal = URLEncoder.encode(WebViewUtils.getCookieConsent().toString(), "utf-8")
                val cookieStr = StringBuilder(cookieName).append("=").append(cookieVal).append("; domain=").append(domain).append("; path=").append("/").toString()
                callback(cookieStr)
                break
            }
        }
    }

    /**
     * Throws NullPointerException when the account id or token is missing. Tier and miles may be
     * null and are passed with a fixed true flag.
     */
    private fun handleAccountEvent(profileData: ProfileData) {
        val contextRef = WeakReference(appContext)
        val submitter = ProfileSubmitter(contextRef)
        val request_tag = profileData.requestTag ?: throw NullPointerException()

        submitter.submit(request_tag, profileData.userKey
                ?: throw NullPointerException(), profileData.loyaltyTier, profileData.milesBalance, true)
    }

    /**
     * Registers only when the profile has a token and an FCM_TOKEN was stored; otherwise nothing
     * happens.
     */
    private fun registerPushToken(profileData: ProfileData) {
        val fcmToken = PreferenceStore.appSharedPreferences.getString("FCM_TOKEN", "")!!
        val userKey = profileData.userKey
        if (userKey != null) {
            val params = hashMapOf("USER_KEY" to userKey)
            if (fcmToken.isNotEmpty()) {
                PushManager.INSTANCE.trackEvent(fcmToken, appContext, params)
            }
        }
    }

    private fun trackAnalyticsData(analyticsData: AnalyticsData) {
        FirebaseAnalyticsTracker.INSTANCE.logPurchase(analyticsData)
    }

    /**
     * Below API 21 nothing is set here.
     */
    fun setThirdPartyCookies(webView: WebView) {
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
    }

    /**
     * The dialog is shown before any check, so every path below has to dismiss it. A JSON body
     * with an "error" key is logged through ErrorResponse and ends the flow; any other JSON goes
     * to fetchProfile.
     */
    fun requestAccessToken(data: String) {
        loadingDialog = ProgressDialogWrapper(appContext)
        loadingDialog!!.show(ResourceKit.getText("tx_merci_loading"), emptyMap())
        if (data.isNotEmpty()) {
            accessToken = data
            try {
                val jsonObject = JSONObject(data)
                if (jsonObject.has("error")) {
                    val errorResponse = JsonUtils.getGson().fromJson(data, ErrorResponse::class.java)

                    showNotProcessedMessage()
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                    Timber.e(errorResponse.errorDescription)
                    navigateHome()
                } else {
                    fetchProfile(data)
                }
            } catch (throwable: JsonSyntaxException) {
                showNotProcessedMessage()
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                Timber.e(throwable.localizedMessage)
                navigateHome()
            } catch (throwable: JSONException) {
                showNotProcessedMessage()
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                Timber.e(throwable.localizedMessage)
                navigateHome()
            }

        } else {
            showNotProcessedMessage()
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            Timber.e("Empty data for access token")
            navigateHome()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun refreshProfile() {
        val bundle = if (requestType == "CONF") {
            bundleOf("FORCE_REFRESH_PROFILE" to true)
        } else {
            null
        }

        EventBus.getInstance().post(AppEvent(WebViewActivity::class.java.simpleName, "PROFILE_REFRESH", activityRef as WeakReference<AppCompatActivity>, bundle))
    }

    /**
     * Only the ENCRYPTION tag is handled. Its bytes are stored Base64-encoded under OAUTH_DATA
     * before the dialog closes and the app goes home, which completes the login flow.
     */
    override fun onSuccess(reqTag: String, data: ByteArray) {
        when (reqTag) {
            "ENCRYPTION" -> {
                val encodedData = Base64.encodeToString(data, Base64.DEFAULT)

                val sharedPreferences = PreferenceStore.appSharedPreferences
                val editor = sharedPreferences.edit()
                editor.putString("OAUTH_DATA", encodedData)
                editor.apply()
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                navigateHome()
            }
        }
    }

    /**
     * An encryption failure ends the login like the other failures; the log line joins the tag and
     * the error without a separator.
     */
    override fun onError(reqTag: String, error: String) {
        showNotProcessedMessage()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        navigateHome()
        Timber.e("%s%s", reqTag, error)
    }

    /**
     * A null state is ignored. The type is copied to both this helper and the activity before the
     * toolbar is updated, because later calls such as handleDxPopUp and refreshProfile read it.
     */
    override fun onEvent(state: FeatureFlags?) {
        if (state != null) {
            requestType = state.type.toString()

            val c = activityRef.get()
            c?.requestType = requestType

            isSuccess = state.isSuccess
            activityRef.get()?.updateToolbar(state.title, state.subtitle, state.icon)

            // A confirmation reached from SEARCH reports the trip list, if one is stored, and
            // refreshes the profile when DeviceInfoHolder requires it.
            if (requestType == "CONF" && activityRef.get()?.source == "SEARCH") {
                val tl = tripList
                if (tl != null) {
                    val cs = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    sendFlowSource(cs, objects = tl)
                }

                if (DeviceInfoHolder.shouldRefreshProfile()) {
                    refreshProfile()
                }
            }

            // While no trips are stored, each event repeats the status report, which gives
            // "Failure" on a TRIP-DETAILS page.
            if (tripList == null) {
                sendTripStatus()
            }
        }
    }

    fun emptyValue(): String {
        return ""
    }
}

// The profile's account id, user key (token) and miles under the names the submission reads them by.
private val ProfileData.requestTag: String?
    get() = accountId
private val ProfileData.userKey: String?
    get() = token
private val ProfileData.milesBalance: String?
    get() = miles
