/*
 * Turns a TripObject into JSON with the shared Gson instance and passes the string to the
 * onSerialized callback given at construction. A null trip becomes the JSON text null, because
 * Gson serializes null that way.
 */
package com.dalrotia.mdesmdp.tripsync;

import app.trip.TripObject;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

final class TripSerializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final kotlin.jvm.functions.Function1 $onSerialized;

    @Override // Function1
    public Object invoke(Object o) {
        serialize((TripObject) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void serialize(TripObject tripObject) {
        kotlin.jvm.functions.Function1 callback = this.$onSerialized;
        String json = JsonUtils.getGson().toJson(tripObject);
        callback.invoke(json);
    }

    TripSerializer(kotlin.jvm.functions.Function1 onSerialized) {
        super(1);
        this.$onSerialized = onSerialized;
    }
}
