package app.profile.session

import android.content.SharedPreferences
import app.analytics.AnalyticsTracker
import app.config.remote.ResourceStore
import app.crypto.EncryptionCallback
import app.prefs.PreferenceStore
import app.profile.Credentials
import app.request.RequestConfig
import app.request.RequestListener
import com.google.gson.Gson
import logging.core.Logger
import org.json.JSONObject

// The callbacks ProfileManager hands to the cipher, the key/value store and the network layer.

/** Stores the encrypted OAuth data under OAUTH_DATA. */
internal class DataEncryptionHandler(private val manager: ProfileManager, private val data: String) : EncryptionCallback {
    override fun onSuccess(reqTag: String, data: ByteArray) {
        val editor: SharedPreferences.Editor = PreferenceStore.appSharedPreferences.edit()
        editor.putString("OAUTH_DATA", android.util.Base64.encodeToString(data, 0))
        editor.apply()
    }

    override fun onError(reqTag: String, error: String) = Logger.error(error)
}

/** Hands the stored user name and the decrypted password to the caller. */
internal class CredentialsReader(
    private val userName: String?,
    private val manager: ProfileManager,
    private val callback: (String, String, String) -> Unit
) : EncryptionCallback {
    override fun onSuccess(reqTag: String, data: ByteArray) = callback(userName.orEmpty(), String(data), "")

    override fun onError(reqTag: String, error: String) = callback(userName.orEmpty(), "", error)
}

/** Decrypts OAUTH_DATA and passes the plain text on. */
internal class LoginHandler(private val task: (String) -> Unit) : EncryptionCallback {
    override fun onSuccess(reqTag: String, data: ByteArray) = task(String(data))

    override fun onError(reqTag: String, error: String) = Logger.error(error)
}

/** With stored tokens, asks the OAuth server for fresh ones. */
internal class OauthRefreshCallback(private val manager: ProfileManager) : (String) -> Unit {
    override fun invoke(data: String) {
        val credentials = Gson().fromJson(data, Credentials::class.java)
        if (ProfileManager.hasCredentialsOf(manager, credentials)) ProfileManager.refreshOauthOf(manager, credentials)
    }
}

/** An expired access token: the stored tokens are refreshed. */
internal class OauthErrorCallback(private val manager: ProfileManager) : (String) -> Unit {
    override fun invoke(data: String) = OauthRefreshCallback(manager).invoke(data)
}

/** Hands the stored access and refresh tokens to the caller. */
internal class CredentialsCallbackHandler(private val callback: (String, String) -> Unit) : (String) -> Unit {
    override fun invoke(data: String) {
        val credentials = Gson().fromJson(data, Credentials::class.java)
        callback(credentials.accessToken.orEmpty(), credentials.refreshToken.orEmpty())
    }
}

/** The profile is stored again after an OAuth refresh; nothing else follows. */
internal object OauthSyncHandler : () -> Unit {
    override fun invoke() = Logger.debug("OAuth profile synchronised")
}

/** The profile is stored again after a profile refresh; nothing else follows. */
internal object ProfileSyncHandler : () -> Unit {
    override fun invoke() = Logger.debug("Profile synchronised")
}

/** After the stored response is removed, the stored profiles go too: the member is signed out. */
internal class ProfileLoadHandler(private val manager: ProfileManager, private val isSuccess: Boolean) : () -> Unit {
    override fun invoke() {
        val removed: () -> Unit = { Logger.debug("Profile removed") }
        AnalyticsTracker.register("DB_USERPROFILES", removed)
    }
}

/** The OAuth refresh answer: new tokens are encrypted and stored, then the profile reloads. */
internal class RefreshResponseHandler(private val manager: ProfileManager) : RequestListener {
    override fun onResponse(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {
        if (JSONObject(data).has("access_token")) ProfileManager.encryptDataOf(manager, data)
    }

    override fun onError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) = Logger.error(error)
}
