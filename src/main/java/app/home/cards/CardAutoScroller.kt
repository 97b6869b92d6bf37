/*
 * Runnable that advances home cards one step per run: with cards and viewPager set, the presenter
 * moves to the previous card under RTL or to the next one otherwise; with recyclerView set, the
 * list smooth-scrolls to the item after its first visible one.
 */
package app.home.cards

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.CardViewPager
import app.home.RecentSearchAdapter as DHPRecentSearchRecyclerViewAdapter
import app.util.FeatureFlags

internal class CardAutoScroller(
    private val presenter: DhpCardsPage,
    private val cards: List<Any>?,
    private val viewPager: CardViewPager?,
    private val recyclerView: RecyclerView?
) : Runnable {
    override fun run() {
        if (cards != null && viewPager != null) {
            if (FeatureFlags.isRtl()) {
                //move back
                presenter.moveToPreviousCard(viewPager, cards)
            } else {
                //move forward
                presenter.moveToNextCard(viewPager, cards)
            }
        }
        //dynamic cards
        if (recyclerView != null) {
            val adapter = recyclerView.adapter as DHPRecentSearchRecyclerViewAdapter
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            var num = layoutManager.findFirstVisibleItemPosition()
            // Example: 4 items, item 3 first visible: num goes to -1, then 0, wrapping to the top.
            if (num == adapter.itemCount - 1) {
                num = -1
            }
            num++
            recyclerView.smoothScrollToPosition(num)
        }
    }
}
