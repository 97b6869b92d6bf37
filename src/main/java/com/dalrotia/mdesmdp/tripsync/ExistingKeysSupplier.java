/*
 * Captures a context so the stored key set from TripSyncService.loadStoredKeys is read only when
 * invoke runs, and read anew on each call.
 */
package com.dalrotia.mdesmdp.tripsync;

import android.content.Context;

import java.util.HashSet;

final class ExistingKeysSupplier extends kotlin.jvm.internal.Lambda<HashSet<String>> implements kotlin.jvm.functions.Function0<HashSet<String>> {
    final Context $context;

    @Override // Function0
    public final HashSet<String> invoke() {
        return TripSyncService.loadStoredKeys(TripSyncService.companion, this.$context);
    }

    ExistingKeysSupplier(Context context) {
        super(0);
        this.$context = context;
    }
}
