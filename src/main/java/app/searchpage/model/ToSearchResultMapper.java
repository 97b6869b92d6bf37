package app.searchpage.model;

import app.booking.state.SearchResult;
import app.state.AppEvent;

import g.g.b.l_2;

final class ToSearchResultMapper extends l_2<SearchResult> implements g.g.a.l_2<AppEvent, SearchResult> {
   public static final ToSearchResultMapper instance = new ToSearchResultMapper();

   @Override
   public final SearchResult a(AppEvent it) {
      // Picks the search result out of each AppEvent before repeats are compared.
      g.g.b.k_2.b(it, "it");
      return it.getSearchResult();
   }

   ToSearchResultMapper() {
      super(1);
   }
}
