package app.trip.list;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.core.mobile.account.store.action.BoardingPassLoadEvent;
import app.core.mobile.account.store.action.ShowEmptyAction;
import app.core.mobile.account.store.action.ShowProgressAction;
import app.booking.state.ListViewState;
import app.trip.TripObject;
import es.dmoral.toasty.Toasty;
import k.d.i_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The upcoming tab's counterpart of PastTripsController: takes the upcoming list from the trip
 * list state while the tab is resumed, and reports it through the list callback (non-empty) or
 * the empty-state callback.
 */
public final class UpcomingTripsController implements i_2<ListViewState> {
   private final WeakReference<Fragment> fragmentRef;
   private final TripDetailsController tripStore;
   private List<TripObject> tripObjects = new ArrayList<>();
   private Function0<Unit> tripsLoadedCallback;
   private Function1<? super Boolean, Unit> emptyStateCallback;
   private Function1<? super Map<Integer, String>, Unit> imagesLoadedCallback;

   public UpcomingTripsController(WeakReference<Fragment> upcomingFragmentRef) {
      this.fragmentRef = upcomingFragmentRef;
      Fragment fragment = upcomingFragmentRef.get();
      Context context = fragment != null ? fragment.getContext() : null;
      if (context == null) throw new NullPointerException("fragment context");
      this.tripStore = new TripDetailsController(new WeakReference<>(context));
   }

   public final List<TripObject> getTripObjects() {
      return tripObjects;
   }

   @Override
   public void a(ListViewState state) {
      Fragment fragment = fragmentRef.get();
      if (fragment == null || !fragment.isAdded() || state == null) return;
      List<TripObject> trips = state.getUpcomingTrips();
      if (trips != null && !trips.isEmpty()) {
         tripObjects = trips;
         if (emptyStateCallback != null) emptyStateCallback.invoke(false);
         if (tripsLoadedCallback != null) tripsLoadedCallback.invoke();
      } else if (emptyStateCallback != null) {
         emptyStateCallback.invoke(true);
      }
   }

   /** The list callback: runs with each non-empty upcoming list. */
   public final void setOnTripCardClicked(Function0 callback) {
      this.tripsLoadedCallback = callback;
   }

   /** The empty-state callback: true when there is no upcoming trip. */
   public final void setOnTripCardClicked(Function1 callback) {
      this.emptyStateCallback = callback;
   }

   /** Gets the destination images (position to URL) once they are known. */
   public final void setOnTripCardClickedLoader(Function1 callback) {
      this.imagesLoadedCallback = callback;
   }

   /** Listens to the trip list state (on resume). */
   public final void dismissDeleteDialog() {
      EventBus.getStore().a(this, TripFlowMapper.INSTANCE);
   }

   /** Stops listening (on pause). */
   public final void refreshTrips() {
      EventBus.getStore().a(this);
   }

   /** Opens the trip's page (details). */
   public final void dismissTrip(String recLoc, String lastName) {
      tripStore.loadTrip(recLoc, lastName);
   }

   /** Pay now: the trip's page, where the held booking is paid. */
   public final void rebookTrip(String recLoc, String lastName) {
      tripStore.loadTrip(recLoc, lastName);
   }

   public final void showLoading() {
      EventBus.getStore().b(new ShowProgressAction());
   }

   public final void hideLoader() {
      EventBus.getStore().b(new BoardingPassLoadEvent());
   }

   public final void showPageUnavailable() {
      Fragment fragment = fragmentRef.get();
      if (fragment != null && fragment.getContext() != null) {
         Toasty.info(fragment.getContext(), ResourceStore.Companion.getString("tx_merciapps_page_unavailable"), Toast.LENGTH_LONG, true).show();
      }
   }

   /** Asks the trips page to open the add-trip dialog. */
   public final void openAddTrip() {
      EventBus.getStore().b(new ShowEmptyAction());
   }
}
