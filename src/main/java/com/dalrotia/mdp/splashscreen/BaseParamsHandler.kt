/*
 * Final step of the splash data chain, reached from the error-list handler. It parses non-null
 * base params into ResourceStore and, if the splash fragment is attached, posts them on the event
 * bus. It then calls SplashFragment.onProcessingCompleted, whether or not any params arrived.
 */
package com.dalrotia.mdp.splashscreen

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus as EventBusProvider
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.config.remote.ResourceStore
import java.lang.ref.WeakReference

internal class BaseParamsHandler(val owner: ErrorListHandler) : (String?) -> Unit {

    override fun invoke(result: String?) {
        handleBaseParams(result)
    }

    private fun handleBaseParams(baseParams: String?) {
        baseParams?.let { base ->

            ResourceStore
                .parseBaseParams(base)

            // The walk goes ErrorListHandler, then LabelsHandler, then SiteParamsHandler, then
            // SplashFragment.
            val splashFrag = owner.owner.owner.owner

            if (splashFrag.isAdded) {

              EventBusProvider.getEventBus().post(
                NavigationEvent(
                        "RESOURCE_KIT_DATA",
                        "DISPATCH_TO_WATCH",
                        WeakReference(splashFrag.activity as AppCompatActivity),
                        bundleOf("baseParams" to base)
                    )
                )
            }
        }

        // This sits outside the let block, so completion is signalled even for a null result.
        SplashFragment.onProcessingCompleted(owner.owner.owner.owner)
    }
}
