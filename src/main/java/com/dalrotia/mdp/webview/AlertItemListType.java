/*
 * Gson type token that keeps the element type ArrayList<BoardingPassItem> through erasure, so JSON
 * can be parsed into that list type.
 */
package com.dalrotia.mdp.webview;

import app.boardingpass.BoardingPassItem;

import java.util.ArrayList;

public final class AlertItemListType
  extends com.google.gson.reflect.TypeToken<ArrayList<BoardingPassItem>>
{
  AlertItemListType() {}
}
