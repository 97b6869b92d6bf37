/*
 * Hosts one WebView screen that loads hybrid pages, shows a loading interstitial with a timeout,
 * and connects page JavaScript to native features. onCreate reads the intent extras, clears
 * cookies, configures the WebView and its clients, and registers NativeBridge. It then hands the
 * extras to WebViewCookieHelper, starts the interstitial, and finally loads the two URL lists from
 * bundled JSON assets. onStart and onStop pair the event bus registration and pause and restart
 * the timeout runnable on the shared handler. Page calls arrive through NativeBridge and most are
 * forwarded to webViewService. The companion exposes private state to helpers built with this
 * activity.
 */
package com.dalrotia.mdp.webview

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.edit
import app.util.AndroidUtils
import com.dalrotia.merci.np.R
import org.jetbrains.anko.browse
import org.jetbrains.anko.email

/**
 * Implements the interstitial DialogListener callbacks (onAccept, onDecline, onDismiss) and the
 * fragment show/hide callbacks; the fragment callbacks do nothing here.
 */
class WebViewActivity : app.base.BaseActivity(), app.dialog.back.DialogListener, app.search.callbacks.FragmentCallbacks {

    /* ---------------------------------------------------------------------
     * Fields
     * ------------------------------------------------------------------- */
    private var isCustomLink: Boolean = false
    /**
     * True from showLoading until hideInterstitial dismisses the fragment; onStart reads it to
     * decide whether to restart the timeout.
     */
    private var interstitialShowing = false
    /**
     * Assigned in onCreate before configureWebView and onStart, both of which call into it, so it
     * must not be read earlier.
     */
    lateinit var webViewService: WebViewCookieHelper

    /**
     * The setter is private, so only onCreate assigns it; exitPage does nothing while it is still
     * null.
     */
    var loadingHelper: com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.KeyboardObserver? = null
        private set
    /**
     * Holds the discard dialog so onStop can dismiss it if it is still showing.
     */
    private var dialog: androidx.appcompat.app.AlertDialog? = null
    private var interstitial: app.dialog.back.InterstitialFragment? = null
    private var title: String = ""
    private var type: String = ""
    var source: String = ""
    /**
     * Kept so onAccept can reapply the same text to the interstitial after showLoading.
     */
    private var loadingMessage: String = ""

    /**
     * Created on the thread that builds the activity, normally the main thread, so the timeout
     * runnable runs there.
     */
    private val handler: android.os.Handler = android.os.Handler()
    /**
     * Replaced in onCreate before showLoading posts it; onStart and onStop remove and repost this
     * same instance.
     */
    private var timeoutRunnable: java.lang.Runnable? = LowNetworkRunnable(this)
    private var plugins: java.util.ArrayList<FunctionPlugin> = java.util.ArrayList()

    /**
     * lateinit and assigned only at the end of onCreate, so reading either set through the
     * companion before that throws UninitializedPropertyAccessException.
     */
    private lateinit var externalUrlSet: java.util.HashSet<String>
    private lateinit var internalUrlSet: java.util.HashSet<String>

    /* =====================================================================
     * Lifecycle
     * =================================================================== */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call below, including those in
        // configureWebView.
        setContentView(R.layout.fragment_web_view)

        AndroidUtils.updateDefaultLocale(this, app.bridge.DeviceInfoHolder.getLanguage())
        applyLocale(app.bridge.DeviceInfoHolder.getLanguage())

        // The helper holds the activity only through a WeakReference.
        webViewService = WebViewCookieHelper(java.lang.ref.WeakReference<WebViewActivity>(this))
        clearCookies(this)

        loadingHelper = com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.KeyboardObserver(this)

        // For an external-url request the link is opened and finish() is called, but finish only
        // schedules the close, so the rest of onCreate still runs.
        val extras = intent.extras
        if (extras != null) {
            if (extras.getString("URL_TYPE") == "external-url") {
                if (intent.extras != null && intent.extras!!.getString("WV_REQ_URL") != null) {
                    openExternalUrl(intent.extras!!.getString("WV_REQ_URL")!!)
                    finish()
                }
            }
        }

        if (intent.extras != null) {
            // Missing string extras become empty strings; type must be read before
            // configureWebView, which shows the back icon only when type is empty.
            title = intent.extras!!.getString("WV_TITLE") ?: ""
            type = intent.extras!!.getString("WV_TYPE") ?: ""
            source = intent.extras!!.getString("WV_SOURCE") ?: ""
            // A missing boolean extra reads as false; configureWebView may still set it to true
            // when the package name matches.
            isCustomLink = intent.extras!!.getBoolean("WV_IS_CUSTOM_LINK")
            @Suppress("UNCHECKED_CAST")
            val list = intent.extras!!.getParcelableArrayList<FunctionPlugin>(
                "WV_LIST_OF_PLUGINS"
            )
            // Without the extra the list stays empty, so chatbotDataTransfer runs no plugins.
            if (list != null) plugins = list
        }

        // Settings, clients and the JavaScript interface are set up before handleArguments, which
        // may start loading a page.
        configureWebView()
        findViewById<android.webkit.WebView>(R.id.webview)
            .addJavascriptInterface(NativeBridge(), "NativeBridge")

        if (intent.extras != null) {
            webViewService.handleArguments(intent.extras!!)
        }

        timeoutRunnable = LowNetworkRunnable(this)
        // source is already known here and selects the interstitial message.
        showLoadingMessage()

        // Parse link sets from assets
        val ext = com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils.readAsset(this, "www/externalLinks.json")
        // Each asset is parsed into a set of URL fragments; matchesAnyUrlIn tests them as
        // substrings of a URL.
        externalUrlSet = com.dalrotia.mdp.webview.util.WebViewUtils.parseUrlSet(ext)
        val int = com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils.readAsset(this, "www/internalLinks.json")
        internalUrlSet = com.dalrotia.mdp.webview.util.WebViewUtils.parseUrlSet(int)
    }

    /**
     * Reuses the running screen: external-url links open outside the WebView, any other non-null
     * URL_TYPE loads WV_REQ_URL in place, and a missing URL_TYPE is ignored.
     */
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (extras != null) {
            when (extras.getString("URL_TYPE")) {
                null -> { }
                "external-url" -> {
                    intent.extras?.getString("WV_REQ_URL")?.let { openExternalUrl(it) }
                }
                else -> {
                    intent.extras?.getString("WV_REQ_URL")?.let { loadUrl2(it) }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 3 is handled; an empty grantResults, as when the request is cancelled,
        // is stored as a denial just like an explicit refusal.
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                app.prefs.PreferenceStore.getPreferences().edit {
                    putBoolean("allow_access_calendar", true)
                }
                // The calendar is synced only after the preference is saved as true.
                com.dalrotia.mdp.webview.util.CalendarHelper.syncCalendar(this)
            } else {
                app.prefs.PreferenceStore.getPreferences().edit {
                    putBoolean("allow_access_calendar", false)
                }
                timber.log.Timber.d("Permission Not Granted")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterBus in onStop, so events are received only while the screen is
        // started.
        webViewService.registerBusWithFilter()
        findViewById<com.dalrotia.mdp.uikit.pageheader.PageHeader>(R.id.webViewHeader)
            .pageHeaderIcon3.setOnClickListener(ReloadClickListener(this))
        findViewById<com.dalrotia.mdp.uikit.pageheader.PageHeader>(R.id.webViewHeader)
            .pageHeaderIcon.setOnClickListener(BackClickListener(this))

        // The callback is removed before reposting so one runnable is never queued twice; the
        // timeout restarts at its full length, e.g. "3000" gives 3000 ms and an empty config gives
        // 5000 ms.
        if (interstitialShowing) {
            val responseTime = app.config.remote.ResourceStore.getConfig("responseTimeInMilliSeconds")
            timeoutRunnable?.let {
                handler.removeCallbacks(it)
                handler.postDelayed(it, if (responseTime.isNotEmpty()) responseTime.toLong() else 5000L)
            }
        }

        // A non-empty stored link closes this screen through the base back handling, skipping
        // exitPage.
        val storedLink = app.prefs.PreferenceStore.getPreferences()
            .getString("EXPIRABLE_LINK_TO_VALIDATE", "")
        if (!storedLink.isNullOrEmpty()) {
            backPressedSuper()
        }
    }

    override fun onStop() {
        webViewService.unregisterBus()
        dialog?.takeIf { it.isShowing }?.dismiss()
        // Stops the low-network timeout while the screen is not visible; onStart reposts it if the
        // interstitial is still up.
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        super.onStop()
    }

    /**
     * The back key goes through exitPage rather than closing the screen directly.
     */
    override fun onBackPressed() {
        exitPage()
    }

    /* Fragment callbacks */
    override fun onFragmentShown(tag: String) { /* no-op */ }
    override fun onFragmentHidden(tag: String) { /* no-op */ }

    /* Interstitial callbacks */
    override fun onAccept() {
        // Reapplies the message saved by showLoading to the interstitial.
        interstitial?.setMessage(loadingMessage)
    }

    override fun onDecline() { /* no-op */ }

    override fun onDismiss() {
        // The interstitial is removed first, then the screen closes through the base back
        // handling.
        hideInterstitial()
        backPressedSuper()
    }

    /* =====================================================================
     * UI helpers
     * =================================================================== */

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        val webView = findViewById<android.webkit.WebView>(R.id.webview)

        // Settings
        configureSettings(webView)

        // Download listener
        attachDownloadListener(webView)

        // When the running package equals the package reported by DeviceInfoHolder, every link is
        // treated as custom, whatever the intent said.
        if (packageName == app.bridge.DeviceInfoHolder.getPackageName()) {
            isCustomLink = true
        }

        // Client
        attachWebViewClient(webView)
        // Chrome client
        attachChromeClient(webView)

        // Third-party cookies
        webViewService.setThirdPartyCookies(webView)

        // Debug
        if (0 != (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE)) {
            // Remote debugging of page content is switched on only when the app is built
            // debuggable.
            android.webkit.WebView.setWebContentsDebuggingEnabled(true)
        }

        // Header icons
        findViewById<com.dalrotia.mdp.uikit.pageheader.PageHeader>(R.id.webViewHeader)
            .pageHeaderIcon3.visibility = android.view.View.VISIBLE
        findViewById<com.dalrotia.mdp.uikit.pageheader.PageHeader>(R.id.webViewHeader)
            .pageHeaderIcon3.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.img_close))
        // The close icon is always shown; the back icon appears only when no WV_TYPE was supplied.
        if (type.isEmpty()) {
            findViewById<com.dalrotia.mdp.uikit.pageheader.PageHeader>(R.id.webViewHeader).pageHeaderIcon
                .apply {
                    visibility = android.view.View.VISIBLE
                    setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this@WebViewActivity, R.drawable.img_back))
                }
        } else {
            findViewById<com.dalrotia.mdp.uikit.pageheader.PageHeader>(R.id.webViewHeader).pageHeaderIcon
                .visibility = android.view.View.GONE
        }
    }

    private fun hideInterstitial() {
        val localInterstitial = interstitial
        // isAdded guards against dismissing a fragment that was never attached;
        // dismissAllowingStateLoss still works after state has been saved.
        if (localInterstitial != null && localInterstitial.isAdded && interstitialShowing) {
            localInterstitial.dismissAllowingStateLoss()
            interstitialShowing = false
        }
    }

    private fun exitPage() {
        // The back navigation runs through loadingHelper.runOnPreDraw, not immediately.
        loadingHelper?.runOnPreDraw(BackNavigationAction(this) as () -> Unit)
    }

    private fun showLoadingMessage() {
        // Picks the loading text from source; unknown or empty sources use the generic loading
        // string.
        showLoading(when (source) {
            "CHECK-IN" -> {
                app.config.remote.ResourceStore.getString("tx_merciapps_loading_checkin")
            }
            "SEARCH" -> {
                app.config.remote.ResourceStore.getString("tx_merciapps_loading_availability")
            }
            "TIMETABLE" -> {
                app.config.remote.ResourceStore.getString("tx_merciapps_loading_timetable_results")
            }
            "TRIP-DETAILS" -> {
                app.config.remote.ResourceStore.getString("tx_merciapps_loading_trip_details")
            }
            "OAUTH" -> {
                val oauthText = app.config.remote.ResourceStore.getString("tx_merciapps_ssologin_loader")
                // Only OAUTH has a fallback: an empty resource string is replaced with fixed
                // English text.
                oauthText.ifEmpty { "Loading login page\u2026" }
            }
            "VIEWPROFILE" -> {
                app.config.remote.ResourceStore.getString("tx_merciapps_loading_profile")
            }
            "FLIGHT-STATUS" -> {
                app.config.remote.ResourceStore.getString("tx_merciapps_loading_flightstatus_results")
            }
            else -> app.config.remote.ResourceStore.getString("tx_merciapps_loading")
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(webView: android.webkit.WebView) {
        webView.settings.apply {
            // JavaScript must be enabled for the page to reach NativeBridge.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
    }

    private fun attachWebViewClient(webView: android.webkit.WebView) {
        webView.webViewClient = com.dalrotia.mdp.webview.HybridWebViewClient(this, webView)
    }

    private fun attachDownloadListener(webView: android.webkit.WebView) {
        webView.setDownloadListener(PdfDownloadListener(webView))
    }

    private fun attachChromeClient(webView: android.webkit.WebView) {
        webView.setWebChromeClient(JsConfirmChromeClient())
    }

    private fun openExternalUrl(urlToLoad: String) {
        webViewService.openLink(urlToLoad)
    }

    private fun showLoading(message: String) {
        // A new InterstitialFragment is created each call, replacing the reference to any earlier
        // one.
        interstitial = app.dialog.back.InterstitialFragment.newInstance(this)
        interstitial?.show(supportFragmentManager, "interstitial")
        loadingMessage = message
        interstitial?.setMessage(message)
        interstitialShowing = true
        val responseTimeInMilliSeconds =
            app.config.remote.ResourceStore.getConfig("responseTimeInMilliSeconds")
        // The config is a millisecond string: "3000" gives 3000 ms, empty gives 5000 ms, and
        // non-numeric text makes toLong throw NumberFormatException.
        val time = if (responseTimeInMilliSeconds.isNotEmpty()) responseTimeInMilliSeconds.toLong() else 5000L
        handler.postDelayed(timeoutRunnable, time)
    }

    /**
     * Applies the given language as the default and resource locale.
     */
    private fun applyLocale(language: String) {
        // Sets both the JVM default locale and the resource configuration, so formatting and
        // resource lookups use the same language.
        val locale = app.util.FeatureFlags.parseLocale(language)
        java.util.Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /* =====================================================================
     * URL / Intent handling
     * =================================================================== */
    fun loadUrl2(url: String) {
        // When the package matches, the URL is passed through UrlBuilder and loaded with a CHANNEL
        // header, then a WebMessage carrying the header setup is posted on the event bus.
        if (packageName == app.bridge.DeviceInfoHolder.getPackageName()) {
            findViewById<android.webkit.WebView>(R.id.webview)
                .loadUrl(
                    com.dalrotia.mdp.webview.helpers.UrlBuilder.buildUrl(url),
                    mapOf(
                        "CHANNEL" to "MRCVA"
                    )
                )

            app.bus.EventBus.getInstance()
                .post(
                    app.shared.core.hybrid.events.model.WebMessage(
                        "{\"pageData\":{\"header\":{\"title\":" + org.json.JSONObject.quote(title) +
                                ",\"id\":\"FDCT\",\"hamburgerForApp\":false,\"backButtonForApp\":true,\"cancelButtonForApp\":true,\"popupForApp\":true}}}"
                    )
                )
        } else {
            findViewById<android.webkit.WebView>(R.id.webview)
                .loadUrl(url)
        }
        // The session cookie is synced only when enableCookieConsent is on, and after the load
        // call has been issued.
        if (app.util.FeatureFlags.isEnabled(
                app.config.remote.ResourceStore.getConfig("enableCookieConsent")
            )
        ) {
            webViewService.syncSessionCookie(
                url,
                SessionCookieSetter(this, url)
            )
        }
    }

    fun showRatingPopup(pageId: String) {
        // The config is a pipe-separated list of page ids, e.g. "home|summary" gives
        // ["home","summary"]; pageId must equal an entry exactly.
        val ratingList = app.config.remote.ResourceStore.getConfig("siteAppRatingPopUp").split("|").toTypedArray()
        if (ratingList.contains(pageId)) {
            app.rating.RatingDialogFragment.companion.newInstance(this).maybeShow(supportFragmentManager)
        }
    }

    fun postUrl(url: String, postData: String) {
        val urlToPost = url
        findViewById<android.webkit.WebView>(R.id.webview)
            .postUrl(urlToPost, postData.toByteArray())
    }

    fun evaluateScript(value: String) {
        findViewById<android.webkit.WebView>(R.id.webview)
            .evaluateJavascript(value, null)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: android.content.Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 is handled; the authAccount extra is saved as text under the key
        // tripData, and a missing extra saves nothing.
        if (requestCode == 2) {
            val extras = data?.extras
            val calData = extras?.get("authAccount")
            if (calData != null) {
                val tripData = "tripData"
                val context: android.content.Context = this
                val trip = calData.toString()
                com.dalrotia.mdp.webview.util.CalendarHelper.saveTripData(context, tripData, trip)
            }
        }
    }


    private fun clearCookies(context: android.content.Context) {
        val MODULIFY_TAG = "clearCookies"
        try {
            // API 22 and above clears all cookies asynchronously and flushes them to storage;
            // older versions use CookieSyncManager around the remove calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                timber.log.Timber.d("Using " + MODULIFY_TAG + " code for API >= " + Build.VERSION_CODES.LOLLIPOP_MR1)
                android.webkit.CookieManager.getInstance().removeAllCookies(null)
                android.webkit.CookieManager.getInstance().flush()
            } else {
                timber.log.Timber.d("Using " + MODULIFY_TAG + " code for API < " + Build.VERSION_CODES.LOLLIPOP_MR1)
                val cookieSyncMngr = android.webkit.CookieSyncManager.createInstance(context)
                cookieSyncMngr.startSync()
                val cookieManager = android.webkit.CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                cookieSyncMngr.stopSync()
                cookieSyncMngr.sync()
            }
        } catch (e: Exception) {
            // Any failure while clearing is logged only, so the screen continues with whatever
            // cookies remain.
            timber.log.Timber.e(e.message)
        }
    }

    /**
     * Should overriding URL loading check
     *
     * @receiver the url to load
     * @return true if no further loading of the URL should happen within WebView;
     * false otherwise.
     */
    fun String.handleUrlLoading(context: android.content.Context): Boolean {
        try {
            when {
                this.startsWith("mailto:") -> {
                    context.email(
                        this.replace("mailto:".toRegex(), "").trim { it <= ' ' }
                    )
                    return true
                }
                this.startsWith("tel:") -> {
                    context.browse(this)
                    return true
                }
                this.endsWith(".pdf") -> {
                    val httpIntent = android.content.Intent(android.content.Intent.ACTION_VIEW)
                    httpIntent.setDataAndType(android.net.Uri.parse(this), "application/pdf")
                    context.startActivity(httpIntent)
                    return true
                }
                // Matches any URL containing /mbp or /bp anywhere, and opens it through
                // AndroidUtils.openUrl with the configured primaryColor.
                this.contains("/mbp") || this.contains("/bp") -> {
                    AndroidUtils.openUrl(context, this, app.style.color.ColorResolver.resolve("primaryColor"))
                    return true

                }
            }
        } catch (e: android.content.ActivityNotFoundException) {
            timber.log.Timber.e(e.toString())
            return false
        }
        return false
    }

    private fun matchesAnyUrlIn(set: java.util.HashSet<String>, url: String): Boolean {
        return set.any { url.contains(it) }
    }

    /* =====================================================================
     * Back & header helpers
     * =================================================================== */
    var requestType: String = ""
    /**
     * Alias for loadUrl2, keeping the same package check and cookie sync.
     */
    fun loadUrl(url: String) = loadUrl2(url)
    fun injectScript(script: String) = evaluateScript(script)
    fun updateToolbar(title: String) { findViewById<com.dalrotia.mdp.uikit.pageheader.PageHeader>(R.id.webViewHeader).pageHeaderText.text = title }
    /**
     * Null icon names become empty strings before reaching setHeader.
     */
    fun updateToolbar(title: String?, left: String?, right: String?) = setHeader(title, left ?: "", right ?: "")
    fun findViewCached(id: Int): android.view.View? = findViewById(id)
    /**
     * Delegates to handleUrlLoading with the given context, returning true when the URL was
     * handled outside the WebView.
     */
    fun handleUrl(url: String, context: android.content.Context) = url.handleUrlLoading(context)

    companion object {
        // These static accessors let code outside the class call private methods and read private
        // fields of a given activity instance.
        @JvmStatic fun exitPageOf(a: WebViewActivity) = a.exitPage()
        @JvmStatic fun getDialog(a: WebViewActivity) = a.dialog
        @JvmStatic fun hideInterstitialOf(a: WebViewActivity) = a.hideInterstitial()
        @JvmStatic fun isCustomLink(a: WebViewActivity) = a.isCustomLink
        @JvmStatic fun matchesAnyUrl(a: WebViewActivity, set: java.util.HashSet<String>, url: String) = a.matchesAnyUrlIn(set, url)
        @JvmStatic fun getExternalUrlSet(a: WebViewActivity) = a.externalUrlSet
        @JvmStatic fun getInternalUrlSet(a: WebViewActivity) = a.internalUrlSet
        @JvmStatic fun isInterstitialShowing(a: WebViewActivity) = a.interstitialShowing
        @JvmStatic fun getInterstitial(a: WebViewActivity) = a.interstitial
    }

    fun getType(): String = type

    fun backPressedSuper() {
        // Calls the base back handling directly, bypassing the overridden onBackPressed that
        // routes through exitPage.
        super.onBackPressed()
    }

    fun showDiscardDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setMessage(
            app.config.remote.ResourceStore.getString("tx_merci_discardFlow")
        )
        builder.setPositiveButton(
            app.config.remote.ResourceStore.getString("tx_merci_awd_ok"),
            CloseClickListener(this)
        )
        builder.setNegativeButton(
            app.config.remote.ResourceStore.getString("tx_merciapps_cancel"),
            DialogDismissListener(this)
        )

        // Stored in dialog so onStop can dismiss it; confirming runs CloseClickListener and
        // cancelling runs DialogDismissListener.
        dialog = builder.show()
    }

    fun setHeader(
        headerTitle: String? = null,
        leftIcon: String = "",
        rightIcon: String = ""
    ) {
        val webView =
            findViewById<android.webkit.WebView>(R.id.webview)
        // Posting to the WebView's queue makes the header update run on the main thread even when
        // called from a bridge method.
        webView?.post(HeaderUpdateRunnable(this, headerTitle, leftIcon, rightIcon))
    }

    /* =====================================================================
     * JavaScript bridge exposed to the web content
     * =================================================================== */
    inner class NativeBridge {
        /**
         * Exposed as a field so helpers given this bridge can reach the activity.
         */
        @JvmField val activity = this@WebViewActivity

        /**
         * Methods marked JavascriptInterface are callable from page script as NativeBridge.name
         * and run on a WebView background thread, not the main thread.
         */
        @android.webkit.JavascriptInterface
        fun navigateTo(data: String) {
            webViewService.handleWebResult(data)
            timber.log.Timber.d(data)
        }

        @android.webkit.JavascriptInterface
        fun navigateToHome() {
            webViewService.navigateHome()
        }

        @android.webkit.JavascriptInterface
        fun checkedInTravellerList(checkinList: String) {
            webViewService.checkinList(checkinList)
            timber.log.Timber.d(checkinList)
        }

        @android.webkit.JavascriptInterface
        fun sendHeaderData(data: String) {
            timber.log.Timber.d(data)
            // The header data is handled by LoadUrlRunnable posted to the WebView, so the work
            // happens on the main thread.
            findViewById<android.webkit.WebView>(R.id.webview).post(LoadUrlRunnable(this, data))
        }


        @android.webkit.JavascriptInterface
        fun sendMBPData(mbpData: String) {
            // Both boarding pass entry points pass the activity's current type along with the
            // data.
            webViewService.handleBoardingPass(mbpData, type)
            timber.log.Timber.d(mbpData)
        }

        @android.webkit.JavascriptInterface
        fun sendAnalyticsData(data: String) {
            webViewService.handleNativeData(data)
        }

        @android.webkit.JavascriptInterface
        fun getDistilToken(): String {
            // A null token is returned to the page as an empty string.
            return app.request.RequestConfig.getToken() ?: ""
        }

        @android.webkit.JavascriptInterface
        fun getDeviceAppInfo(): String {
            return com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonObjectBuilder(DeviceInfoBuilder(this@NativeBridge)).toString()
        }

        @android.webkit.JavascriptInterface
        fun boardingPassesTabList(boardingPassData: String) {
            webViewService.handleBoardingPass(boardingPassData, type)
            timber.log.Timber.d(boardingPassData)
        }

        @android.webkit.JavascriptInterface
        fun updateProfile() {
            webViewService.refreshProfile()
        }

        @android.webkit.JavascriptInterface
        fun openHyperlink(hyperLinkData: String) {
            webViewService.handleHyperLink(hyperLinkData)
            timber.log.Timber.d(hyperLinkData)
        }

        @android.webkit.JavascriptInterface
        fun sendAccessToken(data: String) {
            // The access token request is moved to the main thread before reaching the helper.
            runOnUiThread { webViewService.requestAccessToken(data) }
        }

        @android.webkit.JavascriptInterface
        fun sendTripData(tripData: String) {
            timber.log.Timber.d(tripData)
            try {
                // Trip data is stored first; the calendar is updated only when enableCalendarSync
                // is on, and any exception is logged instead of reaching the page.
                webViewService.storeTripData(tripData)
                // enableCalendarSync -> FeatureFlags.isEnabled
                val calEnabled = app.config.remote.ResourceStore.getConfig("enableCalendarSync")
                if (app.util.FeatureFlags.isEnabled(calEnabled)) {
                    runOnUiThread { webViewService.addTripCalendar(tripData, this@WebViewActivity) }
                }
            } catch (ex: Exception) {
                timber.log.Timber.e(ex.toString())
            }
        }

        @android.webkit.JavascriptInterface
        fun getProfileData(): String = webViewService.emptyValue()

        @android.webkit.JavascriptInterface
        fun chatbotDataTransfer(type: String, data: String): String {
            timber.log.Timber.i("From Chatbot $data")
            val result = com.dalrotia.mdp.webview.util.ChatReturnObject()
            if (plugins.isNotEmpty()) {
                for (plugin in plugins) {
                    plugin.execute(type, data, result, this@WebViewActivity)
                }
            }
            return com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils.getGson().toJson(result).toString()
        }

        @android.webkit.JavascriptInterface
        fun print() {
            // Printing is handed to DestinationImageHelper on the main thread through the
            // WebView's queue.
            findViewById<android.webkit.WebView>(R.id.webview)?.post(
                DestinationImageHelper(this)
            )

        }
    }
}
