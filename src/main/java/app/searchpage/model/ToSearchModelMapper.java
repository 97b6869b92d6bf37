/*
 * Stateless one-argument Kotlin lambda that reads the search model off an app event.
 * SearchModelStreamMapper applies it to each event in the stream.
 */
package app.searchpage.model;

import app.booking.state.SearchModel;
import app.state.AppEvent;

import kotlin.jvm.internal.Lambda;

final class ToSearchModelMapper extends Lambda<SearchModel> implements kotlin.jvm.functions.Function1<AppEvent, SearchModel> {
   public static final ToSearchModelMapper instance = new ToSearchModelMapper();

   @Override
   public final SearchModel invoke(AppEvent it) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      return it.getSearchModel();
   }

   ToSearchModelMapper() {
      super(1);
   }
}
