/*
 * Parses a JSON string into a list of BoardingPassItem with the shared Gson instance when invoked.
 * TripDataCallback hands it to runInBackground.
 */
package app.checkin;

import app.boardingpass.BoardingPassItem;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class SegmentListLoader extends Lambda<ArrayList<BoardingPassItem>> implements Function0<ArrayList<BoardingPassItem>> {
    final String $json;

    SegmentListLoader(String json) {
        super(0);
        this.$json = json;
    }

    @Override
    public final ArrayList<BoardingPassItem> invoke() {
        // SegmentListToken supplies the full generic list type, so Gson builds BoardingPassItem
        // elements rather than plain maps.
        return (ArrayList) JsonUtils.getGson().fromJson(this.$json, new SegmentListToken().getType());
    }
}
