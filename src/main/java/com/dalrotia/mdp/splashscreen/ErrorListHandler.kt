/*
 * Third step of the chain, created by LabelsHandler. It loads a non-null error list into
 * ResourceStore and forwards it on the event bus while the splash fragment is attached. It then
 * registers BaseParamsHandler under "baseParams", so base params are handled only after this step.
 */
package com.dalrotia.mdp.splashscreen

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus as EventBusProvider
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.analytics.AnalyticsTracker
import app.config.remote.ResourceStore
import java.lang.ref.WeakReference

internal class ErrorListHandler(val owner: LabelsHandler) : (String?) -> Unit {

    override fun invoke(result: String?) {
        handleErrorList(result)
    }

    private fun handleErrorList(result: String?) {
        result?.let { errorList ->

            ResourceStore.loadErrors(errorList)

            // The walk goes LabelsHandler, then SiteParamsHandler, then the fragment.
            val splashFrag = owner.owner.owner

            if (splashFrag.isAdded) {

                EventBusProvider.getEventBus().post(
                    NavigationEvent(
                        "RESOURCE_KIT_DATA",
                        "DISPATCH_TO_WATCH",
                        WeakReference(splashFrag.activity as AppCompatActivity),
                        bundleOf("errorList" to errorList)
                    )
                )
            }
        }

        // This registration happens even when the error list is null, so the chain continues
        // regardless.
        AnalyticsTracker.register("baseParams", BaseParamsHandler(this))
    }
}
