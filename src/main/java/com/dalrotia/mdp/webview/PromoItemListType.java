package com.dalrotia.mdp.webview;

import com.core.mobile.domain.model.boarding.BoardingPassItem;

import java.util.ArrayList;

/**
 * Gson type token for ArrayList<BoardingPassItem>, keeping the element type at runtime.
 */
public final class PromoItemListType
  extends com.google.gson.reflect.TypeToken<ArrayList<BoardingPassItem>>
{
  PromoItemListType() {}
}
