/*
 * Forwards the request parameter map and its listener unchanged to RequestConfig.sendRequest and
 * returns that call's result.
 */
package app.shared.core.common.network.request

import app.request.RequestConfig
import app.request.RequestListener

/** Sends a request through RequestConfig. */
object RequestSender {
    @JvmStatic
    fun send(properties: Map<RequestConfig.RequestParam, Any>, listener: RequestListener) = RequestConfig.sendRequest(properties, listener)
}
