package com.dalrotia.mdesmdp.navigation

import android.app.Activity
import com.dalrotia.mdesmdp.storage.DataRepository
import com.google.gson.Gson
import shared.mobile.platform.common.labels.LabelProvider
import shared.mobile.platform.trips.model.flight.TripList

/** The watch's data request (the watch has no fragments to navigate). */
object FragmentNavigator {
    /**
     * Reads the stored labels and trip list on a worker thread (Room refuses the main thread) and
     * hands the trips, or null when the phone sent none yet, to onLoaded on the activity's thread.
     */
    fun requestData(activity: Activity, onLoaded: (TripList?) -> Unit) {
        Thread {
            LabelProvider.load(DataRepository.getData("TYPE_LABELS"))
            val trips = DataRepository.getData("TYPE_TRIP")?.let { Gson().fromJson(it, TripList::class.java) }
            activity.runOnUiThread { onLoaded(trips) }
        }.start()
    }
}
