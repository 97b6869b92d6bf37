/*
 * Defers JSON parsing of a boarding-pass list into a zero-argument Kotlin function holding the raw
 * string.
 */
package app.dorrovik.list;

import app.boardingpass.BoardingPassItem;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Parses the given JSON into a list of items.
final class TripListFromJson extends Lambda<ArrayList<BoardingPassItem>> implements Function0<ArrayList<BoardingPassItem>> {
    final String json;

    @Override
    public final ArrayList<BoardingPassItem> invoke() {
        // Parsing runs anew on every invoke. TripListTypeToken supplies the full generic type that
        // erasure would otherwise hide from Gson.
        return (ArrayList) JsonUtils.getGson().fromJson(json, new TripListTypeToken().getType());
    }

    TripListFromJson(String str) {
        super(0);
        this.json = str;
    }
}
