/*
 * Builds the ALMS login request from the configured scheme and host. SITE and LANGUAGE are always
 * added as query parameters, and ENV=UAT is added outside production. The result is returned as a
 * URL string together with a map of the credentials, keyed according to the enableALMS flag.
 */
package app.profile.login

import android.content.Context
import android.net.Uri
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.util.FeatureFlags

/**
 * The loyalty sign-in request: the ALMS login URL and its JSON parameters. ALMS takes "id"/"pin",
 * the other profile types "ID"/"PIN" (the keys LoginAction reads back).
 */
object CredentialsLoader {
    @JvmStatic
    fun load(context: Context?, userName: String, password: String): Pair<String, Map<String, String>> {
        // Without a context, env and site are both empty, so SITE is sent as an empty value and no
        // ENV parameter is added.
        val env = if (context != null) DxUrlBuilder.getConfigValue(context, "ENV").uppercase() else ""
        val site = if (context != null) DxUrlBuilder.getConfigValue(context, "SITE_CODE").uppercase() else ""
        val builder = Uri.parse("${ApiConfig.getScheme()}://${ResourceStore.getSetting("host")}/merciClientWS/api/mobile/alms/login")
            .buildUpon().appendQueryParameter("SITE", site).appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
        // Any non-empty value other than PROD, for example "DEV", adds ENV=UAT. PROD or an empty
        // value adds nothing.
        if (env.isNotEmpty() && env != "PROD") builder.appendQueryParameter("ENV", "UAT")
        val params = if (FeatureFlags.isEnabled(ResourceStore.getFlagValue("enableALMS"))) {
            mapOf("id" to userName, "pin" to password)
        } else {
            mapOf("ID" to userName, "PIN" to password)
        }
        return Pair(builder.build().toString(), params)
    }
}
