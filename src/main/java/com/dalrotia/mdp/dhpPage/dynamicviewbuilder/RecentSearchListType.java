/*
 * Gson type token for an ArrayList of SearchData, used when loadRecentSearches parses stored JSON.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import app.search.model.SearchData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class RecentSearchListType extends TypeToken<ArrayList<SearchData>> {
   RecentSearchListType() {
   }
}
