package app.config;

import app.search.model.SearchData;
import b.e.d.c.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing keeps the element type, so Gson writes each entry as SearchData.
 */
public final class NewSearchDataListToken extends TypeToken<ArrayList<SearchData>> {
    NewSearchDataListToken() {
    }
}
