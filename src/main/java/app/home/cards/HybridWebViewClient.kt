/*
 * Click listener for a custom card: it casts the presenter's fragment to HomeFragment and hands
 * the card to its cardActionButtonListener.
 */
package app.home.cards

import android.view.View
import app.home.HomeFragment
import app.mdp.core.model.data.card.CustomCard

internal class HybridWebViewClient(
    private val card: CustomCard,
    private val presenter: HomePresenter,
    private val cards: ArrayList<CustomCard>
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val homeFragment = presenter.getFragment() as HomeFragment
        homeFragment.cardActionButtonListener(card)
    }

}
