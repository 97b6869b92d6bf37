package com.dalrotia.mdesmdp.services.localnotifications

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.trips.TripRepository
import app.util.asBoolean
import app.util.formatMessage
import app.util.formatRemainingTime
import java.util.Date

/**
 * The local trip reminders: TripListNotifier hands it every updated trip list (UPDATED_TRIP_LIST).
 * The reminders of the list before are cancelled; then, while reminders are on (notifyCheckin in
 * the app data, the settings' switch pref_local_notification), each flight of the list that has
 * not departed and not been reminded of gets an alarm a day before its departure (at once when
 * that is past), which ReminderReceiver shows as a notification while the switch is on.
 */
class RemindersTriggerService : JobIntentService() {
    companion object {
        private const val LEAD = 24 * 60 * 60 * 1000L
        /** The ids of the reminders already shown, so that each flight is reminded once. */
        const val SHOWN = "REMINDERS_SHOWN"

        fun enqueue(context: Context, extras: Bundle) {
            enqueueWork(context, RemindersTriggerService::class.java, 778, Intent().putExtras(extras))
        }

        /** The alarm of the reminder with this number (its request code). */
        private fun reminder(context: Context, number: Int, intent: Intent, flags: Int): PendingIntent? =
            PendingIntent.getBroadcast(context, number, intent.setClass(context, ReminderReceiver::class.java), flags or PendingIntent.FLAG_IMMUTABLE)
    }

    override fun onHandleWork(intent: Intent) {
        val alarms = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        var number = 0
        while (true) {
            val earlier = reminder(this, number++, Intent(), PendingIntent.FLAG_NO_CREATE) ?: break
            alarms.cancel(earlier)
            earlier.cancel()
        }
        if (!ResourceStore.getSetting("notifyCheckin").asBoolean()
            || !PreferenceStore.getPreferences().getBoolean("pref_local_notification", true)) return
        val now = System.currentTimeMillis()
        val shown = PreferenceStore.getPreferences().getStringSet(SHOWN, emptySet())!!
        number = 0
        for (trip in TripRepository.getTrips(intent.getStringExtra("UPDATED_TRIP_LIST"))) {
            for (flight in trip.segments ?: emptyList()) {
                val departure = flight.scheduledDeparture
                val id = "${flight.airlineCode}${flight.flightNumber}$departure".hashCode()
                if (departure <= now || id.toString() in shown) continue
                val at = maxOf(now, departure - LEAD)
                val reminder = Intent()
                    .putExtra("id", id)
                    .putExtra("bookingRef", trip.bookingRef)
                    .putExtra("channel", ResourceStore.getLabel("tx_merciapps_reminders"))
                    .putExtra("title", formatMessage(ResourceStore.getLabel("tx_merciapps_trip_to_text"), listOf(flight.destCityName)))
                    .putExtra("text", "${flight.airlineCode}${flight.flightNumber}: " + formatMessage(
                        ResourceStore.getLabel("tx_merciapps_departing_in"), listOf(formatRemainingTime(Date(departure), Date(at)))))
                alarms.set(AlarmManager.RTC_WAKEUP, at, reminder(this, number++, reminder, PendingIntent.FLAG_UPDATE_CURRENT))
            }
        }
    }
}

/** Shows the reminder whose alarm fires (noted as shown), unless reminders are switched off; a tap opens the trip on the My trips tab. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val prefs = PreferenceStore.getPreferences()
        if (!prefs.getBoolean("pref_local_notification", true)) return
        val id = intent.getIntExtra("id", 0)
        prefs.edit().putStringSet(RemindersTriggerService.SHOWN, prefs.getStringSet(RemindersTriggerService.SHOWN, emptySet())!! + id.toString()).apply()
        val channelId = context.packageName + ".reminders"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(channelId, intent.getStringExtra("channel"), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = Intent().setClassName(context, "com.dalrotia.mdesmdp.activities.MainActivity")
            .putExtra("intent_key_destination", "MYTRIPS")
            .putExtra("intent_key_booking_ref", intent.getStringExtra("bookingRef"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        manager.notify(id, NotificationCompat.Builder(context, channelId)
            .setSmallIcon(if (context.applicationInfo.icon != 0) context.applicationInfo.icon else android.R.drawable.ic_popup_reminder)
            .setContentTitle(intent.getStringExtra("title"))
            .setContentText(intent.getStringExtra("text"))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build())
    }
}
