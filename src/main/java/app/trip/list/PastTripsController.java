/*
 * Connects a fragment showing past trips to the shared trip list state. subscribe passes this
 * controller and TripResultFlowMapper to the event-bus store, and each ListViewState then reaches
 * a(). While the fragment is attached, a() keeps a non-empty trip list, calls the status callback
 * with false and then the trips-updated callback. When the list is null or empty it calls the
 * status callback with true instead. removeTrip and openTrip load a trip through a
 * TripDetailsController built from the fragment's context at construction.
 */
package app.trip.list;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.bus.EventBus;
import app.prefs.PreferenceStore;
import app.trip.TripObject;
import app.core.mobile.account.store.action.ShowEmptyAction;
import app.booking.state.ListViewState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import k.d.i_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PastTripsController implements i_2<ListViewState> {
   private Context context;
   /**
    * Starts empty and is replaced, not merged, by each non-empty list. Empty or null lists leave
    * the last one in place.
    */
   private List<TripObject> trips;
   /**
    * Receives true when there is nothing to show and false when trips arrived.
    */
   private kotlin.jvm.functions.Function1<? super Boolean, Unit> statusCallback;
   private kotlin.jvm.functions.Function0<Unit> tripsUpdatedCallback;
   private final WeakReference<Fragment> fragmentRef;
   private final TripDetailsController tripStore;

   public final List<TripObject> getTrips() {
      return this.trips;
   }

   @Override
   public void a(ListViewState state) {
      Fragment fragment = this.fragmentRef.get();
      // A collected or detached fragment drops the state without any callback, and a null state is
      // ignored as well.
      if (fragment != null && fragment.isAdded()) {
         boolean hasTrips = true;
         if (state != null) {
            List<TripObject> foundTrips;
            if (state.getTrips() != null) {
               foundTrips = state.getTrips();
               if (foundTrips == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               if (foundTrips.isEmpty()) {
                  hasTrips = false;
               }

               if (hasTrips) {
                  foundTrips = state.getTrips();
                  if (foundTrips == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  // The status callback gets false before the trips-updated callback runs, so the
                  // empty flag is cleared by the time the new list is announced.
                  this.trips = foundTrips;
                  kotlin.jvm.functions.Function1<? super Boolean, Unit> status = this.statusCallback;
                  if (status != null) {
                     status.invoke(false);
                  }

                  kotlin.jvm.functions.Function0<Unit> updated = this.tripsUpdatedCallback;
                  if (updated != null) {
                     updated.invoke();
                  }
               } else {
                  // An empty list reports true and keeps the previously stored trips.
                  kotlin.jvm.functions.Function1<? super Boolean, Unit> status = this.statusCallback;
                  if (status != null) {
                     status.invoke(true);
                  }
               }
            } else {
               // A null trip list is treated the same as an empty one.
               kotlin.jvm.functions.Function1<? super Boolean, Unit> status = this.statusCallback;
               if (status != null) {
                  status.invoke(true);
               }
            }
         }

      }
   }

   public final void removeTrip(String recLoc, String lastName) {
      Intrinsics.checkParameterIsNotNull(recLoc, "recLoc");
      Intrinsics.checkParameterIsNotNull(lastName, "lastName");
      // Passes an empty key, whereas TripFragmentPresenter.removeTrip forwards the key it is
      // given.
      this.tripStore.loadTripWithKey(recLoc, lastName, "");
      SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPreferences().edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      // Marks the flow as started from a trip-card tap. It is written after the load has been
      // started.
      editor.putString("FLOW_SOURCE", "TripCardClick");
      editor.apply();
   }

   public final void requestTrips() {
      EventBus.getStore().b(new ShowEmptyAction());
   }

   public final void setStatusCallback(kotlin.jvm.functions.Function1<? super Boolean, Unit> statusCallback) {
      this.statusCallback = statusCallback;
   }

   public final void setTripsUpdatedCallback(kotlin.jvm.functions.Function0<Unit> tripsUpdatedCallback) {
      this.tripsUpdatedCallback = tripsUpdatedCallback;
   }

   public final void subscribe() {
      EventBus.getStore().a(this, TripResultFlowMapper.INSTANCE);
   }

   public final void unsubscribe() {
      EventBus.getStore().a(this);
   }

   /**
    * Throws NullPointerException when the fragment is gone or has no context, before tripStore,
    * trips or context are set. The context field is filled only if the fragment still has one at
    * the second lookup.
    */
   public PastTripsController(WeakReference<Fragment> dorroVikFragmentRef) {
      Intrinsics.checkParameterIsNotNull(dorroVikFragmentRef, "dorroVikFragmentRef");
      this.fragmentRef = dorroVikFragmentRef;
      Fragment fragment = this.fragmentRef.get();
      Context fragmentContext;
      if (fragment != null) {
         fragmentContext = fragment.getContext();
      } else {
         fragmentContext = null;
      }

      if (fragmentContext != null) {
         this.tripStore = new TripDetailsController(new WeakReference<>(fragmentContext));
         this.trips = new ArrayList<>();
         Fragment currentFragment = this.fragmentRef.get();
         if (currentFragment != null) {
            Context currentContext = currentFragment.getContext();
            if (currentContext != null) {
               Intrinsics.checkExpressionValueIsNotNull(currentContext, "it");
               this.context = currentContext;
            }
         }

      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   /** The names DorroVikPresenter calls these by. */
   public final void setOnTripsLoaded(kotlin.jvm.functions.Function0<Unit> tripsUpdatedCallback) {
      setTripsUpdatedCallback(tripsUpdatedCallback);
   }

   public final void setOnEmptyStateChanged(kotlin.jvm.functions.Function1<? super Boolean, Unit> statusCallback) {
      setStatusCallback(statusCallback);
   }

   /** Listens to the trip list state again (on resume). */
   public final void refreshFromServer() {
      subscribe();
   }

   /** Stops listening (on pause). */
   public final void reload() {
      unsubscribe();
   }

   public final void openTrip(String recLoc, String lastName) {
      removeTrip(recLoc, lastName);
   }

   /** Asks the trips page to open the add-trip dialog. */
   public final void showAddTrip() {
      requestTrips();
   }
}
