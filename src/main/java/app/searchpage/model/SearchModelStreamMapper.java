/*
 * Stateless one-argument Kotlin lambda that turns a stream of app events into a stream of search
 * models. SearchPageObserver passes it to the store's a method when it registers.
 */
package app.searchpage.model;

import app.booking.state.SearchModel;
import app.state.AppEvent;

import kotlin.jvm.internal.Lambda;

import k.d.q;

// Selects the search model from the app state and skips repeated values.
final class SearchModelStreamMapper extends Lambda<q<SearchModel>> implements kotlin.jvm.functions.Function1<q<AppEvent>, q<SearchModel>> {
   public static final SearchModelStreamMapper instance = new SearchModelStreamMapper();

   @Override
   public final q<SearchModel> invoke(q<AppEvent> it) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      // ToSearchModelMapper pulls the model out of each event, and SearchModelEqualsComparator
      // supplies the null-tolerant equality test.
      return it.a(ToSearchModelMapper.instance).b(SearchModelEqualsComparator.instance);
   }

   SearchModelStreamMapper() {
      super(1);
   }
}
