/*
 * Contract for the past-trips screen. It exposes the past-trips controller, list state, recycler
 * view and empty view with setters, while the root layout can only be set.
 */
package app.trips.contracts;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.trip.list.PastTripsController;
import app.trips.list.TripListAdapter;

import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView;

public interface TripListScreen {
    PastTripsController getListAdapter();

    TripListAdapter getListState();

    RecyclerView getRecyclerView();

    EmptyView getDorroVikEmptyView();

    void setListAdapter(PastTripsController pastTripsController);

    void setListState(TripListAdapter tripListAdapter);

    void setRootLayout(FrameLayout frameLayout);

    void setRecyclerView(RecyclerView recyclerView);

    void setDorroVikEmptyView(EmptyView emptyView);
}
