/*
 * Gson type token that supplies the generic type ArrayList<SearchData> for parsing cached search
 * JSON.
 */
package app.recentsearch;

import app.search.model.SearchData;

import java.util.ArrayList;

public final class RecentSearchTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SearchData>> {
    RecentSearchTypeToken() {
    }
}
