package app.home.cards

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView

/** When a list comes to rest its scroll timer starts again (custom cards or recent searches). */
internal class ShareHeaderListener(
    private val page: DhpCardsPage,
    private val customCard: Boolean,
    private val runnable: Runnable?
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (customCard) page.scheduleTripScroll(Handler(), true) else page.scheduleRecentScroll(Handler(), runnable)
        }
    }
}
