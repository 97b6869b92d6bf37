/*
 * Saves each element of a received set through TripSyncService.saveValue, passing the type,
 * context and endpoint captured at construction. A null or empty set saves nothing. HashSet
 * iteration order is unspecified, so the saves follow no fixed order, and the set holds each key
 * only once.
 */
package com.dalrotia.mdesmdp.tripsync;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;

final class KeySaver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final String $type;
    final Context $context;
    final String $endpoint;

    @Override // Function1
    public Object invoke(Object o) {
        saveEach((HashSet) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void saveEach(HashSet<String> hashSet) {
        if (hashSet != null && !hashSet.isEmpty()) {
            Iterator<String> it = hashSet.iterator();
            while (it.hasNext()) {
                TripSyncService companion = TripSyncService.companion;
                String type = this.$type;
                Context context = this.$context;
                String value = it.next();
                TripSyncService.saveValue(companion, type, context, value, this.$endpoint);
            }
        }
    }

    KeySaver(String str, Context context, String str2) {
        super(1);
        this.$type = str;
        this.$context = context;
        this.$endpoint = str2;
    }
}
