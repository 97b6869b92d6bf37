/*
 * Stateless one-argument Kotlin lambda that returns the search result carried by an app event.
 * SearchResultStreamMapper applies it to each event, and a null event is rejected by the parameter
 * check.
 */
package app.searchpage.model;

import app.booking.state.SearchResult;
import app.state.AppEvent;

import kotlin.jvm.internal.Lambda;

final class ToSearchResultMapper extends Lambda<SearchResult> implements kotlin.jvm.functions.Function1<AppEvent, SearchResult> {
   public static final ToSearchResultMapper instance = new ToSearchResultMapper();

   @Override
   public final SearchResult invoke(AppEvent it) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      return it.getSearchResult();
   }

   ToSearchResultMapper() {
      super(1);
   }
}
