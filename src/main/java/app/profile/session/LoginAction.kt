/*
 * Runs after a login succeeds. It marks the device as logged in and logs an analytics event with
 * the consent flag. It then stores the encrypted PIN and the user name read from the request's
 * JSON body. Finally it posts a login success event and calls the repository's login callback with
 * true.
 */
package app.profile.session

import app.analytics.Analytics
import app.bridge.DeviceInfoHolder
import app.bus.EventBus
import app.util.FeatureFlags
import app.config.remote.ResourceStore
import app.events.LoginSuccessEvent
import app.request.RequestConfig
import org.json.JSONObject

internal class LoginAction(
    private val repository: ProfileManager,
    private val params: Map<RequestConfig.RequestParam, Any>
) : () -> Unit {
    override fun invoke() {
        DeviceInfoHolder.setLoggedIn(true)
        Analytics.logEvent("login", DeviceInfoHolder.isConsent().toString())
        // With the enableALMS flag on, the keys are read in lower case ("pin", "id"); otherwise
        // they are read in upper case ("PIN", "ID").
        if (FeatureFlags.isEnabled(ResourceStore.getFlagValue("enableALMS"))) {
            // The JSON_PARAM entry must be a JSONObject, or the cast throws before anything is
            // saved.
            ProfileManager.encryptAndSaveOf(repository, (params[RequestConfig.RequestParam.JSON_PARAM] as JSONObject).optString("pin"))
            ProfileManager.saveUserNameOf(repository, (params[RequestConfig.RequestParam.JSON_PARAM] as JSONObject).optString("id"))
        } else {
            ProfileManager.encryptAndSaveOf(repository, (params[RequestConfig.RequestParam.JSON_PARAM] as JSONObject).optString("PIN"))
            ProfileManager.saveUserNameOf(repository, (params[RequestConfig.RequestParam.JSON_PARAM] as JSONObject).optString("ID"))
        }
        EventBus.getInstance().post(LoginSuccessEvent())
        ProfileManager.loginCallbackOf(repository)?.invoke(true)
    }
}
