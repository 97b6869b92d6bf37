package com.dalrotia.mdesmdp.tripsync;

import java.util.HashSet;

/** Hands the pending keys on to the sync service once the task has completed. */
final class PendingSetCompleteListener<TResult> implements com.google.android.gms.tasks.OnCompleteListener {
    final HashSet $pendingSet;

    /**
     * Runs whatever the task's outcome; the task itself is never read, and an empty set is never
     * handed on.
     */
    @Override // OnCompleteListener
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        if (!this.$pendingSet.isEmpty()) {
            TripSyncService.processPendingSet(TripSyncService.companion, this.$pendingSet);
        }
    }

    PendingSetCompleteListener(HashSet hashSet) {
        this.$pendingSet = hashSet;
    }
}
