package app.booking.state;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The search page: whether a search is loading.
 */
public final class SearchModel {
    private final boolean loading;

    public SearchModel(boolean loading) {
        this.loading = loading;
    }

    /** A set bit i in mask gives field i+1 its default. */
    public SearchModel(boolean loading, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : loading);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static SearchModel copy$default(SearchModel state, boolean loading, int mask, Object marker) {
        return new SearchModel((mask & 1) != 0 ? state.loading : loading);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchModel)) return false;
        SearchModel other = (SearchModel) o;
        return loading == other.loading;
    }

    @Override
    public int hashCode() {
        return Objects.hash(loading);
    }
}
