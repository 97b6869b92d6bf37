package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

/**
 * The dynamic home data (DATA_JSON_STRNG, read with Gson): the cards the rules can show. A card
 * has its id, its type ("custom", "upcomingTrip", "recentSearch", "pushNotification"), the URL of
 * a custom card's content, the card's base facts ("KEY=value|KEY=value") and its cache key.
 */
class RuleCardList(val cards: List<RuleCard> = ArrayList()) {
    /** The cards under the name the card builder reads. */
    val items: List<RuleCard> get() = cards
}

class RuleCard(
    val cardId: Double = 0.0,
    val type: String = "",
    val url: String = "",
    val params: String = "",
    val key: Int = 0
)

/** A rule's outcome: the card id its result names (value) and whether its condition holds. */
class ProcessedRule(val value: String = "", val isVisible: Boolean = false, val priority: Int = -1)
