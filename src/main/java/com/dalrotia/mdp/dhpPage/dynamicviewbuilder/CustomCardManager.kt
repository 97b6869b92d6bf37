/*
 * Holds the state of a home-page build and the loaders for each section kind. A builder sets
 * expectedCount, then each section load or skipped item calls onCardLoaded. When the counts match,
 * both reset, stored custom cards outside pendingKeys are removed and the completion callback
 * runs. Custom cards are fetched from AnalyticsTracker by cache key, and appendCustomCards adds
 * parsed data to the stack view. Being an object, its counters and pending set are one copy shared
 * by all callers.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import app.shared.core.feature.model.view.DynamicView
import app.prefs.PreferenceStore
import app.request2.ApiConfig
import app.request2.DxUrlBuilder
import app.trip.TripObject

object CustomCardManager {
    private var expectedCount = 0
    private var loadedCount = 0
    /**
     * Cache keys requested in the current build; getPendingKeys returns this set itself, so
     * callers add to it directly.
     */
    private val pendingKeys = HashSet<String>()

    fun setExpectedCount(count: Int) {
        expectedCount = count
    }

    fun setLoadedCount(count: Int) {
        loadedCount = count
    }

    fun getPendingKeys(): HashSet<String> {
        return pendingKeys
    }

    /**
     * Removes from AnalyticsTracker each id in the preference set that this build did not request,
     * then empties pendingKeys for the next build.
     */
    fun clearStoredCustomCards() {
        val preferences = PreferenceStore.instance.sharedPreferences

        val stored = preferences.getStringSet(
            "storedDHPCustomCard",
            HashSet()
        ) ?: HashSet()

        // remove only cards not in pending
        for (key in stored) {
            if (!pendingKeys.contains(key)) {
                AnalyticsTracker.instance.remove(key, StoredCardRemovedCallback)
            }
        }

        pendingKeys.clear()
    }

    fun onCardLoaded(callback: () -> Unit) {
        // E.g. with expectedCount 3 the first two calls only count and the third resets, prunes
        // and runs callback; a count that passes the expected value without matching it never
        // fires until the counters are set again.
        loadedCount++
        if (loadedCount == expectedCount) {
            loadedCount = 0
            expectedCount = 0
            clearStoredCustomCards()
            callback()
        }
    }

    /**
     * -1 marks a view that has no position yet.
     */
    fun isPositionUnset(dynamicView: DynamicView): Boolean =
        dynamicView.position == -1

    fun startCustomCardFetch(
        customCardKeyForStorage: String,
        dataUrl: String,
        baseFactMap: Map<String, String>,
        context: Context,
        cardType: String
    ) {
        // The cast needs baseFactMap to be a HashMap at run time (LinkedHashMap qualifies),
        // otherwise it throws ClassCastException.
        com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CustomCardDataFetchService.start(
            url = dataUrl,
            cardIdToReturn = customCardKeyForStorage,
            map = baseFactMap as HashMap<String, String>,
            context = context,
            cardType = cardType
        )
    }

    fun loadCustomCard(
        customCardList: DynamicView,
        customCardKey: String,
        dataUrl: String,
        baseFactMap: Map<String, String>,
        context: Context,
        cardType: String,
        callback: () -> Unit
    ) {
        AnalyticsTracker.instance.fetch(
            customCardKey,
            HybridWebViewClient(
                dataUrl,
                baseFactMap,
                customCardList,
                context,
                cardType,
                callback,
                customCardKey
            )
        )
    }

    fun appendCustomCards(
        customCardList: DynamicView,
        context: Context,
        cardType: String,
        data: String,
        callback: () -> Unit
    ) {

        val cards = DynamicHomeUtils.parseCustomCards(data)
        // Cards outside their validity window at this moment are dropped before anything else uses
        // them.
        val validCards = cards.filter {
            DynamicHomeUtils.isWithinValidity(it, System.currentTimeMillis())
        }

        // Fetch nearby partners if maps card exists
        validCards.firstOrNull { it.type == "maps" && it.data.isNotEmpty() }
            ?.let { mapsCard ->

                val preferences = PreferenceStore.instance.sharedPreferences
                val lastRefreshedTime = preferences.getLong("NEARBY_PARTNER_DATA", 0L)

                // Fetches when never refreshed or when the interval has passed: last 1000,
                // interval 500 and now 1600 give 1500 < 1600, so the service starts; a non-numeric
                // interval makes toLong throw.
                if (lastRefreshedTime == 0L ||
                    lastRefreshedTime +
                    ResourceStore.getLocalized("customCardRefreshInterval").toLong()
                    < System.currentTimeMillis()
                ) {
                    NearbyPartnerDataFetchService.start(
                        mapsCard.data,
                        context,
                        cardType
                    )
                }
            }

        // Add cards to list
        if (validCards.isNotEmpty()) {

            // A view without cards gets a new list; otherwise cards append to the existing one, so
            // several custom items fill one stack.
            val existingCards = customCardList.cards
            if (existingCards == null) {
                customCardList.cards = ArrayList(validCards)
            } else {
                existingCards.addAll(validCards)
                customCardList.cards = existingCards
            }
        }

        // The callback runs even when no card is valid, so the caller is always notified.
        callback()
    }

    fun loadTripList(
        index: Int,
        dhpCarousel: DynamicView,
        callback: () -> Unit
    ) {
        AnalyticsTracker.instance.fetch(
            "DB_TRIPLIST",
            TripListLoader(index, dhpCarousel, callback)
        )
    }

    fun loadRecentSearches(
        recentList: DynamicView,
        callback: () -> Unit
    ) {
        DynamicHomeUtils.loadRecentSearches(
            RecentSearchLoader(recentList, callback)
        )
    }

    fun addTripToCarousel(
        index: Int,
        dhpCarousel: DynamicView,
        tripList: List<TripObject>,
        callback: () -> Unit
    ) {

        // Only the first trip is placed, at the given index; an empty list adds nothing.
        if (tripList.isNotEmpty()) {
            dhpCarousel.addTrip(index, tripList[0])
        }

        callback()
    }

    @Synchronized
    fun loadCustomCards(
        bytes: ByteArray? = null,
        context: Context? = null,
        callback: (List<DynamicView>) -> Unit
    ) {

        // Each call gets its own builder and result list, but the counters here stay shared.
        val dhpCards = ArrayList<DynamicView>()

        DynamicHomeUtils.loadCachedRules(
            com.dalrotia.mdp.dhpPage.dynamicviewbuilder.CardListBuilder(
                dhpCards,
                callback,
                context
            )::processCards
        )
    }

    /** loadCustomCards with its defaults, for the Java callers. */
    @JvmStatic
    fun loadCustomCardsWithDefaults(
        manager: CustomCardManager,
        bytes: ByteArray?,
        context: Context?,
        callback: (List<DynamicView>) -> Unit,
        mask: Int,
        marker: Any?
    ) = manager.loadCustomCards(bytes, context, callback)

    /**
     * Appends, in order, LANGUAGE, UI_EMBEDDED_TRANSACTION, SITE, ENC, ENCT, result=json and
     * EXTERNAL_ID to the base; Uri.Builder encodes each value, and missing preferences or
     * EXTERNAL_ID become empty values.
     */
    fun buildCardUrl(context: Context, baseUrl: String): String {
        val uri = Uri.parse(baseUrl)

        return uri.buildUpon()
            .appendQueryParameter(
                "LANGUAGE",
                DeviceInfoHolder.getLanguage()
            )
            .appendQueryParameter(
                "UI_EMBEDDED_TRANSACTION",
                "MGetMobileAppCustomCardAction"
            )
            .appendQueryParameter(
                "SITE",
                DxUrlBuilder.getConfigValue(
                    context,
                    "SITE_CODE"
                )
            )
            .appendQueryParameter(
                "ENC",
                PreferenceStore.instance.sharedPreferences
                    .getString("ENC", "") ?: ""
            )
            .appendQueryParameter(
                "ENCT",
                PreferenceStore.instance.sharedPreferences
                    .getString("ENCT", "") ?: ""
            )
            .appendQueryParameter("result", "json")
            .appendQueryParameter(
                "EXTERNAL_ID",
                (ApiConfig.instance.getValues(context)["EXTERNAL_ID"] as String?) ?: ""
            )
            .build()
            .toString()
    }

    /**
     * Follows the custom branch of processCards but reads its URL from preferences and returns the
     * next free index: with the stack unset and cardIndex 1 the stack takes 1 and 2 is returned;
     * otherwise cardIndex comes back unchanged.
     */
    fun addPushNotificationCard(
        context: Context?,
        dhpStackCards: DynamicView,
        cardIndex: Int,
        item: com.dalrotia.mdp.dhpPage.dynamicviewbuilder.RuleCard,
        cards: ArrayList<DynamicView>,
        callback: (List<DynamicView>) -> Unit
    ): Int {
        var index = cardIndex

        val pushUrl = PreferenceStore.instance.sharedPreferences
            .getString(
                "PUSH_NOTIFICATION_CUSTOM_CARD_URL",
                ""
            ) ?: ""

        if (ResourceStore.getLocalized("customCard")
                .toBoolean() && pushUrl.isNotEmpty() && context != null
        ) {
            if (isPositionUnset(dhpStackCards)) {
                dhpStackCards.position = index
                index++
            }

            val map = DynamicHomeUtils.parseCardParams(item.params) as Map<String, String>
            val cardKey = DynamicHomeUtils.buildCacheKey(item.key, pushUrl)
            pendingKeys.add(cardKey)

            loadCustomCard(
                dhpStackCards,
                cardKey,
                pushUrl,
                map,
                context,
                item.type,
                AlertItemListType(callback, cards)
            )

        } else {
            // With the flag off, no stored URL or no context, the item counts as loaded.
            onCardLoaded(PromoItemListType(callback, cards))
        }

        return index
    }
}
