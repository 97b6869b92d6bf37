/*
 * Stores a user's sign-in details in app preferences and runs login and profile refresh requests.
 * The user name is stored as plain text. The password and the stored OAuth data go through
 * Cipher.process, and the results come back to onSuccess or to handler objects built here; Base64
 * converts between the cipher's bytes and the stored strings. login and the refresh paths send
 * requests through RequestConfig. onResponse then dispatches on the request tag and stamps
 * LAST_PROFILE_REFRESH_TIME on accepted responses before loading the country code list, and
 * shouldRefreshProfile reads that stamp to decide whether a non-forced refresh runs.
 */
package app.profile.session

import android.content.Context
import android.content.SharedPreferences
import app.analytics.Analytics
import app.bridge.DeviceInfoHolder
import app.bus.EventBus
import app.config.remote.ResourceStore
import app.crypto.Cipher
import app.crypto.EncryptionCallback
import app.events.LoginErrorEvent
import app.events.LoginSuccessEvent
import app.events.ProfileRefreshEvent
import logging.core.Logger
import app.profile.Credentials
import app.profile.login.CredentialsLoader
import app.push.PushManager
import app.request.RequestListener
import app.request.RequestConfig
import app.request.RequestParam
import app.analytics.AnalyticsTracker
import app.prefs.PreferenceStore
import app.sync.ProfileSubmitter
import app.util.AndroidUtils
import app.voucher.ProfileData
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJson
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Serves as both the cipher callback (onSuccess, onError) and the request listener (onResponse,
 * onRequestError, onRequestFailure); most paths do nothing when context is null.
 */
class ProfileManager(
    private val context: Context?,
    private val source: String = ""
) : EncryptionCallback, RequestListener {

    /** The Java form with the source left out (bit 1 of the mask). */
    constructor(context: Context?, source: String?, mask: Int, marker: Any?) : this(context, if (mask and 2 != 0) "" else source.orEmpty())

    /**
     * Every login call sets this, replacing any earlier callback, even with null; a failed
     * LOGIN_REQ invokes it with false.
     */
    private var loginCallback: ((Boolean) -> Unit)? = null

    private val userNamePrefKey = "user_name"

    /**
     * The value stored under this key is the Base64 form of the cipher output, not the plain
     * password.
     */
    private val passwordPrefKey = "user_pwd"

    override fun onError(reqTag: String, error: String) = Logger.error(error)

    /**
     * Only the ENCRYPTION tag is handled, and any other tag returns with no effect. Bytes are
     * encoded with flag 0, the default, so readCredentials and loadOauthData decode with the same
     * flag.
     */
    override fun onSuccess(reqTag: String, data: ByteArray) {
        when (reqTag) {
            "ENCRYPTION" -> {
                context?.let {
                    val encryptedPassword = android.util.Base64.encodeToString(data, 0)
                    val editor = PreferenceStore.appSharedPreferences.edit()
                    editor.putString(passwordPrefKey, encryptedPassword)
                    editor.apply()

                }
            }
        }
    }

    /**
     * Passes this manager as the callback, so the encrypted result arrives in onSuccess and is
     * saved as the password.
     */
    private fun encryptAndSave(data: String) {
        context?.let {
            Cipher.process(context, "ENCRYPTION", data.toByteArray(), this)
        }
    }

    /**
     * The cipher result goes to a DataEncryptionHandler built with this manager and the plain
     * data, not to this manager as callback.
     */
    private fun encryptData(data: String) {
        context?.let {
            Cipher.process(context, "ENCRYPTION", data.toByteArray(), DataEncryptionHandler(this, data))
        }
    }

    private fun saveUserName(userName: String) {
        val editor = PreferenceStore.appSharedPreferences.edit()
        editor.putString(userNamePrefKey, userName)
        editor.apply()
    }

    /**
     * Reads both stored values, then decrypts the password asynchronously; the callback is reached
     * only through CredentialsReader, which gets the user name read here. A missing password reads
     * as empty, decodes to zero bytes and is still passed to the cipher.
     */
    fun readCredentials(callback: (userName: String, password: String, data: String) -> Unit) {
        context?.let {
            val userName =
                PreferenceStore.appSharedPreferences.getString(userNamePrefKey, "")
            val passwordEncoded =
                PreferenceStore.appSharedPreferences.getString(passwordPrefKey, "")
            val decodedPassword = android.util.Base64.decode(passwordEncoded!!.toByteArray(), 0)

            Cipher.process(
                context,
                "DECRYPTION",
                decodedPassword,
                CredentialsReader(userName, this, callback)
            )
        }
    }


    /**
     * forceRefresh true skips the interval check, and otherwise shouldRefreshProfile decides. The
     * refresh itself still needs a context and a network.
     */
    fun refreshProfile(forceRefresh: Boolean = false) {
        var shouldRefresh: Boolean
        if (forceRefresh) {
            shouldRefresh = true
        } else {
            shouldRefresh = shouldRefreshProfile()
        }
        if (!shouldRefresh) {
            Logger.debug("Not starting ProfileRefresh as time since last successful ProfileRefresh was less than profileSyncTime")
        } else {
            Logger.debug("Starting ProfileRefresh as time since last successful ProfileRefresh was more than profileSyncTime")
            refreshProfileNow()
        }
    }

    /**
     * With no context or no network, nothing is sent and no event is posted. profileType OAUTH_WEB
     * selects the OAuth path; any other value, including empty, reads the stored credentials for
     * ProfileRefreshAction.
     */
    fun refreshProfileNow() {
        context?.let {
            if (AndroidUtils.isNetworkAvailable(context)) {
                if (ResourceStore.getValue("profileType") == "OAUTH_WEB") {
                    startOauthRefresh()
                } else {
                    readCredentials(ProfileRefreshAction(this) as (String, String, String) -> Unit)
                }
            }
        }
    }

    private fun shouldRefreshProfile(): Boolean {
        Logger.debug("Entering Refresh Profile")
        // The setting is read as minutes and defaults to 10 when empty; a non-numeric value makes
        // toInt throw NumberFormatException.
        val profileSyncTime: Int = if (ResourceStore.getValue("syncFreqFlyerProfile").isNotEmpty()) {
            ResourceStore.getValue("syncFreqFlyerProfile").toInt()
        } else {
            10
        }
        val lastSuccessfulProfileRefreshTime: Long =
            PreferenceStore.appSharedPreferences.getLong("LAST_PROFILE_REFRESH_TIME", 0L)
        // Example: with 10 minutes the limit is 600000 ms, so a stamp 11 minutes old gives true
        // and one 5 minutes old gives false. A missing stamp reads as 0, so the elapsed time is
        // the whole epoch time.
        return (System.currentTimeMillis() - lastSuccessfulProfileRefreshTime) > (profileSyncTime * 60 * 1000)

    }

    /**
     * The event is posted before decryption, so listeners receive it even when no OAuth data is
     * stored.
     */
    private fun startOauthRefresh() {
        EventBus.instance.post(ProfileRefreshEvent())
        loadOauthData(OauthRefreshCallback(this))
    }

    /**
     * The callback can run only through CredentialsCallbackHandler, which is reached only when
     * context is set and stored OAuth data exists.
     */
    fun fetchCredentials(callback: (token: String, refreshToken: String) -> Unit) {
        loadOauthData(CredentialsCallbackHandler(callback))
    }

    /**
     * The default tag and PROFILE_REFRESH_REQ post ProfileRefreshEvent, and other tags do not.
     * CredentialsLoader supplies the URL and parameters, sent as a JSON POST under tag so
     * onResponse picks the matching branch.
     */
    fun login(username: String, password: String, tag: String = "LOGIN_REQ", loginCallback: ((isLoginSuccess: Boolean) -> Unit)? = null) {
        this.loginCallback = loginCallback
        if (tag == "LOGIN_REQ" || tag == "PROFILE_REFRESH_REQ") {
            EventBus.instance.post(ProfileRefreshEvent())
        }
        val (loginURL, loginParams) = CredentialsLoader.load(context, username, password)
        val request = mapOf(
            RequestParam.URL to loginURL,
            RequestParam.METHOD to "POST",
            RequestParam.TYPE to "JSON",
            RequestParam.JSON_PARAM to JSONObject(loginParams),
            RequestParam.REQ_TAG to tag
        )
        RequestConfig.send(request, this)
    }

    override fun onRequestError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        // Posted for every failed request
        EventBus.instance.post(LoginSuccessEvent())
        Logger.error(error)
        // For OAUTHREQUEST, only an auth failure triggers any action: it decrypts the stored OAuth
        // data again for OauthErrorCallback. Server and no-connection errors match but do nothing.
        // Errors match on exact class-name text.
        when (reqTag) {
            "OAUTHREQUEST" -> {
                when (error) {
                    "com.android.volley.AuthFailureError" -> {
                        loadOauthData(OauthErrorCallback(this))
                    }
                    "com.android.volley.ServerError" -> {
                    }
                    "com.android.volley.NoConnectionError" -> {
                    }
                }
            }
            "LOGIN_REQ" -> {
                // Reports failure to the caller first, then posts the resource entry's value; a
                // missing entry gives the text null.
                loginCallback?.invoke(false)
                EventBus.instance.post(LoginErrorEvent(ResourceStore.getEntry("7072")?.value.toString()))
            }
        }
    }

    override fun onRequestFailure(reqTag: String, error: String) {
        // The format joins tag and error with no separator.
        Logger.error("%s%s", reqTag, error)
    }

    override fun onResponse(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {
        Logger.debug(data)
        when (reqTag) {
            "OAUTHREQUEST" -> {
                // This branch needs a non-empty body and consent; without them, finishLogin runs
                // with success. An error message in the body is only logged.
                if (data.isNotEmpty() && DeviceInfoHolder.isConsent()) {
                    if (parseErrorMessage(data).isEmpty()) {
                        AnalyticsTracker.track("DB_USERPROFILES_RESPONSE", data)
                        val editor = PreferenceStore.appSharedPreferences.edit()
                        editor.putLong("LAST_PROFILE_REFRESH_TIME", System.currentTimeMillis())
                        editor.apply()
                        loadCountryCodes(data, OauthSyncHandler)
                    } else {
                        Logger.error(parseErrorMessage(data))
                    }
                } else {
                    finishLogin()
                }
            }
            "LOGIN_REQ" -> {
                // A login is accepted when no error message is parsed and the body is non-empty;
                // unlike the other tags, consent is not checked.
                if (parseErrorMessage(data).isEmpty() && data.isNotEmpty()) {
                    val editor: SharedPreferences.Editor = PreferenceStore.appSharedPreferences.edit()
                    // Records the profile type in force at login, then stamps the time so the next
                    // non-forced refresh waits a full interval.
                    editor.putString("PREVIOUS_PROFILE_TYPE", ResourceStore.getValue("profileType"))
                    editor.apply()
                    val editor1 =
                        PreferenceStore.appSharedPreferences.edit()
                    editor1.putLong("LAST_PROFILE_REFRESH_TIME", System.currentTimeMillis())
                    editor1.apply()
                    AnalyticsTracker.track("DB_USERPROFILES_RESPONSE", data)
                    // LoginAction receives the original request map along with this manager.
                    loadCountryCodes(data, LoginAction(this, originalRequest))
                } else {
                    // On rejection, finishLogin(false) runs first. Then both events are posted
                    // with the parsed message, which may be empty, and the caller hears of the
                    // failure last.
                    finishLogin(false)
                    EventBus.instance.post(LoginSuccessEvent())
                    EventBus.instance.post(LoginErrorEvent(parseErrorMessage(data)))
                    loginCallback?.invoke(false)
                }
            }
            "PROFILE_REFRESH_REQ" -> {
                // All three checks must pass; any failure, including a parsed error message, goes
                // to finishLogin with success.
                if (parseErrorMessage(data).isEmpty() && data.isNotEmpty() && DeviceInfoHolder.isConsent()) {
                    AnalyticsTracker.track("DB_USERPROFILES_RESPONSE", data)
                    val editor = PreferenceStore.appSharedPreferences.edit()
                    editor.putLong("LAST_PROFILE_REFRESH_TIME", System.currentTimeMillis())
                    editor.apply()
                    loadCountryCodes(data, ProfileSyncHandler)
                } else {
                    finishLogin()
                }
            }
        }
    }

    /**
     * Returns ERROR_MESSAGE first, else processMessage when status is NOK, else empty. Example:
     * {"status":"NOK","processMessage":"x"} gives x. Bodies that are not JSON objects, and NOK
     * without processMessage, throw inside the try, are logged and give empty.
     */
    private fun parseErrorMessage(jsonResponse: String): String {
        try {
            JSONObject(jsonResponse).let {
                return if (it.has("ERROR_MESSAGE")) {
                    it.getString("ERROR_MESSAGE")
                } else if (it.has("status") && it.getString("status") == "NOK") {
                    it.getString("processMessage")
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
        return ""
    }

    private fun authHeader(credentials: Credentials?): Map<String, String> {
        return mapOf("Authorization" to "Bearer ${credentials?.accessToken}")
    }

    /**
     * Throws NullPointerException when refreshToken is null.
     */
    private fun refreshTokenParams(credentials: Credentials): Map<String, String> {
        return mapOf("refreshToken" to credentials.refreshToken!!)
    }

    private fun accessTokenParams(credentials: Credentials): Map<String, String> {
        return mapOf(
            "access_token" to credentials.accessToken!!,
            "LANGUAGE" to DeviceInfoHolder.getLanguage()
        )
    }

    private fun sendLoginPayload(profile: ProfileData) {
        // Needs a non-null context, account ID and token, and holds the context only through a
        // WeakReference.
        val subscriber = ProfileSubmitter(WeakReference(context!!))
        subscriber.submit(profile.getAccountId()!!, profile.getToken()!!, profile.profileType, profile.deviceId, true)
    }

    /**
     * Tracking happens only when the profile has a token, a stored FCM token is non-empty and
     * context is set; the profile token is sent under USER_KEY.
     */
    private fun registerPushToken(profile: ProfileData) {
        val fcmToken = PreferenceStore.appSharedPreferences.getString("FCM_TOKEN", "")!!
        profile.getToken()?.let {
            val countryData = hashMapOf("USER_KEY" to it)
            if (fcmToken.isNotEmpty() && context != null) {
                PushManager.INSTANCE.trackEvent(fcmToken, context, countryData)
            }
        }
    }

    fun finishLogin(isSuccess: Boolean = true) {
        // Consent is cleared before it is read for the login value, so tracking sees the state
        // just set.
        DeviceInfoHolder.setConsent(false)
        Analytics.track("login", DeviceInfoHolder.isConsent().toString())
        Analytics.track("loyaltyTier", "")
        // Registers on the same key under which the response branches track profile data, carrying
        // the success flag to ProfileLoadHandler.
        AnalyticsTracker.register("DB_USERPROFILES_RESPONSE", ProfileLoadHandler(this, isSuccess))
    }



    private fun postRefreshRequest(refreshURL: String, params: Map<String, String>) {
        val request = mapOf(
            RequestParam.TYPE to "JSON",
            RequestParam.METHOD to "POST",
            RequestParam.URL to refreshURL,
            RequestParam.JSON_PARAM to JSONObject(params),
            RequestParam.DISTIL_TOKEN_NEEDED to false,
            RequestParam.REQ_TAG to "OAUTH_REFRESH_REQUEST"
        )
        // The reply goes to RefreshResponseHandler rather than to this manager, so onResponse
        // never sees this tag.
        RequestConfig.send(request, RefreshResponseHandler(this))
    }

    /**
     * The stored data is Base64 text of cipher output; it is decoded with default flags and
     * decrypted for LoginHandler, which receives task. Empty data is only logged, so task never
     * runs.
     */
    private fun loadOauthData(task: (String) -> Unit) {
        context?.let {
            val encryptedData =
                PreferenceStore.appSharedPreferences.getString("OAUTH_DATA", "")!!
            encryptedData.let {
                if (it.isNotEmpty()) {
                    val decodedPassword = android.util.Base64.decode(it, 0)
                    Cipher.process(
                        context,
                        "DECRYPTION",
                        decodedPassword,
                        LoginHandler(task)
                    )
                } else {
                    Logger.error("Encrypted Data is empty")
                }

            }
        }
    }



    private fun loadCountryCodes(data: String, task: () -> Unit) {
        // Hands the response body and the follow-up task to ProfileObjectsHandler, so the task can
        // run only from that handler.
        ResourceStore.load("countryCodeList", ProfileObjectsHandler(this, data, task) as (Any) -> Unit)
    }

    private fun hasCredentials(credentials: Credentials): Boolean {
        // All four fields must be non-null, and both tokens must also be non-empty; the session
        // key and ID token may be empty. Example: an empty refreshToken gives false.
        return credentials.accessToken != null && credentials.accessToken?.isNotEmpty() == true
                && credentials.refreshToken != null && credentials.refreshToken?.isNotEmpty() == true
                && credentials.sessionKey != null
                && credentials.idToken != null
    }

    companion object {
        // The static forms the Java and Kotlin helpers of this package call.
        @JvmStatic fun encryptAndSaveOf(manager: ProfileManager, data: String) = manager.encryptAndSave(data)
        @JvmStatic fun encryptDataOf(manager: ProfileManager, data: String) = manager.encryptData(data)
        @JvmStatic fun saveUserNameOf(manager: ProfileManager, userName: String) = manager.saveUserName(userName)
        @JvmStatic fun loginCallbackOf(manager: ProfileManager) = manager.loginCallback
        @JvmStatic fun registerPushToken(manager: ProfileManager, profile: ProfileData) = manager.registerPushToken(profile)
        @JvmStatic fun sendLoginPayload(manager: ProfileManager, profile: ProfileData) = manager.sendLoginPayload(profile)
        @JvmStatic fun hasCredentialsOf(manager: ProfileManager, credentials: Credentials) = manager.hasCredentials(credentials)
        /**
         * Sends the refresh token to oauthRefreshUrl through postRefreshRequest, so the reply
         * reaches RefreshResponseHandler.
         */
        @JvmStatic fun refreshOauthOf(manager: ProfileManager, credentials: Credentials) =
            manager.postRefreshRequest(ResourceStore.getValue("oauthRefreshUrl"), manager.refreshTokenParams(credentials))
        /**
         * The mask value 4 or a null tag selects LOGIN_REQ, matching login's default; for example,
         * mask 4 with PROFILE_REFRESH_REQ still sends LOGIN_REQ.
         */
        @JvmStatic fun login(manager: ProfileManager, username: String, password: String, tag: String?, loginCallback: ((Boolean) -> Unit)?, mask: Int, marker: Any?) =
            manager.login(username, password, if (mask and 4 != 0 || tag == null) "LOGIN_REQ" else tag, loginCallback)
    }
}
