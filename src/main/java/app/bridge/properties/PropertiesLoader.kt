package app.bridge.properties

import android.content.Context
import android.net.Uri
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.request.RequestConfig.RequestParam
import app.request.RequestListener
import app.request2.ApiConfig
import app.shared.core.common.network.request.RequestSender
import java.io.IOException
import java.util.Properties

/** Reads the app's .properties assets (www/config.properties) and the launch data of a language change. */
object PropertiesLoader {
    private const val CONFIG = "www/config.properties"

    @JvmField val instance = this

    /** The properties the asset holds; empty when it is absent. */
    @JvmStatic fun loadProperties(context: Context, fileName: String): Properties {
        val properties = Properties()
        try {
            context.assets.open(fileName).use { properties.load(it) }
        } catch (e: IOException) {
            // An absent asset leaves the properties empty.
        }
        return properties
    }

    /** One value of www/config.properties, or "" when it is not set. */
    @JvmStatic fun getProperty(context: Context, key: String): String =
        loadProperties(context, CONFIG).getProperty(key, "")

    /**
     * The launch data for the language change: the airline's launch service (appLaunch at the app
     * data's host) names the resource set of the language and whether it is another than the one
     * held (ResourceStore.resourceKey). The callback gets its answer on the main thread, or "" when
     * there is none, which makes the caller load its resources locally.
     */
    @JvmStatic fun loadProperties(context: Context, callback: (String) -> Unit) {
        val url = Uri.parse(ApiConfig.getProtocol() + "://" + ResourceStore.getServerValue("host") + "/merciClientWS/api/mobile/appLaunch")
            .buildUpon()
            .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
            .appendQueryParameter("RESOURCE_KEY", ResourceStore.resourceKey.orEmpty())
            .build().toString()
        val request = mapOf(RequestParam.TYPE to "JSON", RequestParam.METHOD to "GET", RequestParam.URL to url, RequestParam.REQ_TAG to "APP_LAUNCH")
        RequestSender.send(request, object : RequestListener {
            override fun onSuccess(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) = callback(data)
            override fun onError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) = callback("")
        })
    }
}
