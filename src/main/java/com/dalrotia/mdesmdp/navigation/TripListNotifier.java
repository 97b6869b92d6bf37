/*
 * Pushes an updated trip list out to its consumers. The reminders trigger service is enqueued with
 * the list under UPDATED_TRIP_LIST. Only when the remote enableAppsNotification value reads as
 * true are the trips also synced to the CEM profile manager with the device locale. The reminder
 * work is queued first, so a CEM failure cannot stop it.
 */
package com.dalrotia.mdesmdp.navigation;

import app.trip.cem.CemProfileManager;
import app.mdp.core.common.extensions.text.StringExtensions;
import app.config.remote.ResourceStore;
import app.bridge.DeviceInfoHolder;

import com.dalrotia.mdesmdp.AppController;
import com.dalrotia.mdesmdp.services.localnotifications.RemindersTriggerService;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TripListNotifier extends Lambda<Unit> implements Function1<String, Unit> {
    public static final TripListNotifier INSTANCE = new TripListNotifier();

    @Override
    public Unit invoke(String tripList) {
        sendTripListUpdate(tripList);
        return Unit.INSTANCE;
    }

    public final void sendTripListUpdate(String tripList) {
        // Send to local notification service
        RemindersTriggerService.Companion.enqueue(AppController.Companion.getContext(), androidx.core.os.BundleKt.bundleOf(TuplesKt.to("UPDATED_TRIP_LIST", tripList)));

        // Also send to CEM if enabled
        if (StringExtensions.toBoolean(ResourceStore.INSTANCE.getValue("enableAppsNotification"))) {
            // A JSONException from the sync is logged and not rethrown, so a trip list the sync
            // rejects still leaves the reminder update queued, and the callback returns normally.
            try {
            CemProfileManager.INSTANCE.syncTrips(tripList, DeviceInfoHolder.getLocale());
            } catch (org.json.JSONException e) {
                // The PNR entries are built with org.json, whose put declares this.
                timber.log.Timber.e(e);
            }
        }
    }

    TripListNotifier() {
        super(1);
    }
}
