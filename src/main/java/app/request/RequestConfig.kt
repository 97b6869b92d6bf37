/*
 * Builds Volley requests from a map keyed by RequestParam and puts them on the queue held by
 * SessionManager.current. sendRequest copies the caller's map and then waits for a token. With a
 * session, runInBackground reads it; without one, null is passed on at once. SessionCookieSetter
 * then receives the token with the maps and listener. dispatchFormRequest builds string requests
 * and dispatchJsonRequest builds JSON-object requests; both end in enqueue. notifyFinished and
 * notifyUrlFinished report to the listener and then mark the tag REQ_FINISHED in the shared state
 * map.
 */
package app.request

import android.util.Log
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt.runInBackground
import kotlin.jvm.internal.Ref
import timber.log.Timber
import org.json.JSONObject

/** RequestBuilder sends the post\json requests, which differ in their param and request type fields **/
class RequestConfig() {
    /**
     * Keys of the request map, as read here: URL and REQ_TAG hold Strings, METHOD is compared with
     * "POST", POST_PARAM holds a HashMap<String, String>, JSON_PARAM holds a JSONObject or its
     * text, and REQUEST_HEADERS holds a MutableMap<String, String>.
     */
    enum class RequestParam {
        TYPE, METHOD, URL, POST_PARAM, JSON_PARAM, BODY_PARAM, REQ_TAG, REQUEST_HEADERS, DISTIL_TOKEN_NEEDED
    }

    companion object RequestBuilder {
        private var debugEnabled = true
        var version = "1.0"

        /** The same sender under the names callers use for it. */
        @JvmField val Companion = this
        @JvmField val companion = this
        @JvmField val instance = this

        /**
         * The version property already produces a JVM method named getVersion, so this function
         * needs another JVM name to avoid a signature clash.
         */
        @JvmName("versionOf") fun getVersion(): String = version
        fun send(properties: Map<RequestParam, Any>, listener: RequestListener) = sendRequest(properties, listener)
        fun execute(properties: Map<RequestParam, Any>, listener: RequestListener) = sendRequest(properties, listener)
        fun saveConfig(properties: Map<RequestParam, Any>, listener: RequestListener) = sendRequest(properties, listener)

        internal fun isDebugEnabled(): Boolean {
            return debugEnabled
        }


        /**
         * Returns null when there is no session, or when a() throws either caught exception type.
         * Those exceptions go to Timber.e and are not rethrown.
         */
        fun getToken(): String? {
            var tkn: String? = null
            if (SessionManager.current.getSession() != null) {
                try {
                    tkn = SessionManager.current.getSession()!!.a()
                } catch (e: b.c.a.l.e_2) {
                    Timber.e(e)
                } catch (e: b.c.a.l.g_2) {
                    Timber.e(e)
                }

            }


            return tkn

        }

        /**
         * The copy lets later steps change entries without touching the caller's map. rq is an
         * empty holder for a Request that is shared with SessionCookieSetter.
         */
        fun sendRequest(properties: Map<RequestParam, Any>, listener: RequestListener) {
            val requestMap = properties.toMutableMap()
            val rq = Ref.ObjectRef<Request<*>>()

            whenSessionReady(SessionCookieSetter(properties, rq, requestMap, listener))
        }

        internal fun dispatchFormRequest(requestMap: Map<RequestConfig.RequestParam, Any>, rl: RequestListener) {
            var request: StringRequest
            // URL and REQ_TAG must be present as Strings; a missing or other-typed value throws at
            // these casts before anything is queued.
            val url = requestMap[RequestParam.URL] as String
            logRequest(url)
            val tag = requestMap[RequestParam.REQ_TAG] as String
            // Only the exact String "POST" takes this branch. Any other METHOD, including null or
            // "post", builds the request through JsConfirmChromeClient instead.
            if (requestMap[RequestParam.METHOD] == "POST") {
                logRequest(requestMap[RequestParam.POST_PARAM].toString())
                request = object : StringRequest(Request.Method.POST, url, ReloadClickListener(tag, rl, requestMap), BackClickListener(tag, rl, requestMap)) {
                    override fun getHeaders(): Map<String, String> {
                        return mergeHeaders(super.getHeaders(), requestMap)
                    }

                    // Volley reads this when it builds the form body, so POST_PARAM must be a
                    // HashMap or a subclass of it; any other value fails the cast at that point
                    // rather than here.
                    override fun getParams(): Map<String, String> {
                        return requestMap.get(RequestParam.POST_PARAM) as HashMap<String, String>
                    }
                }
            } else {
                request = JsConfirmChromeClient(this, requestMap, url, tag, rl, url, CloseHeaderListener(tag, rl, requestMap), ShareHeaderListener(tag, rl, requestMap))
            }
            enqueue(request, tag)
        }

        internal fun dispatchJsonRequest(requestMap: Map<RequestConfig.RequestParam, Any>, rl: RequestListener) {
            var request: JsonObjectRequest
            val url = requestMap[RequestParam.URL] as String
            logRequest(url)
            val tag = requestMap[RequestParam.REQ_TAG] as String
            if (requestMap[RequestParam.METHOD] == "POST") {
                logRequest(requestMap[RequestParam.JSON_PARAM].toString())
                // JSON_PARAM must hold a JSONObject or its JSON text for POST. It is logged with
                // toString() first, so a missing value logs "null" before this cast throws.
                val jrequestParamsJob = requestMap.get(RequestParam.JSON_PARAM).let { if (it is String) JSONObject(it) else it } as JSONObject
                request = DestinationImageHelper(this, requestMap, url, tag, rl, Request.Method.POST, url, jrequestParamsJob, LoadUrlRunnable(tag, rl, requestMap), CloseClickListener(tag, rl, requestMap))
            } else {
                // The non-POST JSON request is built with a null body argument.
                request = DialogDismissListener(this, requestMap, url, tag, rl, url, null, BackNavigationAction(tag, rl, requestMap), PdfDownloadListener(tag, rl, requestMap))
            }
            enqueue(request, tag)
        }

        /**
         * getToken checks the session again, so the token can still be null if the session ends in
         * between. Without a session, the callback runs synchronously on the caller's thread.
         */
        private fun whenSessionReady(callback: (String?) -> Unit) {
            val refreshedSession = SessionManager.current.getSession()
            if (refreshedSession != null) {
                runInBackground({ getToken() }, { token -> callback(token) })
            } else callback(null)
        }

        /**
         * Later sources overwrite earlier ones: defaults first, then REQUEST_HEADERS, then
         * CHANNEL. For example, defaults {A=1, CHANNEL=x} with request headers {A=2} give {A=2,
         * CHANNEL=MRCVA}.
         */
        internal fun mergeHeaders(defaultHeaders: Map<String, String>?, requestMap: Map<RequestConfig.RequestParam, Any>): Map<String, String> {
            val headers = mutableMapOf<String, String>()
            if (defaultHeaders != null) headers.putAll(defaultHeaders)
            if (requestMap.containsKey(RequestParam.REQUEST_HEADERS))
                headers.putAll(requestMap[RequestParam.REQUEST_HEADERS] as MutableMap<String, String>)
            headers.put("CHANNEL", "MRCVA");
            return headers
        }


        private fun logRequest(request: String) {
            if (isDebugEnabled()) {
                Log.d(RequestConfig.RequestBuilder::class.java.simpleName, request)
            }
        }

        /**
         * The listener's onRequestError runs first; only afterwards is the tag marked REQ_FINISHED
         * and the whole state map passed to the status listener.
         */
        internal fun notifyFinished(requestName: String, reqTag: String, rl: RequestListener, requestMap: Map<RequestParam, Any >) {
            rl.onRequestError(reqTag, requestName, requestMap)
            SessionManager.current.getRequestStates().put(reqTag, "REQ_FINISHED")
            SessionManager.current.getStatusListener().onStatusChanged(SessionManager.current.getRequestStates())
        }

        /**
         * Responses are never cached. A retry count of 1 allows one retry after the first attempt.
         * DefaultRetryPolicy adds the current timeout times the multiplier, so with a multiplier
         * of 1 the retry waits twice the default timeout.
         */
        private fun <T> enqueue(request: Request<T>, tag: String) {
            request.setShouldCache(false)
            // Set the retry policy
            val timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS
            val retryCount = 1
            val backoffMultiplier = 1f
            val mRetryPolicy = DefaultRetryPolicy(
                    timeoutMs,
                    retryCount,
                    backoffMultiplier
            )
            request.setRetryPolicy(mRetryPolicy)
            SessionManager.current.addToRequestQueue(request, tag)
        }

        /**
         * This is the same sequence as notifyFinished, except that the listener hears
         * onRequestSuccess.
         */
        internal fun notifyUrlFinished(requestName: String, reqTag: String, rl: RequestListener, requestMap: Map<RequestParam, Any>) {
            rl.onRequestSuccess(reqTag, requestName, requestMap)
            SessionManager.current.getRequestStates().put(reqTag, "REQ_FINISHED")
            SessionManager.current.getStatusListener().onStatusChanged(SessionManager.current.getRequestStates())
        }
    }
}
