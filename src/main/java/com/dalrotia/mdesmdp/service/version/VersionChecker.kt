package com.dalrotia.mdesmdp.service.version

import androidx.appcompat.app.AppCompatActivity
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.util.FeatureFlags
import com.dalrotia.mdesmdp.service.validation.Validator

/**
 * Compares this app's version with the lowest version the airline still allows (config
 * "minAppVersion") and stores whether an upgrade is required (FORCE_UPGRADE_REQUIRED), which the
 * [Validator] then reports. The comparison runs once per session, and again when forced.
 */
object VersionChecker {
    private var checked = false

    @JvmOverloads
    fun check(activity: AppCompatActivity, forced: Boolean = false, callback: () -> Unit) {
        if (forced || !checked) {
            val minimum = FeatureFlags.parseVersion(ResourceStore.getConfig("minAppVersion"))
            val current = FeatureFlags.parseVersion(DeviceInfoHolder.getAppVersion())
            PreferenceStore.getPreferences().edit()
                .putBoolean("FORCE_UPGRADE_REQUIRED", minimum > current)
                .apply()
            checked = true
        }
        Validator.setActive(!activity.isFinishing)
        callback()
    }
}
