/*
 * Shows the upcoming-trips tab. onCreateView captures the context and the host activity.
 * onViewCreated finds the empty view, container and list, builds an UpcomingTripsController over a
 * weak reference to the fragment, and starts an UpcomingTripPresenter that gets the fragment twice
 * plus the activity. The presenter reaches and can replace the views, the controller and the list
 * state through the TripListContainer getters and setters. Each resume calls reloadTrips and each
 * pause calls refreshList.
 */
package app.trips.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.trips.contracts.TripListContainer
import app.trip.list.UpcomingTripsController
import app.dorrovik.list.UpcomingTripPresenter
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView
import java.lang.ref.WeakReference

class UpcomingTripsFragment : Fragment(), TripListContainer {

    private lateinit var upcomingTripEmptyView: EmptyView
    private lateinit var containerLayout: LinearLayout
    private lateinit var upcomingTripListView: RecyclerView
    private var presenter: UpcomingTripPresenter? = null
    private lateinit var safeContext: Context
    private lateinit var safeFragment: Fragment
    private lateinit var safeActivity: AppCompatActivity
    private lateinit var upcomingTripListStateHandler: UpcomingTripsController
    /**
     * Null until setContainerState stores an adapter.
     */
    private var tripListState: TripListAdapter? = null

    override fun onResume() {
        super.onResume()
        // The safe call skips the reload while presenter is still null, before onViewCreated has
        // run.
        presenter?.reloadTrips()
    }

    override fun onPause() {
        super.onPause()
        presenter?.refreshList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getContext()?.let { safeContext = it }
        // The host must be an AppCompatActivity, or this cast throws. If getContext() or
        // getActivity() returns null, the matching field stays unset and onViewCreated throws when
        // it builds the presenter.
        getActivity()?.let { safeActivity = it as AppCompatActivity }
        return inflater.inflate(R.layout.fragment_upcoming_trip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerLayout = requireView().findViewById(R.id.upcomingTripContainerView)
        upcomingTripEmptyView = requireView().findViewById(R.id.upcoming_trip_empty_view)
        upcomingTripListView = requireView().findViewById(R.id.upcomingTripList)
        safeFragment = this
        upcomingTripListStateHandler = UpcomingTripsController(WeakReference(safeFragment))
        presenter = UpcomingTripPresenter(safeContext, this, this, safeActivity)
        // start runs last, after every view and the controller are assigned, since the presenter
        // can read them through the getters.
        presenter?.start()
    }

    override fun getUpcomingTripEmptyView(): EmptyView = upcomingTripEmptyView
    override fun setUpcomingTripEmptyView(emptyView: EmptyView) { upcomingTripEmptyView = emptyView }
    override fun setContainerLayout(linearLayout: LinearLayout) { containerLayout = linearLayout }
    override fun getContainerRecyclerView(): RecyclerView = upcomingTripListView
    override fun setContainerRecyclerView(recyclerView: RecyclerView) { upcomingTripListView = recyclerView }
    override fun getContainerAdapter(): UpcomingTripsController = upcomingTripListStateHandler
    override fun setContainerAdapter(controller: UpcomingTripsController) { upcomingTripListStateHandler = controller }
    override fun getContainerState(): TripListAdapter? = tripListState
    override fun setContainerState(tripListAdapter: TripListAdapter?) { tripListState = tripListAdapter }
}
