package app.searchpage.model;

import app.booking.state.SearchResult;

import g.g.b.l_2;
import g.t;

final class SearchDataRefreshAction extends l_2 implements g.g.a.l_2 {
   final SearchResult searchData;
   final SearchController presenter;
   final SearchResult dataModel;

   /**
    * receiver is only null-checked. What gets saved is the data of the captured searchData, stored
    * in the controller's search data db.
    */
   public final void refreshSearchData(org.jetbrains.anko.AnkoAsyncContext<SearchResult> receiver) {
      g.g.b.k_2.b(receiver, "$receiver");
      SearchController.getSearchDataDb(this.presenter).save(this.searchData.getData());
   }

   @Override
   public Object a(Object receiver) {
      this.refreshSearchData((org.jetbrains.anko.AnkoAsyncContext)receiver);
      return t.a;
   }

   SearchDataRefreshAction(SearchResult searchData, SearchController presenter, SearchResult dataModel) {
      super(1);
      this.searchData = searchData;
      this.presenter = presenter;
      this.dataModel = dataModel;
   }
}
