package app.home.cards

import android.os.Handler
import java.util.TimerTask

/** Timer task that runs the page's current custom-card scroll step on the handler's thread. */
internal class CustomCardScrollTimerTask(private val page: DhpCardsPage, private val handler: Handler) : TimerTask() {
    override fun run() {
        handler.post(page.customCardScrollTask ?: return)
    }
}
