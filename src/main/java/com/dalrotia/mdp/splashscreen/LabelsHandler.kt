/*
 * Second step of the chain, created by SiteParamsHandler. It loads non-null labels into
 * ResourceStore's localizations and forwards them on the event bus while the fragment is attached.
 * It then registers ErrorListHandler under "errorList", passing itself so later steps can reach
 * the fragment.
 */
package com.dalrotia.mdp.splashscreen

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus as EventBusProvider
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.analytics.AnalyticsTracker
import app.config.remote.ResourceStore
import java.lang.ref.WeakReference

internal class LabelsHandler(val owner: SiteParamsHandler) :
    (String?) -> Unit {

    override fun invoke(arg: String?) {
        handleLabels(arg)
    }

    private fun handleLabels(labels: String?) {
        labels?.let {

            ResourceStore
                .loadLocalizations(it)

            // SiteParamsHandler holds the fragment directly, so one hop is enough.
            val splashFragment = owner.owner

            if (splashFragment.isAdded) {

                EventBusProvider.getEventBus().post(
                    NavigationEvent(
                        "RESOURCE_KIT_DATA",
                        "DISPATCH_TO_WATCH",
                        WeakReference(splashFragment.activity as AppCompatActivity),
                        bundleOf("labels" to it)
                    )
                )
            }
        }

        // This runs outside the let block, so a null labels value still moves the chain on.
        AnalyticsTracker.register("errorList", ErrorListHandler(this))
    }
}
