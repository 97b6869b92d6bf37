package app.searchpage.model;

import app.booking.state.SearchResult;
import app.state.AppEvent;

import g.g.b.l_2;

import k.d.q;

// Selects the search result from the app state and skips repeated values.
final class SearchResultStreamMapper extends l_2<q<SearchResult>> implements g.g.a.l_2<q<AppEvent>, q<SearchResult>> {
   public static final SearchResultStreamMapper instance = new SearchResultStreamMapper();

   @Override
   public final q<SearchResult> a(q<AppEvent> it) {
      g.g.b.k_2.b(it, "it");
      // Maps each event to its search result, then hands SearchResultEqualsComparator to b for
      // comparing neighbouring values.
      return it.a(ToSearchResultMapper.instance).b(SearchResultEqualsComparator.instance);
   }

   SearchResultStreamMapper() {
      super(1);
   }
}
