/*
 * Zero-argument function that FlightIdsLoader passes to runInBackground; it keeps the key it was
 * built with and returns BookingList.load for that key.
 */
package app.boardingpass.state;

import app.boardingpass.data.BookingList;
import app.boardingpass.BoardingPassItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class FlightIdsSupplier extends Lambda<ArrayList<BoardingPassItem>>
        implements Function0<ArrayList<BoardingPassItem>> {
    final String cacheKey;

    @Override
    public final ArrayList<BoardingPassItem> invoke() {
        return BookingList.load(this.cacheKey);
    }

    FlightIdsSupplier(String str) {
        super(0);
        this.cacheKey = str;
    }
}
