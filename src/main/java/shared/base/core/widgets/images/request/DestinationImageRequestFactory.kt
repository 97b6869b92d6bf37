/*
 * Builds the URL from the configured protocol and host plus a fixed path. SOURCE is RECENT_SEARCH
 * for recent searches and TRIP otherwise, and ApiConfig's buildRequest turns URL and parameters
 * into the map.
 */
package shared.base.core.widgets.images.request

import android.content.Context
import app.config.remote.ResourceStore
import app.request2.ApiConfig
import shared.base.core.widgets.images.model.ImageItem

/** The form request for destination image URLs: REQ_URL and REQ_PARAMS (CITY_CODES, comma separated). */
object DestinationImageRequestFactory {
    @JvmStatic
    fun build(context: Context, items: List<ImageItem>, isForRecent: Boolean): Map<String, Any> {
        val url = ApiConfig.getProtocol() + "://" + ResourceStore.getSetting("host") +
                "/merciClientWS/api/mobile/destinationImages"
        // Items ImageItem("LHR") and ImageItem("CDG") give "LHR,CDG". An empty list gives an empty
        // string, and positions are never sent.
        val params = hashMapOf(
            "CITY_CODES" to items.joinToString(",") { it.code },
            "SOURCE" to if (isForRecent) "RECENT_SEARCH" else "TRIP"
        )
        return ApiConfig.instance.buildRequest(url, params)
    }
}
