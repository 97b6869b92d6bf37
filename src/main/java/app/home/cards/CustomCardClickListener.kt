package app.home.cards

import android.view.View
import app.shared.core.feature.model.card.CustomCard2

/** A deal card opens the page its action names (browser, maps, webview). */
internal class CustomCardClickListener(
    private val page: DhpCardsPage,
    private val card: CustomCard2
) : View.OnClickListener {
    override fun onClick(view: View) {
        page.handleCustomCardAction(card.type, card)
    }
}
