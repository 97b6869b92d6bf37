package app.store.actions

import redux.api.Action

/** The home page's welcome text. */
class WelcomeTextAction(val welcomeText: String) : Action
