package app.request

import android.content.Context

/**
 * The app's HTTP client at start-up: the shared session and its request queue ([SessionManager])
 * are set up before the first screen sends a request.
 */
object RequestClient {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
        SessionManager.current.getRequestStates().clear()
    }
}
