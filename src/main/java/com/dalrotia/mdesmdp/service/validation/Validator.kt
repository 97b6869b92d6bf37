package com.dalrotia.mdesmdp.service.validation

import android.content.Context
import app.bridge.DeviceInfoHolder
import app.prefs.PreferenceStore
import java.lang.ref.WeakReference

/**
 * Tells whether this installed app may still be used. A valid app gets a non-empty token
 * ("<package>:<version>"); an app that must be upgraded first gets "". Results are handed out only
 * while the validator is active (between a version check and the screen's end).
 */
object Validator {
    private var active = false

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun validate(contextRef: WeakReference<Context>, callback: (String?) -> Unit) {
        val context = contextRef.get() ?: return
        if (!active) return
        val upgradeRequired = PreferenceStore.getPreferences().getBoolean("FORCE_UPGRADE_REQUIRED", false)
        callback(if (upgradeRequired) "" else context.packageName + ":" + DeviceInfoHolder.getAppVersion())
    }
}
