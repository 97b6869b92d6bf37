package app.bridge.properties

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.Properties

/** Reads the app's .properties assets (www/config.properties). */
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
     * The launch data for the language change. This build has no launch service, so the callback
     * gets "" on the main thread, which makes the caller load its resources locally.
     */
    @JvmStatic fun loadProperties(context: Context, callback: (String) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback("") }
    }
}
