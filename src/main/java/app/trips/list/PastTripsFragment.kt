/*
 * Shows the past-trips tab. It inflates the layout, finds the empty view, container and list, and
 * passes itself to a DorroVikPresenter as both screen arguments. The presenter can then read and
 * replace those views, the controller and the list state through the TripListScreen getters and
 * setters. On the first show, loadTrips runs in onViewCreated and reloadTripsFromServer follows in
 * onResume. Each pause calls reloadTrips.
 */
package app.trips.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.trips.contracts.TripListScreen
import app.trip.list.PastTripsController
import app.dorrovik.list.DorroVikPresenter
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView
import java.lang.ref.WeakReference

class PastTripsFragment : Fragment(), TripListScreen {

    private lateinit var dorroVikEmptyView: EmptyView
    private lateinit var container: FrameLayout
    private lateinit var dorroVikListView: RecyclerView
    override fun onResume() {
        super.onResume()
        // The safe call skips the reload while presenter is still null, before onViewCreated has
        // run.
        presenter?.reloadTripsFromServer()
    }

    private var presenter: DorroVikPresenter? = null
    private lateinit var safeContext: Context
    private lateinit var safeFragment: Fragment
    private lateinit var dorroVikListStateHandler: PastTripsController
    /**
     * Null until setListState stores an adapter.
     */
    private var tripListState: TripListAdapter? = null

    override fun onPause() {
        super.onPause()
        presenter?.reloadTrips()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If getContext() is null here, safeContext stays unset and onViewCreated throws when it
        // builds the presenter.
        getContext()?.let { safeContext = it }
        return inflater.inflate(R.layout.fragment_past_trip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        safeFragment = this
        container = requireView().findViewById(R.id.dorroVikContainerView)
        dorroVikEmptyView = requireView().findViewById(R.id.past_trip_empty_view)
        dorroVikListView = requireView().findViewById(R.id.dorroVikList)
        // The controller holds the fragment only through a weak reference.
        dorroVikListStateHandler = PastTripsController(WeakReference(safeFragment))
        presenter = DorroVikPresenter(safeContext, this, this)
        // Runs after the view lookups and the controller creation, since the presenter can read
        // them through the getters.
        presenter?.loadTrips()
    }

    override fun getDorroVikEmptyView(): EmptyView = dorroVikEmptyView
    override fun setDorroVikEmptyView(emptyView: EmptyView) { dorroVikEmptyView = emptyView }
    override fun setRootLayout(frameLayout: FrameLayout) { container = frameLayout }
    override fun getRecyclerView(): RecyclerView = dorroVikListView
    override fun setRecyclerView(recyclerView: RecyclerView) { dorroVikListView = recyclerView }
    override fun getListAdapter(): PastTripsController = dorroVikListStateHandler
    override fun setListAdapter(pastTripsController: PastTripsController) { dorroVikListStateHandler = pastTripsController }
    override fun getListState(): TripListAdapter? = tripListState
    override fun setListState(tripListAdapter: TripListAdapter?) { tripListState = tripListAdapter }
}
