/*
 * Subclassing TypeToken lets Gson read ArrayList<BoardingPassItem> as a full generic type at
 * runtime.
 */
package app.dorrovik.list;

import app.boardingpass.BoardingPassItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class TripListTypeToken extends TypeToken<ArrayList<BoardingPassItem>> {
    TripListTypeToken() {
    }
}
