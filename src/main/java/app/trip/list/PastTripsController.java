package app.trip.list;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.bus.EventBus;
import com.travel.mobile.common.storage.prefs.PreferenceStore;
import app.trip.TripObject;
import app.core.mobile.account.store.action.ShowEmptyAction;
import app.booking.state.ListViewState;
import g.g.b.k_2;
import g.t;
import k.d.i_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles list states for this fragment and reports through statusCallback whether trips are
 * missing.
 */
public final class PastTripsController implements i_2<ListViewState> {
   private Context context;
   private List<TripObject> trips;
   private g.g.a.l_2<? super Boolean, t> statusCallback;
   private g.g.a.a_2<t> tripsUpdatedCallback;
   private final WeakReference<Fragment> fragmentRef;
   private final TripDetailsController tripStore;

   public final List<TripObject> getTrips() {
      return this.trips;
   }

   @Override
   public void a(ListViewState state) {
      // A state is ignored unless the fragment is still referenced and zc() returns true.
      Fragment fragment = this.fragmentRef.get();
      if (fragment != null && fragment.zc()) {
         boolean hasTrips = true;
         // A null state changes nothing and fires no callback.
         if (state != null) {
            List<TripObject> foundTrips;
            if (state.getTrips() != null) {
               foundTrips = state.getTrips();
               if (foundTrips == null) {
                  k_2.a();
                  throw null;
               }

               // Null or empty trips keep the previous list and report true. A non-empty list
               // replaces trips, reports false, and then calls tripsUpdatedCallback.
               if (foundTrips.isEmpty()) {
                  hasTrips = false;
               }

               if (hasTrips) {
                  foundTrips = state.getTrips();
                  if (foundTrips == null) {
                     k_2.a();
                     throw null;
                  }

                  // The state's list itself is kept, not a copy.
                  this.trips = foundTrips;
                  g.g.a.l_2<? super Boolean, t> status = this.statusCallback;
                  if (status != null) {
                     status.a(false);
                  }

                  g.g.a.a_2<t> updated = this.tripsUpdatedCallback;
                  if (updated != null) {
                     updated.a();
                  }
               } else {
                  g.g.a.l_2<? super Boolean, t> status = this.statusCallback;
                  if (status != null) {
                     status.a(true);
                  }
               }
            } else {
               g.g.a.l_2<? super Boolean, t> status = this.statusCallback;
               if (status != null) {
                  status.a(true);
               }
            }
         }

      }
   }

   public final void removeTrip(String recLoc, String lastName) {
      k_2.b(recLoc, "recLoc");
      k_2.b(lastName, "lastName");
      // Mask 4 leaves the third argument at its default. TripFragmentPresenter.removeTrip passes a
      // key instead.
      TripDetailsController.loadTripWithKey$default(this.tripStore, recLoc, lastName, null, 4, null);
      SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPreferences().edit();
      k_2.a(editor, "editor");
      // Written after the load has been requested.
      editor.putString("FLOW_SOURCE", "TripCardClick");
      editor.apply();
   }

   public final void requestTrips() {
      EventBus.getStore().b(new ShowEmptyAction());
   }

   public final void setStatusCallback(g.g.a.l_2<? super Boolean, t> statusCallback) {
      this.statusCallback = statusCallback;
   }

   public final void setTripsUpdatedCallback(g.g.a.a_2<t> tripsUpdatedCallback) {
      this.tripsUpdatedCallback = tripsUpdatedCallback;
   }

   public final void subscribe() {
      // TripResultFlowMapper turns the events into the ListViewState values that a() receives.
      EventBus.getStore().a(this, TripResultFlowMapper.INSTANCE);
   }

   public final void unsubscribe() {
      EventBus.getStore().a(this);
   }

   /**
    * The fragment must still be referenced and dc() must be non-null. Otherwise the constructor
    * ends in throw null.
    */
   public PastTripsController(WeakReference<Fragment> dorroVikFragmentRef) {
      k_2.b(dorroVikFragmentRef, "dorroVikFragmentRef");
      this.fragmentRef = dorroVikFragmentRef;
      Fragment fragment = this.fragmentRef.get();
      Context fragmentContext;
      if (fragment != null) {
         fragmentContext = fragment.dc();
      } else {
         fragmentContext = null;
      }

      if (fragmentContext != null) {
         this.tripStore = new TripDetailsController(new WeakReference<>(fragmentContext));
         this.trips = new ArrayList<>();
         // context comes from a second dc() call. If that returns null, context stays null.
         Fragment currentFragment = this.fragmentRef.get();
         if (currentFragment != null) {
            Context currentContext = currentFragment.dc();
            if (currentContext != null) {
               k_2.a(currentContext, "it");
               this.context = currentContext;
            }
         }

      } else {
         k_2.a();
         throw null;
      }
   }
}
