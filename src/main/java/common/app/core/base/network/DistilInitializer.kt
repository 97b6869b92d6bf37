package common.app.core.base.network

import android.content.Context
import java.net.URL

/**
 * Starts bot protection (enableDistil) for the app's host. The protection SDK is not part of this
 * build, so no session is installed and requests go out without a protection token.
 */
object DistilInitializer {
    var protectedUrl: URL? = null
        private set

    fun initialize(context: Context, url: URL) {
        protectedUrl = url
    }
}
