/*
 * Maps one AppEvent to the ListViewState it carries, for TripFlowMapper and so for
 * TripFragmentPresenter. A null event fails the parameter check.
 */
package app.trip.list;

import app.booking.state.ListViewState;
import app.state.AppEvent;
import kotlin.jvm.internal.Intrinsics;

final class TripObjectMapper extends kotlin.jvm.internal.Lambda<ListViewState> implements kotlin.jvm.functions.Function1<AppEvent, ListViewState> {
   public static final TripObjectMapper INSTANCE = new TripObjectMapper();

   TripObjectMapper() {
      super(1);
   }

   @Override
   public final ListViewState invoke(AppEvent it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return it.getListViewState();
   }
}
