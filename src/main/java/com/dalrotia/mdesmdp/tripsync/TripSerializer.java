package com.dalrotia.mdesmdp.tripsync;

import app.trip.TripObject;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

final class TripSerializer extends g.g.b.l_2 implements g.g.a.l_2 {
    final g.g.a.l_2 $onSerialized;

    @Override // g.g.a.l_2
    public Object a(Object o) {
        serialize((TripObject) o);
        return g.t.a;
    }

    /**
     * Serializes the whole trip to JSON and only hands the string on; nothing is sent from here.
     */
    public final void serialize(TripObject tripObject) {
        g.g.a.l_2 callback = this.$onSerialized;
        String json = JsonUtils.getGson().a(tripObject);
        callback.a(json);
    }

    TripSerializer(g.g.a.l_2 onSerialized) {
        super(1);
        this.$onSerialized = onSerialized;
    }
}
