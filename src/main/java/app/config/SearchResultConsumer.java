/*
 * Function1 adapter that turns a search JSON string into the parsed result for a caller-supplied
 * callback. sortOrder and reverse are fixed at construction and passed unchanged to
 * SearchHelpersKt.parseSearchData on every call.
 */
package app.config;

import app.search.model.SearchPageData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Parses the search JSON string and forwards the result to the callback.
final class SearchResultConsumer extends Lambda implements Function1 {
    final SearchPageData sortOrder;
    final Function1 callback;
    final boolean reverse;

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String, so any other type fails with ClassCastException.
        mapAndForward((String) obj);
        return Unit.INSTANCE;
    }

    SearchResultConsumer(Function1 callback, SearchPageData sortOrder, boolean reverse) {
        super(1);
        this.callback = callback;
        this.sortOrder = sortOrder;
        this.reverse = reverse;
    }

    public final void mapAndForward(String json) {
        this.callback.invoke(SearchHelpersKt.parseSearchData(json, this.sortOrder, this.reverse));
    }
}
