package app.booking.state;

import app.search.model.SearchData;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The search result: loading flag, whether the page must reload the data, and the SearchData.
 */
public final class SearchResult {
    private final boolean loading;
    private final boolean reload;
    private final SearchData searchData;

    public SearchResult(boolean loading, boolean reload, SearchData searchData) {
        this.loading = loading;
        this.reload = reload;
        this.searchData = searchData != null ? searchData : new SearchData();
    }

    /** A set bit i in mask gives field i+1 its default. */
    public SearchResult(boolean loading, boolean reload, SearchData searchData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : loading, (mask & 2) != 0 ? false : reload, (mask & 4) != 0 ? null : searchData);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static SearchResult copy$default(SearchResult state, boolean loading, boolean reload, SearchData searchData, int mask, Object marker) {
        return new SearchResult((mask & 1) != 0 ? state.loading : loading, (mask & 2) != 0 ? state.reload : reload, (mask & 4) != 0 ? state.searchData : searchData);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReload() {
        return reload;
    }

    public SearchData getSearchData() {
        return searchData;
    }

    public SearchData getData() {
        return searchData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchResult)) return false;
        SearchResult other = (SearchResult) o;
        return loading == other.loading && reload == other.reload && Objects.equals(searchData, other.searchData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(loading, reload, searchData);
    }
}
