/*
 * Holds the home screen's UI state and swaps the data class's generated equality for a looser one.
 * Custom cards match as an unordered multiset, and the welcome text ignores case under the default
 * locale. The dynamic views and both flags compare directly. hashCode applies the same rules field
 * by field, so equal states also hash alike.
 */
package app.booking.state

import app.shared.core.feature.model.view.DynamicView
import app.mdp.core.model.data.card.CustomCard
import arch.mvi.UiState
import java.util.Locale

data class HomeState(
    val customCards: List<CustomCard>? = null,
    val welcomeString: String = "",
    val dynamicViewList: List<DynamicView>? = null,
    val isLocationEnabled: Boolean? = null,
    var isDynamicViewListUpdated: Boolean = false
) : UiState {
    /** The same flag under the name the home readers use. */
    val locationEnabled: Boolean? get() = isLocationEnabled

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is HomeState) return false

        // Dynamic views are order-sensitive, unlike the cards, so views [A, B] and [B, A] are
        // unequal.
        return customCardsEqual(this.customCards, other.customCards) &&
                this.welcomeString.uppercase(Locale.getDefault()) == other.welcomeString.uppercase(Locale.getDefault()) &&
                dynamicViewListsEqual(this.dynamicViewList, other.dynamicViewList) &&
                this.isLocationEnabled == other.isLocationEnabled &&
                this.isDynamicViewListUpdated == other.isDynamicViewListUpdated
    }

    override fun hashCode(): Int {
        // Summing the card hashes ignores order, matching customCardsEqual: [A, B] and [B, A] give
        // the same value.
        var result = customCards?.sumOf { it.hashCode() } ?: 0
        result = 31 * result + welcomeString.uppercase(Locale.getDefault()).hashCode()
        result = 31 * result + (dynamicViewList?.hashCode() ?: 0)
        result = 31 * result + (isLocationEnabled?.hashCode() ?: 0)
        result = 31 * result + isDynamicViewListUpdated.hashCode()
        return result
    }

    // Order-insensitive: every card must appear the same number of times in list1 and list2.
    fun customCardsEqual(list1: List<CustomCard>?, list2: List<CustomCard>?): Boolean {
        if (list1 == null && list2 == null) return true
        if (list1 == null || list2 == null) return false
        // The size check makes the count test complete, because the test only walks list1's cards;
        // without it, [A] would equal [A, B].
        if (list1.size != list2.size) return false
        // Matching is by count: with equal sizes, [A, A, B] does not equal [A, B, B].
        return list1.all { card1 -> list1.count { it == card1 } == list2.count { it == card1 } }
    }

    fun dynamicViewListsEqual(list1: List<DynamicView>?, list2: List<DynamicView>?): Boolean {
        if (list1 == null && list2 == null) return true
        if (list1 == null || list2 == null) return false
        return list1 == list2
    }
}
