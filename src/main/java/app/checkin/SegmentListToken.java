/*
 * Carries the generic type ArrayList<BoardingPassItem> so Gson can deserialize list elements as
 * BoardingPassItem.
 */
package app.checkin;

import app.boardingpass.BoardingPassItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class SegmentListToken extends TypeToken<ArrayList<BoardingPassItem>> {
    SegmentListToken() {
    }
}
