package app.request

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache

/**
 * Holds what RequestConfig needs across requests: the Volley queue (requests are tagged with their
 * REQ_TAG), the state of each tag and the listener told when those states change, and an optional
 * session that supplies a token.
 */
class SessionManager {
    /** A signed-in session; a() returns its token. */
    interface Session {
        fun a(): String?
    }

    fun interface StatusListener {
        fun onStatusChanged(states: MutableMap<String, String>)
    }

    private var session: Session? = null
    private val requestStates = mutableMapOf<String, String>()
    private var statusListener = StatusListener { }
    // Requests are never cached (RequestConfig turns caching off), so the queue needs no cache dir.
    private val requestQueue: RequestQueue by lazy { RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() } }

    fun getSession(): Session? = session
    fun setSession(session: Session?) { this.session = session }
    fun getRequestStates(): MutableMap<String, String> = requestStates
    fun getStatusListener(): StatusListener = statusListener
    fun setStatusListener(listener: StatusListener) { statusListener = listener }

    fun <T> addToRequestQueue(request: Request<T>, tag: String) {
        request.tag = tag
        requestStates[tag] = "REQ_STARTED"
        requestQueue.add(request)
    }

    fun cancelPendingRequests(tag: String) {
        requestQueue.cancelAll(tag)
    }

    companion object {
        @JvmStatic
        val current = SessionManager()
    }
}
