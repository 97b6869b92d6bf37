package app.recentsearch;

import app.search.model.SearchData;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<SearchData> in the superclass signature, which getType() returns.
 */
public final class RecentSearchTypeToken extends b.e.d.c.a_2<ArrayList<SearchData>> {
    RecentSearchTypeToken() {
    }
}
