/*
 * Turns one rule list into home-page sections. processCards walks the items in order, gives each
 * new section the next position and starts its load through CustomCardManager. Before the walk it
 * sets the manager's expected count to the item count and its loaded count to zero, so the
 * manager's completion fires once that many loads have been reported. Custom and push items share
 * one stack view, while trip and recent-search items each get their own view. Disabled or unknown
 * items are reported as loaded at once.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

import android.content.Context
import android.net.Uri
import app.config.remote.ResourceStore
import app.shared.core.feature.model.view.DynamicView
import app.util.FeatureFlags

class CardListBuilder(
    private val cards: ArrayList<DynamicView>,
    private val callback: (List<DynamicView>) -> Unit,
    private val context: Context?
) {

    fun processCards(it: com.dalrotia.mdp.dhpPage.dynamicviewbuilder.RuleCardList) {
        val dhpStackCards = DynamicView("stack")
        // These must be set before the first onCardLoaded below, which the else branches call
        // synchronously; with no items the expected count is 0.
        com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.setExpectedCount(it.items.size)
        com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.setLoadedCount(0)

        // Positions start at 1 and advance only when a section is placed; e.g. items [custom,
        // upcomingTrip, custom] give the stack 1 and the carousel 2, and the second custom item
        // reuses the stack.
        var cardIndex = 1

        it.items.forEach { item ->
            when (item.type) {
                "custom" -> {
                    if (ResourceStore.getLocalized("customCard")
                            .toBoolean() && item.url.isNotEmpty() && context != null
                    ) {
                        if (com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.isPositionUnset(
                                dhpStackCards
                            )
                        ) {
                            dhpStackCards.position = cardIndex++
                        }
                        var cardUrl = item.url

                        // ✅ Check ENC flag
                        if (cardUrl.contains("Override.action?", true)) {
                            // split[0] is everything before the first '?', so a rebuilt URL loses
                            // the whole original query.
                            val split = cardUrl.split("?")
                            var uri = Uri.parse(cardUrl)
                            val enc = uri.getQueryParameter("ENC")
                            // A missing ENC parameter gives false without consulting FeatureFlags.
                            val isEnc = enc?.let { FeatureFlags.isEnabled(it, false) } ?: false

                            // Reads as (two or more '?' and ENC=true after the first) or isEnc,
                            // since && binds tighter than ||; a URL with a single '?' depends on
                            // isEnc alone.
                            if (split.size > 2 && split[1]
                                    .contains("ENC=true", true) || isEnc
                            ) {

                                cardUrl = com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.buildCardUrl(
                                    context,
                                    split[0]
                                )
                            }
                        }

                        val params = DynamicHomeUtils.parseCardParams(item.params) as Map<String, String>

                        val cardKey = com.dalrotia.mdp.dhpPage.dynamicviewbuilder.DynamicHomeUtils.buildCacheKey(
                            item.key,
                            cardUrl
                        )

                        // The key joins the pending set before the load starts, so when the last
                        // card completes, clearStoredCustomCards keeps this card's stored data.
                        com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.getPendingKeys().add(cardKey)

                        com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.loadCustomCard(
                            dhpStackCards,
                            cardKey,
                            cardUrl,
                            params,
                            context,
                            item.type,
                            BackClickListener(
                                this@CardListBuilder,
                                dhpStackCards
                            )
                        )
                    } else {
                        // A custom item with the flag off, an empty URL or no context still counts
                        // as loaded, so the expected total can be reached.
                        com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.onCardLoaded(
                            JsConfirmChromeClient(
                                this@CardListBuilder
                            )
                        )
                    }
                }

                "upcomingTrip" -> {
                    val dhpCarousel = DynamicView("carousel")

                    if (com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.isPositionUnset(
                            dhpCarousel
                        )
                    ) {
                        dhpCarousel.position = cardIndex++
                    }

                    // loadTripList gets cardIndex after the increment: with the carousel at 1 it
                    // receives 2.
                    com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.loadTripList(
                        cardIndex,
                        dhpCarousel,
                        PdfDownloadListener(this@CardListBuilder, dhpCarousel)
                    )
                }

                "pushNotification" -> {
                    // The returned index replaces cardIndex because the manager advances it when
                    // it places the shared stack.
                    cardIndex = com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.addPushNotificationCard(
                        context,
                        dhpStackCards,
                        cardIndex,
                        item,
                        cards,
                        callback
                    )
                }

                "recentSearch" -> {
                    val dhpList = DynamicView("list")

                    if (com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.isPositionUnset(
                            dhpList
                        )
                    ) {
                        dhpList.position = cardIndex++
                    }

                    com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.loadRecentSearches(
                        dhpList,
                        LowNetworkRunnable(
                            this@CardListBuilder,
                            dhpList
                        )
                    )
                }

                else -> {
                    // Unknown item types count as loaded.
                    com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardManager.onCardLoaded(
                        CloseHeaderListener(
                            this@CardListBuilder
                        )
                    )
                }
            }
        }
    }

    /** A section whose content has loaded joins the built sections once. */
    internal fun addView(view: DynamicView) {
        if (!cards.contains(view)) {
            cards.add(view)
        }
    }

    /** Every expected card has loaded: the built sections go to the callback. */
    internal fun deliver() {
        callback(cards)
    }
}
