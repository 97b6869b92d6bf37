package app.searchpage.model;

import app.booking.state.SearchModel;
import app.state.AppEvent;

import g.g.b.l_2;

import k.d.q;

// Selects the search model from the app state and skips repeated values.
final class SearchModelStreamMapper extends l_2<q<SearchModel>> implements g.g.a.l_2<q<AppEvent>, q<SearchModel>> {
   public static final SearchModelStreamMapper instance = new SearchModelStreamMapper();

   @Override
   public final q<SearchModel> a(q<AppEvent> it) {
      g.g.b.k_2.b(it, "it");
      // Maps each event to its search model, then hands SearchModelEqualsComparator to b for
      // comparing neighbouring values.
      return it.a(ToSearchModelMapper.instance).b(SearchModelEqualsComparator.instance);
   }

   SearchModelStreamMapper() {
      super(1);
   }
}
