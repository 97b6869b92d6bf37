/*
 * Keeps the search page's two slices in step. The same StateEvent, EventWithFlag and ResetEvent
 * actions drive both reducers with the same values, so the model's flag and the result's loading
 * field change together.
 */
package app.state.reducer;

import app.booking.state.SearchModel;
import app.booking.state.SearchResult;
import com.travel.app.booking.store.event.EventWithFlag;
import com.travel.app.booking.store.event.ResetEvent;
import com.travel.app.booking.store.event.SearchDataChangeEvent;
import com.travel.app.booking.store.event.SearchDataEvent;
import com.travel.app.booking.store.event.StateEvent;
import redux.api.Action;

public final class SearchStateReducer {
    /** The search page's loading flag: set by EventWithFlag, cleared by StateEvent(false). */
    public static SearchModel reduceSearchModel(Action action, SearchModel state) {
        if (action instanceof StateEvent) {
            return new SearchModel(((StateEvent) action).getLoading());
        } else if (action instanceof EventWithFlag) {
            return new SearchModel(((EventWithFlag) action).getFlag());
        } else if (action instanceof ResetEvent) {
            return new SearchModel(false);
        }
        // Unmatched actions keep the slice; a missing slice starts as not loading.
        return state != null ? state : new SearchModel(false);
    }

    /**
     * The search data: a posted SearchData asks the page to reload, a changed one only replaces
     * the data. The loading flag follows the search model.
     */
    public static SearchResult reduceSearchResult(Action action, SearchResult state) {
        SearchResult intermediate = state != null ? state : new SearchResult(false, false, null);

        if (action instanceof SearchDataEvent) {
            // Mask 1 keeps the loading flag and replaces the other two fields: the reload request
            // turns on and the search data is swapped.
            intermediate = SearchResult.copy$default(intermediate, false, true, ((SearchDataEvent) action).getSearchData(), 1, null);
        } else if (action instanceof SearchDataChangeEvent) {
            // Makes the same swap of the search data, but turns the reload request off.
            intermediate = SearchResult.copy$default(intermediate, false, false, ((SearchDataChangeEvent) action).getSearchData(), 1, null);
        } else if (action instanceof StateEvent) {
            // Mask 6 keeps the reload request and the data, so only the loading flag changes.
            intermediate = SearchResult.copy$default(intermediate, ((StateEvent) action).getLoading(), false, null, 6, null);
        } else if (action instanceof EventWithFlag) {
            // As above, with the flag taken from EventWithFlag.
            intermediate = SearchResult.copy$default(intermediate, ((EventWithFlag) action).getFlag(), false, null, 6, null);
        } else if (action instanceof ResetEvent) {
            // Clears all three fields, dropping the search data.
            intermediate = new SearchResult(false, false, null);
        }
        return intermediate;
    }
}
