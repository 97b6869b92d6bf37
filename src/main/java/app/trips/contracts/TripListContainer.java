/*
 * Contract for the upcoming-trips container. It pairs an upcoming-trips controller, empty view,
 * recycler view and list state with setters. The layout has a setter but no getter.
 */
package app.trips.contracts;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.trip.list.UpcomingTripsController;
import app.trips.list.TripListAdapter;

import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView;

public interface TripListContainer {
    UpcomingTripsController getContainerAdapter();

    EmptyView getUpcomingTripEmptyView();

    RecyclerView getContainerRecyclerView();

    TripListAdapter getContainerState();

    void setContainerAdapter(UpcomingTripsController controller);

    void setUpcomingTripEmptyView(EmptyView emptyView);

    void setContainerLayout(LinearLayout linearLayout);

    void setContainerRecyclerView(RecyclerView recyclerView);

    void setContainerState(TripListAdapter tripListAdapter);
}
