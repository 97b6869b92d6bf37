package app.home.cards

import android.os.Handler
import java.util.TimerTask

/** Timer task that runs the scroll step on the handler's thread (none when there is no step). */
internal class LowNetworkRunnable(private val handler: Handler, private val runnable: Runnable?) : TimerTask() {
    override fun run() {
        handler.post(runnable ?: return)
    }
}
