package app.rules

import android.os.Build
import app.bridge.DeviceInfoHolder

/** The value of a rule's system property (the name comes lower-cased). */
object LowNetworkRunnable {
    fun getPropertyValue(name: String): String = when (name) {
        "os" -> "android"
        "osversion" -> Build.VERSION.SDK_INT.toString()
        "language" -> DeviceInfoHolder.getLanguage() ?: ""
        "country" -> DeviceInfoHolder.getCountryCode() ?: ""
        "currenttime" -> System.currentTimeMillis().toString()
        else -> System.getProperty(name) ?: ""
    }
}
