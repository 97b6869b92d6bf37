/*
 * Gson type token for ArrayList<SearchData>; RecentSearchSaver uses it to serialize a first
 * one-entry list.
 */
package app.config;

import app.search.model.SearchData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class NewSearchDataListToken extends TypeToken<ArrayList<SearchData>> {
    NewSearchDataListToken() {
    }
}
