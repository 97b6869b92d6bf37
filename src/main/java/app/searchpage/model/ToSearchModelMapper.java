package app.searchpage.model;

import app.booking.state.SearchModel;
import app.state.AppEvent;

import g.g.b.l_2;

final class ToSearchModelMapper extends l_2<SearchModel> implements g.g.a.l_2<AppEvent, SearchModel> {
   public static final ToSearchModelMapper instance = new ToSearchModelMapper();

   @Override
   public final SearchModel a(AppEvent it) {
      g.g.b.k_2.b(it, "it");
      return it.getSearchModel();
   }

   ToSearchModelMapper() {
      super(1);
   }
}
