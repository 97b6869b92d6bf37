/*
 * First step of the splash data chain; it holds the SplashFragment directly. It loads non-null
 * site parameters into ResourceStore and, while the fragment is attached, posts them on the event
 * bus. It then registers LabelsHandler under "labels", passing itself as the owner that later
 * handlers walk back through.
 */
package com.dalrotia.mdp.splashscreen

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus as EventBusProvider
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.analytics.AnalyticsTracker
import app.config.remote.ResourceStore
import java.lang.ref.WeakReference

internal class SiteParamsHandler(val owner: SplashFragment) : (String?) -> Unit {

    override fun invoke(arg: String?) {
        handleSiteParams(arg)
    }

    private fun handleSiteParams(arg: String?) {
        arg?.let{ siteParams ->

            ResourceStore
                .loadParameters(siteParams)

            // This guard keeps the activity cast from seeing null after the fragment detaches.
            // Parameters are loaded either way.
            if (owner.isAdded) {

                EventBusProvider.getEventBus().post(
                    NavigationEvent(
                        "RESOURCE_KIT_DATA",
                        "DISPATCH_TO_WATCH",
                        WeakReference(owner.activity as AppCompatActivity),
                        bundleOf("siteParams" to siteParams)
                    )
                )
            }
        }

        // This is registered even when the site params are null, so the later steps are always set
        // up.
        AnalyticsTracker.register("labels", LabelsHandler(this))

    }
}
