package app.common.core.base.config

import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore

/** The app's current language, country, version and sign-in state, and its settings and labels. */
object AppConfig {
    @JvmField val companion = this

    @JvmStatic fun isUserLoggedIn(): Boolean = DeviceInfoHolder.isConsent()
    @JvmStatic fun getLanguage(): String = DeviceInfoHolder.getLanguage()
    @JvmStatic fun getCountryCode(): String = DeviceInfoHolder.getCountryCode()
    @JvmStatic fun getAppVersion(): String = DeviceInfoHolder.getAppVersion()
    @JvmStatic fun getProperty(key: String): String = ResourceStore.getParameter(key)
    @JvmStatic fun getLabel(key: String): String = ResourceStore.getLocalization(key)
}
