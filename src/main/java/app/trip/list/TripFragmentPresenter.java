package app.trip.list;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.bus.EventBus;
import app.trip.TripObject;
import app.core.mobile.account.store.action.AddTripEvent;
import app.core.mobile.account.store.action.BoardingPassLoadEvent;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.core.mobile.account.store.action.ShowProgressAction;
import app.core.mobile.account.store.action.SortAscendingAction;
import app.core.mobile.account.store.action.SortDescendingAction;
import app.booking.state.ListViewState;
import g.g.b.k_2;
import g.t;
import k.d.i_2;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Sends list actions to the event store and turns incoming states into success, failure and
 * completion callbacks.
 */
public final class TripFragmentPresenter implements i_2<ListViewState> {
   private final WeakReference<Fragment> fragmentRef;
   private g.g.a.a_2<t> onCompleteCallback;
   private g.g.a.a_2<t> onSuccessCallback;
   private g.g.a.a_2<t> onFailureCallback;
   /**
    * Public, and stays null if the second dc() call in the constructor returns null.
    */
   public Context context;
   private final TripDetailsController tripStore;

   public final void postTripList(List<TripObject> tripObjects) {
      k_2.b(tripObjects, "tripObjects");
      // postTripList sorts ascending and postTrips sorts descending. Both pass the list as given.
      EventBus.getStore().b(new SortAscendingAction(tripObjects));
   }

   public final void refreshTrips() {
      EventBus.getStore().b(new ShowProgressAction());
   }

   public final void cancelTrip() {
      EventBus.getStore().b(new BoardingPassLoadEvent());
   }

   public final void postTrips(List<TripObject> tripObjects) {
      k_2.b(tripObjects, "tripObjects");
      EventBus.getStore().b(new SortDescendingAction(tripObjects));
   }

   public final void setOnCompleteCallback(g.g.a.a_2<t> onCompleteCallback) {
      this.onCompleteCallback = onCompleteCallback;
   }

   public final void navigate(String source, String destination, WeakReference<androidx.appcompat.app.m_2> reference, Bundle bundle) {
      k_2.b(source, "source");
      k_2.b(destination, "destination");
      EventBus.getStore().b(new NavigationEvent(source, destination, reference, bundle));
   }

   @Override
   public void a(ListViewState state) {
      Fragment tripFragment = this.fragmentRef.get();
      if (tripFragment != null) {
         k_2.a(tripFragment, "tripFragment");
         // A state is ignored when the fragment is gone, zc() is false, or the state is null.
         if (tripFragment.zc() && state != null) {
            g.g.a.a_2<t> callback;
            // Exactly one of success or failure fires for each state. Completion can fire as well.
            if (state.isSuccess()) {
               callback = this.onSuccessCallback;
               if (callback != null) {
                  callback.a();
               }
            } else {
               callback = this.onFailureCallback;
               if (callback != null) {
                  callback.a();
               }
            }

            // AddTripEvent is dispatched before onCompleteCallback runs.
            if (state.isComplete()) {
               EventBus.getStore().b(new AddTripEvent());
               callback = this.onCompleteCallback;
               if (callback != null) {
                  callback.a();
               }
            }
         }
      }

   }

   public final void removeTrip(String recLoc, String lastName, String key) {
      k_2.b(recLoc, "recLoc");
      k_2.b(lastName, "lastName");
      k_2.b(key, "key");
      // Unlike PastTripsController.removeTrip, this passes the key and does not write FLOW_SOURCE.
      this.tripStore.loadTripWithKey(recLoc, lastName, key);
   }

   public final void setOnSuccessCallback(g.g.a.a_2<t> onSuccessCallback) {
      this.onSuccessCallback = onSuccessCallback;
   }

   public final void setOnFailureCallback(g.g.a.a_2<t> onFailureCallback) {
      this.onFailureCallback = onFailureCallback;
   }

   public final void subscribe() {
      // TripFlowMapper turns the events into the ListViewState values that a() receives.
      EventBus.getStore().a(this, TripFlowMapper.INSTANCE);
   }

   public final void unsubscribe() {
      EventBus.getStore().a(this);
   }

   /**
    * The fragment must still be referenced and dc() must be non-null. Otherwise the constructor
    * ends in throw null.
    */
   public TripFragmentPresenter(WeakReference<Fragment> tripFragmentRef) {
      k_2.b(tripFragmentRef, "tripFragmentRef");
      this.fragmentRef = tripFragmentRef;
      Fragment fragment = this.fragmentRef.get();
      Context fragmentContext;
      if (fragment != null) {
         fragmentContext = fragment.dc();
      } else {
         fragmentContext = null;
      }

      if (fragmentContext != null) {
         this.tripStore = new TripDetailsController(new WeakReference<>(fragmentContext));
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
