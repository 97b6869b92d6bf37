/*
 * Presents the upcoming-trips list: it fills the container's recycler view or its empty view, and
 * turns trip-card button presses into web-view navigation events, check-in flows, sharing or trip
 * removal. The host calls start() before anything else, because that call creates the
 * boarding-pass worker and registers callbacks on the container's adapter. Those callbacks reach
 * the presenter again through displayTripList, toggleEmptyView and updateAdapter. The presenter
 * keeps the context and fragment only as weak references, so each context-dependent path does
 * nothing once the context has been collected. Several methods post bundles keyed by WV_ names to
 * the EventBus, where the "WEB_VIEW" target handles them.
 */
package app.dorrovik.list

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.boardingpass.BoardingPassItem
import app.booking.BookingConstants
import app.bus.EventBus
import app.checkin.data.InputUtils.startFlow
import app.config.remote.ResourceStore
import app.mapper.BoardingPassMapper
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.request2.ParamEncoder
import app.request2.FlightStatusRequestKt.buildFlightStatusRequest
import app.request2.PnrRequestKt.buildRetrievePnrUrl
import app.sharing.utils.SharingUtils.buildTripMessage
import app.sharing.utils.SharingUtils.shareMessage
import app.trip.TripObject
import app.trip.action.TripActionListener
import app.trip.action.TripButtonType
import app.trips.cem.TripNavigator
import app.trips.contracts.BoardingPassHandler
import app.trips.contracts.TripListContainer
import app.trips.db.BoardingPassDbWorkerImpl
import app.trip.list.TripInfoNavigator
import app.trips.list.TripListAdapter
import app.trips.tags.TripFragmentTags
import app.util.AndroidUtils
import app.util.FeatureFlags
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.BackgroundTasksKt.runInBackground
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJson
import java.lang.ref.WeakReference
import org.json.JSONArray

/**
 * Created with the hosting activity and the container that owns the adapter, recycler view and
 * empty view this presenter drives.
 */
class UpcomingTripPresenter(
        context: Context,
        fragment: Fragment,
        upcomingTripFragmentInterface: TripListContainer,
        private val activity: AppCompatActivity
) : TripActionListener {
    /**
     * Stays uninitialised until createDbWorker runs, so removeTrip throws if start() has not been
     * called first.
     */
    private lateinit var boardingPassDBWorker: BoardingPassHandler
    internal val fragmentInterface: TripListContainer = upcomingTripFragmentInterface
    /**
     * A weak reference, so holding the presenter does not keep the context alive; every use checks
     * get() for null and skips the work if it is null.
     */
    private var contextRef = WeakReference(context)
    internal var fragmentRef = WeakReference(fragment)

    /**
     * The order matters: registerListeners needs the container adapter, and the worker must exist
     * before any Cancel press can reach removeTrip.
     */
    fun start() {
        createDbWorker()
        registerListeners()
    }

    fun showTripList() {
        fragmentInterface.upcomingTripEmptyView.visibility = View.GONE
        fragmentInterface.containerRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Only closes the adapter's delete dialog; it does not request new trip data.
     */
    fun reloadTrips() {
        fragmentInterface.containerAdapter.dismissDeleteDialog()
    }

    /**
     * Refreshes the container adapter's data and then closes any delete dialog on the list
     * adapter, which may still be null before setupList has run.
     */
    fun refreshList() {
        fragmentInterface.containerAdapter.refreshTrips()
        fragmentInterface.containerState?.dismissDeleteDialog()
    }

    fun createDbWorker() {
        boardingPassDBWorker = BoardingPassDbWorkerImpl()
    }

    /**
     * Both setOnTripCardClicked calls hand over a wrapper around this presenter, one for
     * displayTripList and one for toggleEmptyView, and the loader call gets one for updateAdapter.
     */
    fun registerListeners() {
        fragmentInterface.containerAdapter
                .setOnTripCardClicked(DisplayTripListRef(this))
        fragmentInterface.containerAdapter
                .setOnTripCardClicked(ToggleEmptyViewRef((this)))
        fragmentInterface.containerAdapter
                .setOnTripCardClickedLoader(UpdateAdapterRef(this))
    }

    /**
     * Hides the list and fills every part of the empty view with localized text, the no-trips
     * image and an add-trip button each time it runs.
     */
    fun showEmptyView() {
        fragmentInterface.containerRecyclerView.visibility = View.GONE
        fragmentInterface.upcomingTripEmptyView.visibility = View.VISIBLE
        fragmentInterface.upcomingTripEmptyView.emptyHeadingText.text =
                ResourceStore.localizedString("tx_merciapps_no_trips_avail")
        fragmentInterface.upcomingTripEmptyView.emptyContentText.text =
                ResourceStore.localizedString("tx_merciapps_add_trips_msg")
        fragmentInterface.upcomingTripEmptyView.emptyIcon
                .setImageDrawable(AndroidUtils.getDrawable(fragmentInterface.upcomingTripEmptyView.context,
                        R.drawable.img_no_trips))
        fragmentInterface.upcomingTripEmptyView.emptyViewButton.visibility = View.VISIBLE
        fragmentInterface.upcomingTripEmptyView.emptyViewButton.text =
                ResourceStore.localizedString("tx_merciapps_add_trip")
        // A fixed, unlocalized content description, so tests or accessibility lookups can find the
        // button by this label.
        fragmentInterface.upcomingTripEmptyView.emptyViewButton.contentDescription = "add_trip"
        fragmentInterface.upcomingTripEmptyView.emptyViewButton.setOnClickListener(
                AddTripClickListener(this))
    }

    /**
     * Builds the list adapter once and reuses it afterwards: the first call creates it from the
     * container's tripObjects, and later calls only swap in the current list and notify a full
     * change.
     */
    fun setupList() {
        contextRef.get()?.let { context: Context ->
            if (fragmentInterface.containerState == null) {
                fragmentInterface.containerState =
                        TripListAdapter(fragmentInterface.containerAdapter.tripObjects, context, this,
                                TripFragmentTags.INSTANCE.upcomingTag)
            } else {
                fragmentInterface.containerState?.tripObjects = fragmentInterface.containerAdapter.tripObjects
                fragmentInterface.containerState?.notifyDataSetChanged()
            }
            // A new layout manager and the adapter are attached on every call, so calling
            // setupList again rebinds the recycler view without harm.
            val mLayoutManager =
                    LinearLayoutManager(context)
            fragmentInterface.containerRecyclerView.layoutManager = mLayoutManager
            fragmentInterface.containerRecyclerView.adapter = fragmentInterface.containerState
            // Trip images are asked for after binding; they come back through updateAdapter into
            // setImages.
            fragmentInterface.containerState?.requestTripImages()
        }
    }

    /**
     * Does nothing while no list adapter exists, for example before the first setupList.
     */
    fun setImages(tripImages: Map<Int, String>) {
        fragmentInterface.containerState?.loadImages(tripImages)
    }

    fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            showEmptyView()
        } else {
            showTripList()
        }
    }

    /**
     * A null or empty check-in token shows the page-unavailable state. Otherwise the stored
     * boarding passes are read in the background and handed to a callback that also holds this
     * trip.
     */
    private fun openWebPage(checkinDxToken: String?, tripObject: TripObject) {
        if (!checkinDxToken.isNullOrEmpty()) {
            runInBackground(TripListFromJson(checkinDxToken), BoardingPassListCallback(this, tripObject))
        } else {
            fragmentInterface.containerAdapter.showPageUnavailable()
        }
    }

    /**
     * Posts a web-view event whose request parameters are the retrieve-booking parameters
     * serialised to JSON; the context must be an AppCompatActivity for the cast.
     */
    private fun openDxPage(bookingReference: String, lastName: String, title: String) {
        contextRef.get()?.let {
            val (url, params) = buildRetrievePnrUrl(it, bookingReference, lastName)


            val bundle: Bundle = bundleOf(Pair("WV_TITLE", title),
                    Pair("WV_REQ_URL", url),
                    Pair("WV_TYPE", "DX"),
                    Pair("WV_REQ_PARAMS", params.toJson()))
            EventBus.get().post(
                    NavigationEvent("TRIP_PAGE", "WEB_VIEW", WeakReference(it as AppCompatActivity), bundle))
        }
    }

    /**
     * Same event shape as openDxPage, with an extra source marker so the web view can tell a
     * flight-status request apart.
     */
    private fun openFlightStatus(carrierCode: String, flightNumber: String, depDate: Long, title: String) {
        contextRef.get()?.let {
            val (url, params) = buildFlightStatusRequest(it, flightNumber, depDate, carrierCode)


            val bundle: Bundle = bundleOf(Pair("WV_TITLE", title),
                    Pair("WV_REQ_URL", url),
                    Pair("WV_TYPE", "DX"),
                    Pair("WV_SOURCE", "FLIGHT-STATUS"),
                    Pair("WV_REQ_PARAMS", params.toJson()))
            EventBus.get().post(
                    NavigationEvent("TRIP_PAGE", "WEB_VIEW", WeakReference(it as AppCompatActivity), bundle))
        }
    }

    /**
     * Keeps only the passes whose booking reference matches the trip, ignoring case, and whose
     * flight number is one of the trip's flights; when tripType is "M", every pass with a matching
     * reference is kept. It edits each input item's list in place and leaves out items that end up
     * empty. Example: trip "abc123" with flights [100], passes ABC123/100 and XYZ9/200 in one
     * item: only ABC123/100 stays.
     */
    fun filterFlights(tripObject: TripObject, flightList: ArrayList<BoardingPassItem>): ArrayList<BoardingPassItem> {
        val passList = arrayListOf<BoardingPassItem>()
        for (boardingPassItem in flightList) {
            val list = boardingPassItem.boardingPasses
            val filterList = list.filter { pass ->
                pass.bookingRef.equals(tripObject.bookingRef, true)
                        .and(tripObject.flights.contains(pass.flightNumber).or(tripObject.tripType == "M"))
                        .not()
            }
            for (pass in filterList) {
                boardingPassItem.boardingPasses.remove(pass)
            }
            if (boardingPassItem.boardingPasses.size != 0) {
                passList.add(boardingPassItem)
            }
        }
        return passList
    }

    /**
     * Open SSCI or REFX Checkin Page
     */
    private fun openCheckIn(tripObject: TripObject, title: String) {
        // The configured checkinType picks the bundle; for any value other than the two handled,
        // the empty Bundle from the next line is still posted.
        val checkinType = ResourceStore.parameter("checkinType")
        var bundle = Bundle()
        when (checkinType) {
            "SSCI" -> {
                // Here the mapped trip is encoded with the check-in key into the URL itself, while
                // the other branch sends it unkeyed as request parameters.
                val url = ParamEncoder.encode(BoardingPassMapper.map(tripObject),
                        BookingConstants.checkinKey())
                bundle = bundleOf(Pair("WV_TITLE", title),
                        Pair("WV_REQ_URL", url),
                        Pair("WV_TYPE", "SSCI"),
                        Pair("WV_SOURCE", "CHECK-IN"))
            }
            "REFX" -> {
                val refxUrl = ResourceStore.parameter("checkinWebUrl")
                bundle = bundleOf(Pair("WV_TITLE", title),
                        Pair("WV_REQ_URL", refxUrl),
                        Pair("WV_TYPE", "REFX"),
                        Pair("WV_SOURCE", "CHECK-IN"),
                        Pair("WV_REQ_PARAMS", ParamEncoder.encode(BoardingPassMapper.map(tripObject))))
            }

        }
        contextRef.get()?.let {
            EventBus.get().post(
                    NavigationEvent("TRIP_PAGE", "WEB_VIEW", WeakReference(it as AppCompatActivity), bundle))
        }

    }


    /**
     * Routes each trip-card button type to its action; the branches are matched on the sealed
     * button type, and FlightDetails takes its data from the button itself.
     */
    private fun handleButtonClick(tripObject: TripObject, tripButtonType: TripButtonType) {
        when (tripButtonType) {

            is TripButtonType.Confirm ->
                openDxPage(tripObject.bookingRef.orEmpty(),
                        tripObject.lastName.orEmpty(),
                        ResourceStore.localizedString("tx_merci_text_add_service"))

            is TripButtonType.Dismiss ->
                fragmentInterface.containerAdapter.dismissTrip(tripObject.bookingRef.toString(),
                        tripObject.lastName.toString())

            is TripButtonType.Rebook ->
                fragmentInterface.containerAdapter.rebookTrip(tripObject.bookingRef.toString(),
                        tripObject.lastName.toString())

            is TripButtonType.Modify -> {
                // The web-view navigation is posted first, and then the check-in flow starts with
                // an empty string argument and the "TripCard" source.
                openCheckIn(tripObject, ResourceStore.localizedString("tx_merciapps_mytrip_checkin"))
                contextRef.get()?.let { context ->
                    val connectivityManager = contextRef.get()?.getSystemService(
                            Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    startFlow(context, connectivityManager, "", "TripCard")
                }
            }

            is TripButtonType.Cancel ->
                if (FeatureFlags.isEnabled(ResourceStore.parameter("tripCardCheckinEligibleShowBP"))) {
                    // With the remote flag on, Cancel takes the same check-in path as Modify under
                    // a boarding-pass title; with it off, the trip is removed instead.
                    openCheckIn(tripObject, ResourceStore.localizedString("tx_merci_checkin_bptitle"))
                    contextRef.get()?.let { context ->
                        val connectivityManager = contextRef.get()?.getSystemService(
                                Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        startFlow(context, connectivityManager, "", "TripCard")
                    }
                } else {
                    removeTrip(tripObject)
                }
            is TripButtonType.FlightDetails -> {
                // flightData destructures in the order carrier code, flight number, departure
                // date, and the parameter order of openFlightStatus follows that order.
                val (carrierCode, flightNumber, depDate) = tripButtonType.flightData
                openFlightStatus(carrierCode, flightNumber, depDate,
                        ResourceStore.localizedString("tx_merci_text_flight_status"))
            }

        }
    }

    /**
     * The loading state is shown before the worker call, and the callback wrapper later receives
     * the check-in token and trip and passes them to handleBoardingPassList.
     */
    private fun removeTrip(tripObject: TripObject) {
        fragmentInterface.containerAdapter.showLoading()
        boardingPassDBWorker.handleBoardingPasses(HandleBoardingPassListRef(this) as (String?, TripObject?) -> Unit,
                tripObject)
    }

    /**
     * The single-argument selection dismisses the trip; a null booking reference or last name
     * reaches the adapter as the text "null".
     */
    override fun onTripSelected(tripObject: TripObject) {
        fragmentInterface.containerAdapter.dismissTrip(tripObject.bookingRef.toString(),
                tripObject.lastName.toString())
    }

    override fun onTripSelected(tripObject: TripObject, tripButtonType: TripButtonType) {
        handleButtonClick(tripObject, tripButtonType)
    }

    /**
     * The trip's JSON is wrapped as the only element of an outer array to build the share message,
     * and the share is then reported to the trip navigator.
     */
    override fun onTripActionSelected(tripObject: TripObject) {
        val jsonObject = tripObject.allTripJson
        shareMessage(activity, buildTripMessage(JSONArray().put(JSONArray(jsonObject))))
        contextRef.get()?.let { it ->
            TripNavigator.shareTrip(it, "MyTrips")
        }
    }

    override fun onTripActionSelected(tripObject: TripObject, tripButtonType: TripButtonType) {
        handleButtonClick(tripObject, tripButtonType)
    }

    /**
     * The single-argument dismissal opens the trip-information screen rather than removing
     * anything.
     */
    override fun onTripDismissed(tripObject: TripObject) {
        contextRef.get()?.let {
            TripInfoNavigator.openTripInfo(it, tripObject)
        }
    }

    override fun onTripDismissed(tripObject: TripObject, tripButtonType: TripButtonType) {
        handleButtonClick(tripObject, tripButtonType)
    }



    /**
     * Entry points used by the adapter callbacks registered in registerListeners.
     */
    fun displayTripList() = setupList()

    fun toggleEmptyView(isEmpty: Boolean) = setEmptyState(isEmpty)

    fun updateAdapter(tripImages: Map<Int, String>) = setImages(tripImages)

    /** The boarding passes stored for the check-in token open the boarding-pass pages of the trip. */
    private fun handleBoardingPassList(checkinDxToken: String?, tripObject: TripObject) = openWebPage(checkinDxToken, tripObject)

    /** The forms the Java listeners and function references of this package reach the presenter by. */
    companion object {
        // Static accessors that give the wrapper objects access to private members.
        @JvmStatic fun accessContextRef(presenter: UpcomingTripPresenter) = presenter.contextRef
        @JvmStatic fun accessContainer(presenter: UpcomingTripPresenter) = presenter.fragmentInterface
        @JvmStatic fun accessHandleBoardingPassList(presenter: UpcomingTripPresenter, checkinDxToken: String?, tripObject: TripObject) =
            presenter.handleBoardingPassList(checkinDxToken, tripObject)
    }
}
