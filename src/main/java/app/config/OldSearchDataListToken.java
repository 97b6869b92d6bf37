package app.config;

import app.search.model.SearchData;
import b.e.d.c.TypeToken;

import java.util.ArrayList;

/**
 * Gives Gson the element type, so stored entries are read back as SearchData.
 */
public final class OldSearchDataListToken extends TypeToken<ArrayList<SearchData>> {
    OldSearchDataListToken() {
    }
}
