/*
 * Stateless one-argument Kotlin lambda that turns a stream of app events into a stream of search
 * results. It does for the result part of the state what SearchModelStreamMapper does for the
 * model.
 */
package app.searchpage.model;

import app.booking.state.SearchResult;
import app.state.AppEvent;

import kotlin.jvm.internal.Lambda;

import k.d.q;

// Selects the search result from the app state and skips repeated values.
final class SearchResultStreamMapper extends Lambda<q<SearchResult>> implements kotlin.jvm.functions.Function1<q<AppEvent>, q<SearchResult>> {
   public static final SearchResultStreamMapper instance = new SearchResultStreamMapper();

   @Override
   public final q<SearchResult> invoke(q<AppEvent> it) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      // ToSearchResultMapper pulls each result out of its event, and SearchResultEqualsComparator
      // provides the null-tolerant equality test.
      return it.a(ToSearchResultMapper.instance).b(SearchResultEqualsComparator.instance);
   }

   SearchResultStreamMapper() {
      super(1);
   }
}
