package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

import android.content.Context
import app.analytics.AnalyticsTracker
import app.core.storage.LocalStorage
import app.search.model.SearchData
import app.shared.core.feature.model.view.DynamicView
import app.trips.TripRepository
import com.dalrotia.mdesmdp.navigation.TripUtils
import logging.core.Logger

// The callbacks of one card build (CustomCardManager, CardListBuilder): each section reports when
// its content has loaded; when the last expected one has, the built sections are handed on.

/** A custom card has loaded into the shared stack: the stack joins the sections, then counts as loaded. */
class BackClickListener(private val builder: CardListBuilder, private val stack: DynamicView) : () -> Unit {
    override fun invoke() {
        builder.addView(stack)
        CustomCardManager.onCardLoaded(JsConfirmChromeClient(builder))
    }
}

/** All expected cards have loaded: the sections go to the builder's callback. */
class JsConfirmChromeClient(private val builder: CardListBuilder) : () -> Unit {
    override fun invoke() {
        builder.deliver()
    }
}

/** The upcoming-trip carousel has loaded. */
class PdfDownloadListener(private val builder: CardListBuilder, private val carousel: DynamicView) : () -> Unit {
    override fun invoke() {
        builder.addView(carousel)
        CustomCardManager.onCardLoaded(JsConfirmChromeClient(builder))
    }
}

/** The recent-search list has loaded. */
class LowNetworkRunnable(private val builder: CardListBuilder, private val list: DynamicView) : () -> Unit {
    override fun invoke() {
        builder.addView(list)
        CustomCardManager.onCardLoaded(JsConfirmChromeClient(builder))
    }
}

/** An item of unknown type counts as loaded with nothing to show. */
class CloseHeaderListener(private val builder: CardListBuilder) : () -> Unit {
    override fun invoke() {
        builder.deliver()
    }
}

/** The push-notification card has loaded into the stack. */
class AlertItemListType(
    private val callback: (List<DynamicView>) -> Unit,
    private val cards: ArrayList<DynamicView>
) : () -> Unit {
    override fun invoke() {
        CustomCardManager.onCardLoaded(PromoItemListType(callback, cards))
    }
}

/** All expected cards have loaded: the sections go to the callback. */
class PromoItemListType(
    private val callback: (List<DynamicView>) -> Unit,
    private val cards: ArrayList<DynamicView>
) : () -> Unit {
    override fun invoke() {
        callback(cards)
    }
}

/** A stored custom card that is no longer requested has been removed. */
object StoredCardRemovedCallback : () -> Unit {
    override fun invoke() {
        Logger.debug("Stored custom card removed")
    }
}

/** The stored trips (DB_TRIPLIST): the next upcoming one (the active trips by start time) goes into the carousel. */
class TripListLoader(
    private val index: Int,
    private val carousel: DynamicView,
    private val callback: () -> Unit
) : (String?) -> Unit {
    override fun invoke(tripListJson: String?) {
        val trips = if (tripListJson.isNullOrEmpty()) ArrayList() else TripUtils.filterActiveTrips(TripRepository.INSTANCE.parseTrips(tripListJson, true))
        CustomCardManager.addTripToCarousel(index, carousel, trips, callback)
    }
}

/** The stored recent searches, newest first, become the list section's data. */
class RecentSearchLoader(
    private val list: DynamicView,
    private val callback: () -> Unit
) : (ArrayList<SearchData>) -> Unit {
    override fun invoke(searches: ArrayList<SearchData>) {
        list.data = searches
        list.isDataAvailable = searches.isNotEmpty()
        callback()
    }
}

/**
 * A custom card's stored copy: reused while fresh (customCardRefreshInterval seconds) for the same
 * URL and base facts, else fetched again; the stored cards join the stack either way.
 */
class HybridWebViewClient(
    private val dataUrl: String,
    private val baseFactMap: Map<String, String>,
    private val customCardList: DynamicView,
    private val context: Context,
    private val cardType: String,
    private val callback: () -> Unit,
    private val customCardKey: String
) : (String?) -> Unit {
    override fun invoke(stored: String?) {
        val storedCard = stored ?: ""
        val ttl = app.config.remote.ResourceStore.getSetting("customCardRefreshInterval").toLongOrNull() ?: 0L
        if (DynamicHomeUtils.needsRefresh(storedCard, dataUrl, baseFactMap, ttl)) {
            CustomCardManager.startCustomCardFetch(customCardKey, dataUrl, baseFactMap, context, cardType)
        }
        CustomCardManager.appendCustomCards(customCardList, context, cardType, storedCard, callback)
    }
}

/** A custom card's content has been stored: the home cards are built again with it. */
class WebViewDialogHandler(private val service: CustomCardDataFetchService) : () -> Unit {
    override fun invoke() {
        Logger.debug("Custom card stored")
        DynamicHomeManager.INSTANCE.reloadCards()
    }
}
