package app.searchpage.model;

import com.travel.app.booking.store.event.SearchDataEvent;
import app.search.model.SearchData;
import app.bus.EventBus;

import g.g.b.l_2;
import g.t;

final class PostSearchDataAction extends l_2 implements g.g.a.l_2 {
   public static final PostSearchDataAction instance = new PostSearchDataAction();

   /**
    * Each call wraps the data in a new SearchDataEvent and passes it to the store's b. The
    * instance holds no state.
    */
   public final void postSearchData(SearchData searchData) {
      g.g.b.k_2.b(searchData, "searchData");
      EventBus.getStore().b(new SearchDataEvent(searchData));
   }

   @Override
   public Object a(Object searchData) {
      this.postSearchData((SearchData)searchData);
      return t.a;
   }

   PostSearchDataAction() {
      super(1);
   }
}
