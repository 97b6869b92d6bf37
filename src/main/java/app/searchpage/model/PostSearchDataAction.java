/*
 * One-argument Kotlin lambda that wraps the given search data in a SearchDataEvent and passes it
 * to the event bus store's b method. invoke casts its argument to SearchData and returns Unit.
 */
package app.searchpage.model;

import com.travel.app.booking.store.event.SearchDataEvent;
import app.search.model.SearchData;
import app.bus.EventBus;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class PostSearchDataAction extends Lambda implements kotlin.jvm.functions.Function1 {
   /**
    * One shared instance is enough because the lambda holds no state.
    */
   public static final PostSearchDataAction instance = new PostSearchDataAction();

   public final void postSearchData(SearchData searchData) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(searchData, "searchData");
      EventBus.getStore().b(new SearchDataEvent(searchData));
   }

   @Override
   public Object invoke(Object searchData) {
      this.postSearchData((SearchData)searchData);
      return Unit.INSTANCE;
   }

   PostSearchDataAction() {
      super(1);
   }
}
