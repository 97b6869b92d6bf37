package app.home.view

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.bus.EventBus
import app.home.data.HomeDataSource
import app.mdp.core.model.data.card.CustomCard
import app.state.AppEvent
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import k.d.h_2

/**
 * What the home presenters need from the home page: its views, its data source and the card
 * click. The presenters read some of these under a second name, given here once.
 */
interface HomePageView {
    var pageHeader: PageHeader
    var layoutForInjection: LinearLayout
    var welcomeText1: TextView
    var welcomeText2: TextView
    var pageContainer: ScrollView
    var homePageStateHandler: HomeDataSource

    val header: PageHeader get() = pageHeader

    val customCardContainer: LinearLayout get() = layoutForInjection

    val eventBus: HomeDataSource get() = homePageStateHandler

    fun getCardsContainer(): LinearLayout = layoutForInjection

    fun eventStream(): h_2<AppEvent> = EventBus.getInstance()

    fun onCustomCardClicked(card: CustomCard, cards: List<Any>)
}
