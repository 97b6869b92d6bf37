/*
 * Connects RequestConfig to Volley in three parts. A token callback may add a token header and
 * then picks the JSON or form sender. Six listeners turn Volley answers and errors into strings
 * for RequestConfig's two notify methods. Three request subclasses take their headers from
 * RequestConfig.mergeHeaders. Each listener receives the tag, the caller's listener and the
 * request map it was built with, and passes them on unchanged, so the notify method gets back the
 * same request it started from.
 */
package app.request

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

// The requests and callbacks RequestConfig builds for each call: FORM calls are StringRequests,
// JSON calls JsonObjectRequests, both carrying the merged headers; their answers go to the
// caller's RequestListener through RequestConfig.notifyUrlFinished / notifyFinished.

/** The error text handed to the listener: the body the server answered with, else the error. */
internal fun errorText(error: VolleyError): String =
        error.networkResponse?.data?.let { String(it) }?.takeIf { it.isNotEmpty() } ?: error.toString()

/** Receives the token (or null) and sends the request by its TYPE: "JSON" or a form call. */
internal class SessionCookieSetter(
        private val properties: Map<RequestConfig.RequestParam, Any>,
        private val rq: kotlin.jvm.internal.Ref.ObjectRef<com.android.volley.Request<*>>,
        private val requestMap: MutableMap<RequestConfig.RequestParam, Any>,
        private val listener: RequestListener
) : (String?) -> Unit {
    override fun invoke(token: String?) {
        // The header is added unless DISTIL_TOKEN_NEEDED is explicitly false. A missing key gives
        // null, which is not false, so it counts as needed. A null token leaves the headers
        // untouched.
        if (token != null && properties[RequestConfig.RequestParam.DISTIL_TOKEN_NEEDED] != false) {
            @Suppress("UNCHECKED_CAST")
            val headers = (requestMap[RequestConfig.RequestParam.REQUEST_HEADERS] as? Map<String, String>).orEmpty().toMutableMap()
            headers["X-D-Token"] = token
            requestMap[RequestConfig.RequestParam.REQUEST_HEADERS] = headers
        }
        // The type is read from properties, but the request map is what gets sent. Only a TYPE of
        // exactly "JSON" goes to the JSON sender; any other value, or none, goes to the form
        // sender.
        if (properties[RequestConfig.RequestParam.TYPE] == "JSON") RequestConfig.dispatchJsonRequest(requestMap, listener)
        else RequestConfig.dispatchFormRequest(requestMap, listener)
    }
}

/** Form POST answer. */
internal class ReloadClickListener(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.Listener<String> {
    /**
     * A success goes to notifyUrlFinished, while the matching error listener below goes to
     * notifyFinished, both with the same tag, listener and map.
     */
    override fun onResponse(response: String) = RequestConfig.notifyUrlFinished(response, tag, rl, map)
}

/** Form POST error. */
internal class BackClickListener(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.ErrorListener {
    /**
     * The listener gets the server's non-empty response body if there is one. For example, a
     * timeout with no network response passes the VolleyError's toString instead.
     */
    override fun onErrorResponse(error: VolleyError) = RequestConfig.notifyFinished(errorText(error), tag, rl, map)
}

/** Form GET answer. */
internal class CloseHeaderListener(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.Listener<String> {
    override fun onResponse(response: String) = RequestConfig.notifyUrlFinished(response, tag, rl, map)
}

/** Form GET error. */
internal class ShareHeaderListener(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) = RequestConfig.notifyFinished(errorText(error), tag, rl, map)
}

/** JSON POST answer. */
internal class LoadUrlRunnable(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.Listener<JSONObject> {
    /**
     * The JSON object is turned into its string form, so the caller's listener receives text just
     * as it does for form calls.
     */
    override fun onResponse(response: JSONObject) = RequestConfig.notifyUrlFinished(response.toString(), tag, rl, map)
}

/** JSON POST error. */
internal class CloseClickListener(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) = RequestConfig.notifyFinished(errorText(error), tag, rl, map)
}

/** JSON GET answer. */
internal class BackNavigationAction(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) = RequestConfig.notifyUrlFinished(response.toString(), tag, rl, map)
}

/** JSON GET error. */
internal class PdfDownloadListener(private val tag: String, private val rl: RequestListener, private val map: Map<RequestConfig.RequestParam, Any>) : Response.ErrorListener {
    /**
     * This error path matches the other error listeners: the text comes from errorText and goes to
     * notifyFinished.
     */
    override fun onErrorResponse(error: VolleyError) = RequestConfig.notifyFinished(errorText(error), tag, rl, map)
}

/** Form GET with the merged headers. */
internal class JsConfirmChromeClient(
        builder: RequestConfig.RequestBuilder, private val requestMap: Map<RequestConfig.RequestParam, Any>,
        url: String, tag: String, rl: RequestListener, requestUrl: String,
        listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(Method.GET, requestUrl, listener, errorListener) {
    /**
     * Volley asks for the headers when it sends the request. The result merges Volley's defaults
     * with the headers held in this request's map.
     */
    override fun getHeaders(): Map<String, String> = RequestConfig.mergeHeaders(super.getHeaders(), requestMap)
}

/** JSON POST with the merged headers. */
internal class DestinationImageHelper(
        builder: RequestConfig.RequestBuilder, private val requestMap: Map<RequestConfig.RequestParam, Any>,
        url: String, tag: String, rl: RequestListener, method: Int, requestUrl: String, body: JSONObject?,
        listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener
) : JsonObjectRequest(method, requestUrl, body, listener, errorListener) {
    /**
     * The HTTP method comes from the caller here, unlike the two GET subclasses, where it is
     * fixed.
     */
    override fun getHeaders(): Map<String, String> = RequestConfig.mergeHeaders(super.getHeaders(), requestMap)
}

/** JSON GET with the merged headers. */
internal class DialogDismissListener(
        builder: RequestConfig.RequestBuilder, private val requestMap: Map<RequestConfig.RequestParam, Any>,
        url: String, tag: String, rl: RequestListener, requestUrl: String, body: JSONObject?,
        listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.GET, requestUrl, body, listener, errorListener) {
    /**
     * The body argument is passed to JsonObjectRequest as given, even though the method is GET.
     */
    override fun getHeaders(): Map<String, String> = RequestConfig.mergeHeaders(super.getHeaders(), requestMap)
}
