/*
 * One-argument Kotlin lambda that is run with an Anko async context. It takes the data held by the
 * captured searchData result and passes it to onSearchDataChanged on the controller's search data
 * store, which it reads through a static accessor on SearchController.
 */
package app.searchpage.model;

import app.booking.state.SearchResult;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class SearchDataRefreshAction extends Lambda implements kotlin.jvm.functions.Function1 {
   final SearchResult searchData;
   final SearchController presenter;
   final SearchResult dataModel;

   public final void refreshSearchData(org.jetbrains.anko.AnkoAsyncContext<SearchResult> receiver) {
      // The context is only checked for null; the work itself uses the captured fields, not the
      // context.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      SearchController.access$getSearchDataDb$p(this.presenter).onSearchDataChanged(this.searchData.getData());
   }

   @Override
   public Object invoke(Object receiver) {
      this.refreshSearchData((org.jetbrains.anko.AnkoAsyncContext)receiver);
      return Unit.INSTANCE;
   }

   SearchDataRefreshAction(SearchResult searchData, SearchController presenter, SearchResult dataModel) {
      super(1);
      this.searchData = searchData;
      this.presenter = presenter;
      this.dataModel = dataModel;
   }
}
