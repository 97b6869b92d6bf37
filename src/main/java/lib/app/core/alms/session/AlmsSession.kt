package lib.app.core.alms.session

import android.content.Context
import app.bridge.DeviceInfoHolder
import app.init.AppInitializer

/**
 * The loyalty (ALMS) session of a new app session: a signed-in member's profile is fetched again
 * so the screens show current miles and tier; then [start]'s callback runs.
 */
class AlmsSession(private val context: Context) {

    fun start(onStarted: () -> Unit) {
        if (DeviceInfoHolder.isConsent()) {
            AppInitializer.getInstance().getLoginService().refreshProfileNow()
        }
        onStarted()
    }
}
