/*
 * Links a TripListScreen to its list of trips. loadTrips registers two function references on the
 * screen's list adapter. When trips arrive, displayDorroVikList builds or updates a
 * TripListAdapter and binds it to the recycler view, and empty-state changes switch between the
 * empty view and the list. A trip tap opens the trip through the list adapter, while action and
 * dismiss calls are passed to an empty action listener. The static accessors let the click
 * listeners in this package reach the screen and the context reference.
 */
package app.dorrovik.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.res.DrawableIds;
import app.trip.TripObject;
import app.trips.contracts.TripListScreen;
import app.trips.list.TripListAdapter;
import app.trips.tags.TripFragmentTags;
import app.trip.action.EmptyTripActionListener;
import app.trip.action.TripActionListener;
import app.trip.action.TripButtonType;
import app.util.AndroidUtils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Presenter for the past-trips list. It holds the context and fragment only weakly, so
 * displayDorroVikList does nothing once the context is gone.
 */
public class DorroVikPresenter implements TripActionListener {
    /**
     * Every onTripActionSelected and onTripDismissed overload forwards to this shared listener
     * instead of handling the call here.
     */
    private final EmptyTripActionListener tripActionHandler = EmptyTripActionListener.INSTANCE;
    /**
     * The screen is held strongly, while the context and fragment are held through weak
     * references.
     */
    private final TripListScreen dorroVikView;
    private WeakReference<Context> contextRef;
    private WeakReference<Fragment> fragmentRef;

    /**
     * Reloads through the screen's list adapter, then resets the current TripListAdapter. Before
     * the first display there is no adapter, so only the reload happens.
     */
    public void reloadTrips() {
        TripListScreen screen = this.dorroVikView;
        screen.getListAdapter().reload();
        TripListAdapter adapter = screen.getListState();
        if (adapter != null) {
            adapter.reset();
        }

    }

    /**
     * This only registers callbacks. Results arrive later through displayDorroVikList and
     * toggleEmptyView.
     */
    public void loadTrips() {
        this.subscribeToTrips();
    }

    /**
     * Does the opposite of showEmptyView: it hides the empty view and shows the recycler view.
     */
    public final void showTripList() {
        TripListScreen screen = this.dorroVikView;
        screen.getDorroVikEmptyView().setVisibility(View.GONE);
        screen.getRecyclerView().setVisibility(View.VISIBLE);
    }



    /**
     * Each call installs new reference objects bound to this presenter, replacing whatever
     * callbacks the list adapter held.
     */
    public void subscribeToTrips() {
        TripListScreen screen = this.dorroVikView;
        // Loaded trips go to displayDorroVikList, and empty-state changes go to toggleEmptyView.
        screen.getListAdapter().setOnTripsLoaded(new DisplayDorroVikListReference(this));
        screen.getListAdapter().setOnEmptyStateChanged(new ToggleEmptyViewReference(this));
    }

    /**
     * Fills the empty view each time it is shown. Its texts come from the listed ResourceStore
     * keys, and the button gets a new AddTripButtonClickListener tied to this presenter.
     */
    public final void showEmptyView() {
        TripListScreen screen = this.dorroVikView;
        screen.getRecyclerView().setVisibility(View.GONE);
        screen.getDorroVikEmptyView().setVisibility(View.VISIBLE);
        screen.getDorroVikEmptyView().getEmptyHeadingText().setText(ResourceStore.Companion.getString("tx_merciapps_no_trips_avail"));
        screen.getDorroVikEmptyView().getEmptyContentText().setText(ResourceStore.Companion.getString("tx_merciapps_add_trips_msg"));
        ImageView emptyIcon = screen.getDorroVikEmptyView().getEmptyIcon();
        Context emptyIconConxt=screen.getDorroVikEmptyView().getEmptyIcon().getContext();
        Intrinsics.checkExpressionValueIsNotNull(emptyIconConxt, "dorroVikEmptyView.emptyIcon.context");
        emptyIcon.setImageDrawable(AndroidUtils.getDrawable(emptyIconConxt, DrawableIds.img_no_trips));
        screen.getDorroVikEmptyView().getEmptyViewButton().setVisibility(View.VISIBLE);
        screen.getDorroVikEmptyView().getEmptyViewButton().setText(ResourceStore.Companion.getString("tx_merciapps_add_trip"));
        screen.getDorroVikEmptyView().getEmptyViewButton().setContentDescription("add_trip");
        screen.getDorroVikEmptyView().getEmptyViewButton().setOnClickListener(new AddTripButtonClickListener(this));
    }

    /**
     * Returns without doing anything when the weakly held context has been collected.
     */
    public final void displayDorroVikList() {
        Context current = this.contextRef.get();
        if (current != null) {
            Context listCardContext=current;
            TripListScreen screen = this.dorroVikView;
            // On the first call there is no list state, so a TripListAdapter is built from the
            // current trips, the context, this presenter as the action listener, and the
            // past-trips tag. Later calls keep that adapter, swap in the new trips and notify it.
            if (screen.getListState() == null) {
                List<TripObject> trips = screen.getListAdapter().getTrips();
                Intrinsics.checkExpressionValueIsNotNull(listCardContext, "it");
                String pastTag = TripFragmentTags.INSTANCE.getPastTag();
                screen.setListState(new TripListAdapter(trips, listCardContext, this, pastTag));
            } else {
                TripListAdapter adapter = screen.getListState();
                if (adapter != null) {
                    adapter.setTripObjects(screen.getListAdapter().getTrips());
                }

                RecyclerView.Adapter recyclerAdapter = screen.getListState();
                if (recyclerAdapter != null) {
                     recyclerAdapter.notifyDataSetChanged();
                }
            }

            // A new LinearLayoutManager is set and the adapter bound again on every call, even
            // when the adapter is reused.
            screen.getRecyclerView().setLayoutManager(new LinearLayoutManager(listCardContext));
            screen.getRecyclerView().setAdapter(screen.getListState());
            TripListAdapter loadedAdapter = screen.getListState();
            if (loadedAdapter != null) {
                // Trip images are requested only after the adapter is bound to the recycler view.
                loadedAdapter.requestTripImages();
            }

        }
    }

    /**
     * true shows the empty view with its add-trip button, and false shows the list.
     */
    public final void toggleEmptyView(boolean show) {
        if (show) {
            this.showEmptyView();
        } else {
            this.showTripList();
        }

    }

    /**
     * Asks the list adapter to fetch trips from the server. The results come back through the
     * callbacks registered in subscribeToTrips.
     */
    public void reloadTripsFromServer() {
        this.dorroVikView.getListAdapter().refreshFromServer();
    }



    @Override
    public void onTripSelected(TripObject tripObject) {
        Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
        // Opens the trip using its booking reference and last name, each turned into a string with
        // String.valueOf.
        this.dorroVikView.getListAdapter().openTrip(String.valueOf(tripObject.getBookingRef()), String.valueOf(tripObject.getLastName()));
    }

    @Override
    public void onTripSelected(TripObject tripObject, TripButtonType tripButtonType) {
        Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
        Intrinsics.checkParameterIsNotNull(tripButtonType, "tripButtonType");
        // Only the Dismiss button type opens the trip. Any other button type is ignored.
        if (tripButtonType instanceof TripButtonType.Dismiss) {
            this.dorroVikView.getListAdapter().openTrip(String.valueOf(tripObject.getBookingRef()), String.valueOf(tripObject.getLastName()));
        }

    }

    @Override
    public void onTripActionSelected(TripObject tripObject) {
        Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
        this.tripActionHandler.onTripActionSelected(tripObject);
    }

    @Override
    public void onTripActionSelected(TripObject tripObject, TripButtonType tripButtonType) {
        Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
        Intrinsics.checkParameterIsNotNull(tripButtonType, "tripButtonType");
        this.tripActionHandler.onTripActionSelected(tripObject, tripButtonType);
    }

    @Override
    public void onTripDismissed(TripObject tripObject) {
        Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
        this.tripActionHandler.onTripDismissed(tripObject);
    }

    @Override
    public void onTripDismissed(TripObject tripObject, TripButtonType tripButtonType) {
        Intrinsics.checkParameterIsNotNull(tripObject, "tripObject");
        Intrinsics.checkParameterIsNotNull(tripButtonType, "tripButtonType");
        this.tripActionHandler.onTripDismissed(tripObject, tripButtonType);
    }

    /**
     * All three arguments are checked for null. The context and fragment are then wrapped in weak
     * references.
     */
    public DorroVikPresenter(Context context,  Fragment fragment, TripListScreen dorroVikFragmentInterface) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(dorroVikFragmentInterface, "dorroVikFragmentInterface");
        this.dorroVikView = dorroVikFragmentInterface;
        this.contextRef = new WeakReference(context);
        this.fragmentRef = new WeakReference(fragment);
    }

    /**
     * Static accessor so listeners in this package, such as AddTripButtonClickListener, can reach
     * the private screen.
     */
    public static final TripListScreen getDorroVikView(DorroVikPresenter presenter) {
        return presenter.dorroVikView;
    }

    /**
     * Returns the weak reference itself. Callers must call get() and handle a null context.
     */
    public static final WeakReference getContextRef(DorroVikPresenter presenter) {
        return presenter.contextRef;
    }
}
