/*
 * Inflates the trip list layout and, once the view exists, stores its root, header and tab pager
 * through the TripHeaderScreen setters before building the presenters, which read them back
 * through the getters. TripListPresenter is initialized with the DISPLAY_BACK argument, and resume
 * and pause are forwarded to it. Before onViewCreated the presenter is null, so those calls do
 * nothing.
 */
package app.trips.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.dialog.ProgressDialogWrapper
import app.dorrovik.list.TripListPresenter
import app.res.ResourceIds
import app.search.callbacks.FragmentCallbacks
import app.trip.list.TripFragmentPresenter
import app.trips.contracts.TripHeaderScreen
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import com.dalrotia.mdp.uikit.tabviewpager.TabViewPager
import java.lang.ref.WeakReference

/**
 * The My trips page: header with the add-trip (and, in the boarding-pass flow, back) icon over the
 * Upcoming and Past tabs. The header presenter listens to the trip list state while resumed and
 * reloads the stored trips on every resume.
 */
class TripListPageFragment : Fragment(), TripHeaderScreen {
    /**
     * Set only by create; a fragment the system recreates through the no-argument constructor
     * keeps this null.
     */
    private var fragmentCallbacks: FragmentCallbacks? = null
    private var headerLayout: LinearLayout? = null
    /**
     * The lateinit views and header presenter are set in onViewCreated; reading them through the
     * getters earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pageHeader: PageHeader
    private lateinit var tabViewPager: TabViewPager
    private lateinit var headerAdapter: TripFragmentPresenter
    /**
     * Stays null until something calls setProgressDialog, so getProgressDialog may return null.
     */
    private var progressDialog: ProgressDialogWrapper? = null
    private var presenter: TripListPresenter? = null

    companion object {
        @JvmStatic
        fun create(fragmentCallbacks: FragmentCallbacks): TripListPageFragment {
            val fragment = TripListPageFragment()
            fragment.fragmentCallbacks = fragmentCallbacks
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(com.dalrotia.merci.np.R.layout.fragment_trip_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        setHeaderLayout(view as LinearLayout)
        setPageHeader(view.findViewById(ResourceIds.trip_page_header))
        setTabViewPager(view.findViewById(ResourceIds.trip_page_view_pager))
        // The header presenter holds the fragment only through a weak reference.
        setHeaderAdapter(TripFragmentPresenter(WeakReference(this)))
        presenter = TripListPresenter(requireContext(), this, this)
        // With no arguments or no DISPLAY_BACK key this passes false.
        presenter?.initialize(arguments?.getBoolean("DISPLAY_BACK", false) ?: false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.refreshTrips()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun getHeaderAdapter(): TripFragmentPresenter = headerAdapter
    override fun setHeaderAdapter(tripFragmentPresenter: TripFragmentPresenter) { headerAdapter = tripFragmentPresenter }
    override fun getPageHeader(): PageHeader = pageHeader
    override fun setPageHeader(pageHeader: PageHeader) { this.pageHeader = pageHeader }
    override fun getTabViewPager(): TabViewPager = tabViewPager
    override fun setTabViewPager(tabViewPager: TabViewPager) { this.tabViewPager = tabViewPager }
    override fun setHeaderLayout(linearLayout: LinearLayout) { headerLayout = linearLayout }
    override fun getProgressDialog(): ProgressDialogWrapper? = progressDialog
    override fun setProgressDialog(progressDialogWrapper: ProgressDialogWrapper) { progressDialog = progressDialogWrapper }
}
