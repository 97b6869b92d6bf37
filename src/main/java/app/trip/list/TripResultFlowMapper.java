/*
 * Stream mapper that PastTripsController subscribes with. It passes TripResultMapper, which takes
 * each AppEvent's ListViewState, to the incoming q's a method and returns what that gives.
 */
package app.trip.list;

import app.booking.state.ListViewState;
import app.state.AppEvent;
import kotlin.jvm.internal.Intrinsics;
import k.d.q;

final class TripResultFlowMapper extends kotlin.jvm.internal.Lambda<q<ListViewState>> implements kotlin.jvm.functions.Function1<q<AppEvent>, q<ListViewState>> {
   public static final TripResultFlowMapper INSTANCE = new TripResultFlowMapper();

   TripResultFlowMapper() {
      super(1);
   }

   @Override
   public final q<ListViewState> invoke(q<AppEvent> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return it.a(TripResultMapper.INSTANCE);
   }
}
