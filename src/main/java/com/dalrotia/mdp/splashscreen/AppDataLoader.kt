/*
 * Handles a Boolean result for the splash fragment. On true, it reads a language-specific app-data
 * JSON asset and passes it to ResourceStore along with a completion callback wrapping the
 * fragment. If the fragment is still attached, it also posts the JSON and the language on the
 * event bus. On false, it calls the fragment's onFragmentProcessingFailed instead.
 */
package com.dalrotia.mdp.splashscreen

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import app.bus.EventBus as EventBusProvider
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.bridge.DeviceInfoHolder
import app.config.remote.ResourceStore
import java.lang.ref.WeakReference

internal class AppDataLoader(private val owner: SplashFragment) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        onAppDataReady(result)
    }

    private fun onAppDataReady(result: Boolean) {
        if (result) {
            // The asset path is built from the device language, so "en" gives
            // "www/custom/json/en_appdata.json". Both !! operators throw if the fragment has no
            // context or the asset read returns null.
            JsonUtils
                .readAsset(
                    owner.context!!,
                    "www/custom/json/" + DeviceInfoHolder.language + "_appdata.json")!!
                .let{ appData ->

                    ResourceStore.initAppData(
                        appData,
                        ProcessingCompletedReference(
                            owner
                        ) as () -> Unit
                    )

                    // Fragment.activity is null once the fragment is detached, and the cast to
                    // AppCompatActivity would then throw. The event is skipped in that case, but
                    // initAppData has already run.
                    if (owner.isAdded) {

                        EventBusProvider.getEventBus().post(
                            NavigationEvent(
                                "RESOURCE_KIT_DATA",
                                "DISPATCH_TO_WATCH",
                                WeakReference(owner.activity as AppCompatActivity),
                                bundleOf("APP_DATA_JSON" to appData, "LANGUAGE" to DeviceInfoHolder.language)
                            )
                        )
                    }
                }
        } else {
            owner.onFragmentProcessingFailed.invoke()
        }
    }
}
