/*
 * Gson type token that RecentSearchSaver uses to serialize the trimmed recent-search list.
 */
package app.config;

import app.search.model.SearchData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class RecentSearchDataListToken extends TypeToken<ArrayList<SearchData>> {
    RecentSearchDataListToken() {
    }
}
