/*
 * Gson type token capturing ArrayList of BoardingPassItem, used by PersistedTripsSupplier to parse
 * stored passes.
 */
package com.dalrotia.mdesmdp.tripsync;

import app.boardingpass.BoardingPassItem;

import java.util.ArrayList;

public final class TripListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<BoardingPassItem>> {
    TripListTypeToken() {
    }
}
