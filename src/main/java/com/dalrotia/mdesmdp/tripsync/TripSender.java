/*
 * Receives the trip string prepared for a SyncTask and sends it to the /trip path through
 * TripSyncService.sendData, using that outer task's context and endpoint.
 */
package com.dalrotia.mdesmdp.tripsync;

final class TripSender extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final SyncTask this$0;

    @Override // Function1
    public Object invoke(Object o) {
        sendTrip((String) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void sendTrip(String str) {
        TripSyncService companion = TripSyncService.companion;
        SyncTask syncTask = this.this$0;
        TripSyncService.sendData(companion, syncTask.$context, syncTask.$endpoint, "/trip", str);
    }

    TripSender(SyncTask syncTask) {
        super(1);
        this.this$0 = syncTask;
    }
}
