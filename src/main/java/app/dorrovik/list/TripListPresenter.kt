/*
 * Drives the trip list screen: it wires the header icons, builds the upcoming and past tab pager,
 * and handles trip JSON returned by the worker. initialize must run first because it creates
 * tripListDBWorker, which loadTrips needs, and it registers the header adapter callbacks. Context
 * and fragment are held only weakly, so each step that needs the fragment checks it is still
 * there. Listener and callback classes reach the private methods through the companion's static
 * functions. setupTabPager and onPause share two flags that schedule tab view posts, and subscribe
 * in refreshTrips is paired with unsubscribe in onPause.
 */
package app.dorrovik.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalrotia.mdp.R
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt.runInBackground
import app.config.remote.ResourceStore.Companion.LocalizedStrings
import app.addtrip.dialog.AddTripDialog
import app.trips.contracts.TripCallbackRegistry
import app.trips.contracts.TripHeaderScreen
import com.dalrotia.mdp.triplistpage.triplistpage.data.TripListDbWorkerImpl
import app.trips.list.PastTripsFragment
import app.trips.list.TripListPageFragment as TripFragment
import app.trips.list.UpcomingTripsFragment
import com.dalrotia.mdp.uikit.tabview.TabView
import app.dialog.ProgressDialogWrapper
import java.lang.ref.WeakReference

internal class TripListPresenter(
    context: Context,
    fragment: Fragment,
    private val tripFragmentInterface: TripHeaderScreen
) {

    private val contextRef = WeakReference(context)

    /**
     * Weak so the presenter does not keep the fragment alive; every get() can return null, which
     * skips that step.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * Set by setupTabPager; scheduleTabUpdate turns it into tabSwitchPending, so one
     * TabViewRunnable is posted per setup.
     */
    private var tabSwitchRequested = false

    /**
     * Cleared by applyPendingTabSwitch in onPause, so each scheduled update leads to at most one
     * TabViewRefresher post.
     */
    private var tabSwitchPending = false

    /**
     * Passed to setTargetFragment so the add-trip dialog is tied to this fragment under this code.
     */
    private val addTripRequestCode = 104

    private val addTripRequestTag = "ADD_TRIP_REQ_TAG"

    /**
     * Assigned in createDbWorker; calling loadTrips before initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tripListDBWorker: TripCallbackRegistry

    /**
     * The worker is created before anything can call loadTrips. The progress dialog is set only
     * while the fragment is held, and activity!! throws if that fragment has no activity.
     */
    fun initialize(hideBack: Boolean) {
        createDbWorker()
        registerListeners()
        setupHeader(hideBack)
        setupTabPager()
        fragmentRef.get()?.let {
            tripFragmentInterface.setProgressDialog(
                ProgressDialogWrapper(
                    it.activity!!
                )
            )
        }
    }

    fun setupHeader(hideBack: Boolean) {
        // The header@ label lets the nested apply blocks reach the header's context and pass the
        // header to the click listener.
        tripFragmentInterface.pageHeader.apply header@{
            pageHeaderText.text = LocalizedStrings.getString("tx_merciapps_my_trips")
            pageHeaderIcon3.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(this@header.context, R.drawable.img_add_trip)
                )
                setOnClickListener(
                    AddTripHeaderClickListener(
                        this@header,
                        this@TripListPresenter,
                        hideBack
                    )
                )
            }

            // When hideBack is false the back icon is left untouched, keeping whatever visibility
            // it already has.
            if (hideBack)
                pageHeaderIcon.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.img_page_back)
                    )
                    setOnClickListener(
                        BackPressClickListener(this@TripListPresenter, hideBack)
                    )
                }
        }
    }

    fun setupTabPager() {
        fragmentRef.get()?.let {
            // Unchecked cast: a fragment of any other type throws ClassCastException here.
            val tripListPageFragment = it as TripFragment
            tripListPageFragment.tabViewPager.setupTabs(
                fragmentManager = tripListPageFragment.childFragmentManager,
                listOfFragments = listOf(UpcomingTripsFragment(), PastTripsFragment()),
                listOfTitles = listOf(
                    LocalizedStrings.getString("tx_merciapps_upcoming_trips"),
                    LocalizedStrings.getString("tx_merciapps_past_trips")
                )
            )
        }

        // Set even when the fragment was gone and no tabs were built.
        tabSwitchRequested = true
    }

    fun refreshTrips() {
        // Paired with unsubscribe in onPause.
        tripFragmentInterface.headerAdapter.subscribe()
        loadTrips()
    }

    private fun loadTrips() {
        tripFragmentInterface.headerAdapter.refreshTrips()
        // The cast lets the worker take the reference object as a (String?) -> Unit callback.
        tripListDBWorker.getTrips(HandleTripListRef(this) as (String?) -> Unit)
    }

    fun registerListeners() {

        // Each callback object is cast to () -> Unit; the cast fails at once if the object is not
        // that function type.
        tripFragmentInterface.headerAdapter.setOnSuccessCallback(
            ShowLoadingReference(this) as () -> Unit
        )
        tripFragmentInterface.headerAdapter.setOnFailureCallback(
            DismissLoadingReference(this) as () -> Unit
        )
        tripFragmentInterface.headerAdapter.setOnCompleteCallback(
            DisplayAddTripDialogRef(this) as () -> Unit
        )

    }

    private fun broadcastTripListUpdate(tripListJson: String?) {

        // Null or empty JSON takes the else branch, which cancels all header adapter work instead.
        if (!tripListJson.isNullOrEmpty()) {

            fragmentRef.get()?.let { fr ->
                if (fr.isAdded) {
                    tripFragmentInterface.headerAdapter.navigate(
                        "TRIP_LIST_MODIFIED",
                        "DISPATCH_TO_WATCH",
                        WeakReference(fr.activity as AppCompatActivity),
                        org.jetbrains.anko.bundleOf("UPDATED_TRIP_LIST" to tripListJson)
                    )
                }
            }

            // Runs even when the fragment is gone; TripListConsumer is cast to take a nullable
            // TripObject list.
            runInBackground(
                TripListSupplier(
                    tripListJson
                ),
                TripListConsumer(
                    this@TripListPresenter
                ) as (ArrayList<app.trip.TripObject>?) -> Unit
            )
        } else {
            tripFragmentInterface.headerAdapter.cancelAll()
        }
    }

    fun createDbWorker() {
        tripListDBWorker = TripListDbWorkerImpl()
    }

    private fun applyPendingTabSwitch() {
        if (tabSwitchPending) {
            val tabView = tripFragmentInterface.tabViewPager.tabView as TabView
            tabView.post(
                TabViewRefresher(
                    tabView
                )
            )
            tabSwitchPending = false
        }
    }

    private fun scheduleTabUpdate() {

        // Posts one tab view update after setupTabPager and leaves a follow-up for onPause.
        if (tabSwitchRequested) {
            tabSwitchPending = true
            tabSwitchRequested = false
            val tabView = tripFragmentInterface.tabViewPager.tabView as TabView
            tabView.post(
                TabViewRunnable(tabView)
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun launchAddTrip() {

        // The dialog is shown and wired only while the fragment is held; fragmentManager!! throws
        // if it has none. The dismiss listener is set after show.
        AddTripDialog().apply {
            fragmentRef.get()?.let {
                setTargetFragment(it, addTripRequestCode)
                show(it.fragmentManager!!, addTripRequestTag)
                setOnDismissListener(
                    SearchTripsHandler(this, this@TripListPresenter)
                )
            }
        }

    }

    fun onPause() {
        tripFragmentInterface.headerAdapter.unsubscribe()
        // Unsubscribes first, then posts any tab refresh left pending by scheduleTabUpdate.
        applyPendingTabSwitch()
    }

    private fun showLoading() {
        // The safe call shows nothing until initialize has set a progress dialog.
        tripFragmentInterface.progressDialog?.show(LocalizedStrings.getString("tx_merciapps_loading_trip_details"))
    }

    private fun dismissLoading() {
        tripFragmentInterface.progressDialog?.dismiss()
    }

    private fun displayAddTripDialog() = launchAddTrip()

    private fun handleTripList(tripListJson: String?) = broadcastTripListUpdate(tripListJson)

    /** The forms the Java listeners and function references of this package reach the presenter by. */
    companion object {
        @JvmStatic fun getContextRef(presenter: TripListPresenter) = presenter.contextRef
        @JvmStatic fun getFragmentRef(presenter: TripListPresenter) = presenter.fragmentRef
        @JvmStatic fun getTripFragmentInterface(presenter: TripListPresenter) = presenter.tripFragmentInterface
        @JvmStatic fun runLaunchAddTrip(presenter: TripListPresenter) = presenter.launchAddTrip()
        @JvmStatic fun runShowLoading(presenter: TripListPresenter) = presenter.showLoading()
        @JvmStatic fun runDismissLoading(presenter: TripListPresenter) = presenter.dismissLoading()
        @JvmStatic fun accessDisplayAddTripDialog(presenter: TripListPresenter) = presenter.displayAddTripDialog()
        @JvmStatic fun accessHandleTripList(presenter: TripListPresenter, tripListJson: String?) = presenter.handleTripList(tripListJson)
    }
}
