/*
 * Parses a JSON string into an ArrayList of BoardingPassItem with the shared Gson instance.
 * TripListTypeToken supplies the full generic type Gson needs to build the element objects, and
 * malformed JSON makes Gson throw.
 */
package com.dalrotia.mdesmdp.tripsync;

import app.boardingpass.BoardingPassItem;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import java.util.ArrayList;

/** Parses the stored boarding pass list from its JSON form. */
final class PersistedTripsSupplier extends kotlin.jvm.internal.Lambda<ArrayList<BoardingPassItem>> implements kotlin.jvm.functions.Function0<ArrayList<BoardingPassItem>> {
    final String $json;

    @Override // Function0
    public final ArrayList<BoardingPassItem> invoke() {
        return (ArrayList) JsonUtils.getGson().fromJson(this.$json, new TripListTypeToken().getType());
    }

    PersistedTripsSupplier(String str) {
        super(0);
        this.$json = str;
    }
}
