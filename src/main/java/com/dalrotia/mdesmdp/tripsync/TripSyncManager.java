package com.dalrotia.mdesmdp.tripsync;

import android.content.Context;

/**
 * Phone side of the watch sync: NavigationEventHandler hands each payload for the watch here with
 * its type (TYPE_TRIP, TYPE_LABELS, ...); it is sent on a worker thread to that type's path.
 */
public final class TripSyncManager {
    /** The node the phone's messages carry as their sender. */
    static final String PHONE_NODE = "phone";

    private TripSyncManager() {
    }

    public static void sync(Context context, String payload, String type) {
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1,
                new SyncTask(type, payload, context.getApplicationContext(), PHONE_NODE));
    }
}
