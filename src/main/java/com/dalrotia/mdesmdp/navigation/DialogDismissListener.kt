package com.dalrotia.mdesmdp.navigation

import app.mobile.core.domain.event.navigation.NavigationEvent
import app.state.AppEvent
import k.d.q

/**
 * NavigationEventHandler's transform: selects the navigation just dispatched; a null in between
 * keeps two posts of the same event apart.
 */
object DialogDismissListener : (q<AppEvent>) -> q<NavigationEvent?> {
    override fun invoke(subscription: q<AppEvent>): q<NavigationEvent?> =
        subscription.a { it.navigationEvent }.a()
}
