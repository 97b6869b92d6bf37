/*
 * Links a trip fragment to the shared trip list state. The action methods each post one action or
 * event to the event-bus store: ascending or descending sorts of a trip list, ShowProgressAction,
 * BoardingPassLoadEvent or a NavigationEvent. subscribe registers this presenter with
 * TripFlowMapper, so each ListViewState comes back to a(). There, while the fragment is attached,
 * the success or failure callback runs, and a complete state then posts AddTripEvent and runs the
 * completion callback. Trip loading goes through a TripDetailsController built from the fragment's
 * context in the constructor.
 */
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import k.d.i_2;

import java.lang.ref.WeakReference;
import java.util.List;

public final class TripFragmentPresenter implements i_2<ListViewState> {
   private final WeakReference<Fragment> fragmentRef;
   private kotlin.jvm.functions.Function0<Unit> onCompleteCallback;
   private kotlin.jvm.functions.Function0<Unit> onSuccessCallback;
   private kotlin.jvm.functions.Function0<Unit> onFailureCallback;
   /**
    * Assigned only when the fragment still has a context during construction; otherwise it stays
    * unset.
    */
   public Context context;
   private final TripDetailsController tripStore;

   public final void postTripList(List<TripObject> tripObjects) {
      Intrinsics.checkParameterIsNotNull(tripObjects, "tripObjects");
      EventBus.getStore().b(new SortAscendingAction(tripObjects));
   }

   public final void refreshTrips() {
      EventBus.getStore().b(new ShowProgressAction());
   }

   public final void cancelTrip() {
      EventBus.getStore().b(new BoardingPassLoadEvent());
   }

   public final void postTrips(List<TripObject> tripObjects) {
      Intrinsics.checkParameterIsNotNull(tripObjects, "tripObjects");
      EventBus.getStore().b(new SortDescendingAction(tripObjects));
   }

   public final void setOnCompleteCallback(kotlin.jvm.functions.Function0<Unit> onCompleteCallback) {
      this.onCompleteCallback = onCompleteCallback;
   }

   /**
    * Only source and destination are checked, so the activity reference and bundle may be null.
    */
   public final void navigate(String source, String destination, WeakReference<androidx.appcompat.app.AppCompatActivity> reference, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      Intrinsics.checkParameterIsNotNull(destination, "destination");
      EventBus.getStore().b(new NavigationEvent(source, destination, reference, bundle));
   }

   @Override
   public void a(ListViewState state) {
      Fragment tripFragment = this.fragmentRef.get();
      if (tripFragment != null) {
         Intrinsics.checkExpressionValueIsNotNull(tripFragment, "tripFragment");
         // Nothing runs when the fragment is collected or detached, or when the state is null.
         if (tripFragment.isAdded() && state != null) {
            kotlin.jvm.functions.Function0<Unit> callback;
            // Each state runs exactly one of the success and failure callbacks.
            if (state.isSuccess()) {
               callback = this.onSuccessCallback;
               if (callback != null) {
                  callback.invoke();
               }
            } else {
               callback = this.onFailureCallback;
               if (callback != null) {
                  callback.invoke();
               }
            }

            // Checked separately from success, so a complete failed state runs the failure
            // callback, then posts AddTripEvent, then runs the completion callback.
            if (state.isComplete()) {
               EventBus.getStore().b(new AddTripEvent());
               callback = this.onCompleteCallback;
               if (callback != null) {
                  callback.invoke();
               }
            }
         }
      }

   }

   /**
    * Unlike PastTripsController.removeTrip, which always passes "", the given key is forwarded to
    * the load.
    */
   public final void removeTrip(String recLoc, String lastName, String key) {
      Intrinsics.checkParameterIsNotNull(recLoc, "recLoc");
      Intrinsics.checkParameterIsNotNull(lastName, "lastName");
      Intrinsics.checkParameterIsNotNull(key, "key");
      this.tripStore.loadTripWithKey(recLoc, lastName, key);
   }

   public final void setOnSuccessCallback(kotlin.jvm.functions.Function0<Unit> onSuccessCallback) {
      this.onSuccessCallback = onSuccessCallback;
   }

   public final void setOnFailureCallback(kotlin.jvm.functions.Function0<Unit> onFailureCallback) {
      this.onFailureCallback = onFailureCallback;
   }

   public final void subscribe() {
      // Uses TripFlowMapper, while PastTripsController subscribes with TripResultFlowMapper; both
      // take the ListViewState from each AppEvent.
      EventBus.getStore().a(this, TripFlowMapper.INSTANCE);
   }

   public final void unsubscribe() {
      EventBus.getStore().a(this);
   }

   /**
    * Throws NullPointerException when the fragment is gone or has no context, so the presenter has
    * to be built while the fragment is attached.
    */
   public TripFragmentPresenter(WeakReference<Fragment> tripFragmentRef) {
      Intrinsics.checkParameterIsNotNull(tripFragmentRef, "tripFragmentRef");
      this.fragmentRef = tripFragmentRef;
      Fragment fragment = this.fragmentRef.get();
      Context fragmentContext;
      if (fragment != null) {
         fragmentContext = fragment.getContext();
      } else {
         fragmentContext = null;
      }

      if (fragmentContext != null) {
         this.tripStore = new TripDetailsController(new WeakReference<>(fragmentContext));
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

   /** Retrieves the booking and adds it to the trip list (the load removeTrip starts). */
   public final void addTrip(String recLoc, String lastName, String key) {
      removeTrip(recLoc, lastName, key);
   }

   /** Past trips go to the list state sorted latest first. */
   public final void storeTrips(List<TripObject> tripObjects) {
      postTrips(tripObjects);
   }

   /** Upcoming trips go to the list state sorted soonest first. */
   public final void setTrips(List<TripObject> tripObjects) {
      postTripList(tripObjects);
   }

   /** Ends the loading state. */
   public final void cancelAll() {
      cancelTrip();
   }
}
