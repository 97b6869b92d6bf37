package com.dalrotia.mdesmdp.tripsync;

final class TripSender extends g.g.b.l_2 implements g.g.a.l_2 {
    final SyncTask this$0;

    @Override // g.g.a.l_2
    public Object a(Object o) {
        sendTrip((String) o);
        return g.t.a;
    }

    /**
     * Sends the serialized trip to "/trip" with the context and endpoint of the owning SyncTask.
     */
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
