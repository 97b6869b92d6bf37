/*
 * Feeds a ViewPager from a list of prebuilt card views: each page's key object is the card view
 * itself, which is added to or removed from the container by position.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class CardPagerAdapter(cardsToBeInjected: List<Any>) : PagerAdapter() {
    private var cards = cardsToBeInjected
    override fun getCount(): Int {
        return cards.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(cards[position] as View)
        return cards[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(cards[position] as View)
    }

    /**
     * Sets the cards
     */
    fun setCards(cardsToBeInjected: List<Any>) {
        this.cards = cardsToBeInjected
        notifyDataSetChanged()
    }

    fun setItems(cardsToBeInjected: List<Any>) = setCards(cardsToBeInjected)

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Identity works because instantiateItem returns the very card it added as the page key.
        return view === any
    }
}
