package app.home.cards

import android.os.Handler
import androidx.viewpager.widget.ViewPager

/**
 * Each page selection restarts the one-shot scroll timer when live scroll is on, so a swipe resets
 * the countdown and each automatic move schedules the next (isScroll: the custom-card timer, else
 * the trip timer).
 */
internal class PagerScrollListener(
    private val page: DhpCardsPage,
    private val isLiveScroll: Boolean,
    private val isScroll: Boolean
) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        if (isLiveScroll) page.scheduleTripScroll(Handler(), isScroll)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
