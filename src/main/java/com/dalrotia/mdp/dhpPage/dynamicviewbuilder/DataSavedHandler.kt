package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

import app.bus.EventBus
import app.shared.core.feature.event.home.FilteredListEvent
import app.shared.core.feature.model.view.DynamicView

/** The cards built from newly saved dynamic home data go to the home page. */
object DataSavedHandler : (List<DynamicView>) -> Unit {
    override fun invoke(list: List<DynamicView>) {
        EventBus.getInstance().post(FilteredListEvent(list))
    }
}
