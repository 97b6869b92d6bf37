package app.home.cards

import app.home.CardViewPager

/** Selecting the first page calls no listener, so after layout it is called by hand. */
internal class PagerScrollRunnable(
    private val listener: PagerScrollListener,
    private val pager: CardViewPager
) : Runnable {
    override fun run() {
        listener.onPageSelected(pager.currentItem)
    }
}
