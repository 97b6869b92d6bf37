package com.dalrotia.mdesmdp.services.localnotifications

import android.content.Context
import android.os.Bundle
import timber.log.Timber

/**
 * The local trip reminders' trigger: TripListNotifier hands it every updated trip list
 * (UPDATED_TRIP_LIST). No screen or job of this build schedules local reminders, so it takes the
 * list and schedules nothing.
 */
class RemindersTriggerService {
    companion object {
        fun enqueue(context: Context, extras: Bundle) {
            Timber.d("Trip reminders: %d characters of trip list", extras.getString("UPDATED_TRIP_LIST")?.length ?: 0)
        }
    }
}
