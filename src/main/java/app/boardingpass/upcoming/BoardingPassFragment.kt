/*
 * Hosts the boarding-pass tab pager and forwards lifecycle events to a BoardingPassObserver. When
 * the arguments carry a "boardingPassIntermediateData" list, onCreateView stores it and sets
 * hasIntermediateData. onViewCreated then builds a single upcoming tab instead of the upcoming and
 * past tabs. The presenter subscribes and loads flights on each onStart and unsubscribes on
 * onStop. The pagerReady and tabScrollPending flags form a one-shot handoff that scrolls to the
 * past-trips tab: scheduleTabsLayout consumes pagerReady, and notifyTabsReady later consumes
 * tabScrollPending.
 */
package app.boardingpass.upcoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.boardingpass.state.BoardingPassObserver
import app.bus.EventBus
import app.config.remote.ResourceStore
import app.dialog.ProgressDialogWrapper
import app.navigation.SafeNavigation
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.callbacks.FragmentCallbacks
import app.shared.events.ProfileMapper
import app.boardingpass.BoardingPassItem
import app.style.ViewStyler
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import com.dalrotia.mdp.uikit.tabview.TabView
import com.dalrotia.mdp.uikit.tabviewpager.TabViewPager
import java.lang.ref.WeakReference

class BoardingPassFragment : Fragment() {


    private lateinit var progressDialog: ProgressDialogWrapper
    lateinit var pageHeader: PageHeader
    /**
     * This is set only through create(). A fragment built through the no-argument constructor, as
     * on system recreation, keeps it null, and the created and view-created notifications are
     * skipped.
     */
    private var callbacks: FragmentCallbacks? = null
    private var displayBack = false
    private lateinit var safeActivity: AppCompatActivity
    /**
     * Decides between the one-tab and two-tab pager, and is passed to every loadFlights call.
     */
    private var hasIntermediateData = false
    private var tabScrollPending = false
    /**
     * True only after the two-tab pager is set up; the one-tab mode never sets it, so
     * scheduleTabsLayout does nothing there.
     */
    private var pagerReady = false
    private var presenter: BoardingPassObserver
    private var boardingPasses: ArrayList<BoardingPassItem>

    init {
        // The presenter holds this fragment only weakly.
        presenter = BoardingPassObserver(WeakReference(this))
        boardingPasses = arrayListOf()
    }

    companion object {
        fun create(fragmentCallbacks: FragmentCallbacks): BoardingPassFragment {
            val boardingPassFragment =
                BoardingPassFragment()
            boardingPassFragment.callbacks = fragmentCallbacks
            return boardingPassFragment
        }
    }

    private fun initHeader() {
        val view = requireView()
        pageHeader = view.findViewById(ResourceIds.boarding_pass_header)
        pageHeader.pageHeaderText.text = ResourceStore.getLabel("tx_merciapps_label_boarding_passes")
        ViewStyler.applyTextStyle(pageHeader.pageHeaderText, "headerText", pageHeader.context)
        if (displayBack) {
            val backIcon: ImageView = pageHeader.pageHeaderIcon
            backIcon.visibility = View.VISIBLE
            backIcon.setImageDrawable(ContextCompat.getDrawable(backIcon.context, DrawableIds.img_page_back))
            backIcon.setOnClickListener(CloseClickListener(this))
        }
    }

    /**
     * Shows only the upcoming trips tab, used when the boarding passes
     * were handed over in the arguments.
     */
    private fun setupSingleTabPager() {
        val view = requireView()
        val pager: TabViewPager = view.findViewById(ResourceIds.boardingPassViewPager)
        // Passing an empty titles list shows the upcoming fragment alone.
        pager.setup(childFragmentManager, arrayListOf<Fragment>(UpcomingBoardingPassFragment()), ArrayList<String>())
    }

    private fun setupTabPager() {
        val view = requireView()
        val pager: TabViewPager = view.findViewById(ResourceIds.boardingPassViewPager)
        val fragmentsList: MutableList<Fragment> = ArrayList()
        fragmentsList.add(UpcomingBoardingPassFragment())
        fragmentsList.add(PastTripsFragment())
        val titlesList: MutableList<String> = ArrayList()
        titlesList.add(ResourceStore.getLabel("tx_merci_upcoming_trips"))
        titlesList.add(ResourceStore.getLabel("tx_merciapps_past_trips"))
        pager.setup(childFragmentManager, fragmentsList, titlesList)
        pagerReady = true
    }

    override fun onStart() {
        super.onStart()
        presenter.subscribe()
        // The stored list and flag are sent again on each start, not only the first one.
        presenter.loadFlights(boardingPasses, hasIntermediateData)
    }

    override fun onStop() {
        super.onStop()
        presenter.unsubscribe()
        // The view still exists in onStop, so the requireView call inside notifyTabsReady can
        // succeed when a scroll is pending.
        notifyTabsReady()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbacks?.onFragmentCreated("BOARDING_PASS_FRAGMENT")
    }

    fun notifyTabsReady() {
        if (tabScrollPending) {
            val view = requireView()
            val pager = view.findViewById<TabViewPager>(ResourceIds.boardingPassViewPager)
            val tabView = pager.tabView as TabView
            // Posting defers the scroll until the tab view has handled its pending layout. Index 1
            // is the past-trips tab of the two-tab pager.
            tabView.post({ tabView.scrollToTab(1, .0f) })
            tabScrollPending = false
        }
    }

    public fun scheduleTabsLayout() {
        if (pagerReady) {
            // Marks a second scroll for the next notifyTabsReady, and clears pagerReady so
            // repeated calls scroll only once.
            tabScrollPending = true
            pagerReady = false
            val view = requireView()
            val pager = view.findViewById<TabViewPager>(ResourceIds.boardingPassViewPager)
            val tabView = pager.tabView as TabView
            tabView.post({ tabView.scrollToTab(1, .0f) })
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val args = arguments
        if(args != null) {
            if (args.containsKey("boardingPassIntermediateData")) {
                // The !! throws if the key is present but maps to null.
                boardingPasses =
                        args.getParcelableArrayList("boardingPassIntermediateData")!!
                hasIntermediateData = true
                EventBus.getInstance().post(ProfileMapper(false))
            }
        }
        if (activity != null) {
            safeActivity = activity as AppCompatActivity
        }
        val arguments = arguments
        // A missing key gives false, so no back icon is shown.
        displayBack = arguments?.getBoolean("DISPLAY_BACK")?:false
        val view = inflater.inflate(LayoutIds.fragment_boardingpasspage, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On data loss the screen navigates home and skips the header, pager and progressDialog
        // setup, so progressDialog stays uninitialized.
        if (ResourceStore.isDataLost()){
            SafeNavigation.navigateHome(safeActivity)
        } else {
            initHeader()

            if (hasIntermediateData) {
                setupSingleTabPager()
            } else {
                setupTabPager()
            }

            progressDialog = ProgressDialogWrapper(activity!!)

            callbacks?.onFragmentViewCreated("BOARDING_PASS_FRAGMENT")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
