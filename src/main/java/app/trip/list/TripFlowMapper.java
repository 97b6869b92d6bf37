package app.trip.list;

import app.booking.state.ListViewState;
import app.state.AppEvent;
import g.g.b.k_2;
import k.d.q;

/**
 * Applies TripObjectMapper via a(), so subscribers get ListViewState instead of AppEvent.
 */
final class TripFlowMapper extends g.g.b.l_2<q<ListViewState>> implements g.g.a.l_2<q<AppEvent>, q<ListViewState>> {
   public static final TripFlowMapper INSTANCE = new TripFlowMapper();

   TripFlowMapper() {
      super(1);
   }

   @Override
   public final q<ListViewState> a(q<AppEvent> it) {
      k_2.b(it, "it");
      return it.a(TripObjectMapper.INSTANCE);
   }
}
