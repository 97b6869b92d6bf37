/*
 * Derives each new home-page slice from the previous one with a data-class copy that changes only
 * the fields an action concerns. It starts from HomeState() when there is no previous slice.
 * Unmatched actions return the previous slice as it is.
 */
package app.state.reducer

import app.booking.state.HomeState
import app.core.base.search.event.location.LocationDisabledEvent
import app.core.base.search.event.location.LocationEnabledEvent
import app.mdp.core.model.data.card.CustomCard
import app.shared.core.feature.event.home.FilteredListEvent
import app.shared.core.feature.model.view.DynamicView
import app.store.actions.ProfileListMapper
import app.store.actions.WelcomeTextAction
import app.voucher.ProfileData
import common.app.core.feature.event.types.WelcomeEvent
import redux.api.Action

/**
 * The home page's slice: the welcome text (also from a start's WelcomeEvent), the static cards built from the four index-aligned
 * lists of ProfileListMapper, the filtered dynamic views and the location flag.
 */
object HomeStateReducer {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun reduceHomeState(action: Action, state: HomeState?): HomeState {
        val current = state ?: HomeState()
        // A WelcomeEvent without a ProfileData first name, or with an empty one, shows its
        // message; otherwise the text is the title, one space, then the name. There are as many
        // cards as titles. A shorter description, button or action list leaves the missing card
        // fields empty: three titles and two descriptions give a third card with an empty
        // description.
        return when (action) {
            is WelcomeTextAction -> current.copy(welcomeString = action.welcomeText)
            is WelcomeEvent -> current.copy(welcomeString = (action.profileData as? ProfileData)?.firstName
                .let { if (it.isNullOrEmpty()) action.message else action.title + " " + it })
            is ProfileListMapper -> current.copy(customCards = action.titles.indices.map { i ->
                CustomCard(
                    title = action.titles[i]?.toString() ?: "",
                    description = action.descriptions.getOrNull(i)?.toString() ?: "",
                    actionText = action.buttons.getOrNull(i)?.toString() ?: "",
                    type = action.actions.getOrNull(i)?.toString() ?: ""
                )
            })
            is FilteredListEvent -> current.copy(
                dynamicViewList = ArrayList(action.items as List<DynamicView>),
                isDynamicViewListUpdated = true
            )
            is LocationEnabledEvent -> current.copy(isLocationEnabled = true)
            is LocationDisabledEvent -> current.copy(isLocationEnabled = false)
            else -> current
        }
    }
}
