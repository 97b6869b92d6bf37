package com.dalrotia.mdp.webview;

import app.boardingpass.BoardingPassItem;

import java.util.ArrayList;

/**
 * Gson type token for ArrayList<BoardingPassItem>, keeping the element type at runtime.
 */
public final class PromoItemListType
  extends com.google.gson.reflect.TypeToken<ArrayList<BoardingPassItem>>
{
  PromoItemListType() {}
}
