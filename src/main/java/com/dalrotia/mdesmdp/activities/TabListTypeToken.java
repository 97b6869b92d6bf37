/*
 * A Gson type token that keeps the full ArrayList<BoardingPassItem> type, so JSON can be read back
 * as that typed list.
 */
package com.dalrotia.mdesmdp.activities;

import app.boardingpass.BoardingPassItem;

import java.util.ArrayList;

public final class TabListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<BoardingPassItem>> {
    TabListTypeToken() {}
}
