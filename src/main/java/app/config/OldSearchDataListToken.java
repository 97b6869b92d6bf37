/*
 * Gson type token that RecentSearchSaver uses to decode the stored recent-search list.
 */
package app.config;

import app.search.model.SearchData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class OldSearchDataListToken extends TypeToken<ArrayList<SearchData>> {
    OldSearchDataListToken() {
    }
}
