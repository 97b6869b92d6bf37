package app.home.cards

import redux.api.Action

/** Tells the store the dynamic home page is shown again. */
class BackNavigationAction(val page: DhpCardsPage) : Action
