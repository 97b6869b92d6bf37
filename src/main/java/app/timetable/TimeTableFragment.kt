/*
 * Drives a timetable search screen made of trip-type tabs, a departure/arrival airport picker, a
 * date selector and a search button. TimeTableService holds the search state: onViewCreated sets
 * bindResult as its listener, so each TimeTableResult it emits re-binds tabs, airports, dates and
 * the button. User choices go back into the service through selectTab, setAirport and setDates,
 * and the service is registered and loaded in onStart and unregistered in onStop. Airport lists
 * come from ApiClient flow requests, filtered on a background thread when route restriction is on.
 * A finished search is posted on the message bus as a string, which timeTableDataSubscriber turns
 * into navigation to a web view.
 */
package app.timetable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.bridge.ApiClient
import app.bridge.DeviceInfoHolder
import app.bus.EventBus as MessageBus
import app.config.SearchHelpers
import app.config.remote.ResourceStore
import app.events.TimeTableDataEvent
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.callbacks.FragmentCallbacks
import app.search.model.AirportData
import app.search.model.DateSearchState
import app.search.model.TabViewObject
import app.request2.ParamEncoder
import app.search.result.TimeTableResult
import app.state.AppEvent
import app.timetable.service.TimeTableService
import app.timetable.utils.TimeTableUtils
import app.util.AndroidUtils
import app.util.DimensionUtils
import app.util.FeatureFlags
import app.style.ViewStyler
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.airportselector.AirportSelector
import com.dalrotia.mdp.uikit.dateselector.DateSelector
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import com.dalrotia.mdp.uikit.tabview.TabView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import redux.api.Action
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Screen fragment that also implements FragmentCallbacks itself, with empty handlers for its own
 * tag events.
 */
class TimeTableFragment : Fragment(),FragmentCallbacks {

    /**
     * Set only by create; onCreate and onViewCreated read it, so an instance built any other way
     * fails there on the uninitialized lateinit.
     */
    private lateinit var fragmentCallbacks: FragmentCallbacks

    /**
     * Captured in onCreateView and used later by setupViews and searchTimeTable, which both run
     * after it.
     */
    private lateinit var safeContext:Context

    /**
     * One-shot flag: setupArrivalSelectors consumes it by opening the arrival search once and
     * resetting it to false.
     */
    private var jumpToArrival = false

    lateinit var pageHeader: PageHeader
    lateinit var tabView: TabView
    lateinit var airportSelector: AirportSelector
    lateinit var dateSelector: DateSelector
    lateinit var showTimeTableButton: ActionButton

    /**
     * Last non-null departure airport string returned with request code 4 in onActivityResult.
     */
    private var departureAirport = ""
    /**
     * Chosen date from the date selector listeners; 0 means none chosen yet, which setupDateFields
     * uses to decide whether to lock the tabs.
     */
    private var selectedDate = 0L
    /**
     * Year-only pattern; callers also cut its output to four characters.
     */
    private val monthYearFormatter = DisplayDateFormatter("yyyy", Locale.getDefault())

    /**
     * Tab type from the previous bind, compared in setupDateFields to detect a trip-type switch.
     */
    private var previousRoute = ""

    /**
     * Filled from the "DISPLAY_BACK" argument in onCreateView, before setupViews reads it.
     */
    private var displayBackIcon = false

    companion object {
        /**
         * Factory that stores the callbacks on the new instance; the no-argument constructor alone
         * leaves fragmentCallbacks unset.
         */
        fun create(fragmentCallbacks: FragmentCallbacks): TimeTableFragment {
            val fragment = TimeTableFragment()
            fragment.fragmentCallbacks = fragmentCallbacks
            return fragment
        }
    }

    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onStart registers and
     * loads it.
     */
    private lateinit var timeTableService: TimeTableService

    /**
     * Binds the TimeTableResult data to the UI components
     */
    private fun bindResult(timeTableResult: TimeTableResult?) {
        // A null result leaves the screen unchanged. Tabs are bound first, then airports (which
        // also starts an airport-list request), dates, and finally the button.
        if (timeTableResult != null) {
            setupTabs(timeTableResult)
            setupAirportFields(timeTableResult)
            setupDateFields(timeTableResult)
            setupButton(timeTableResult)
        }
    }
    private fun setupDateFields(timeTableResult: TimeTableResult) {
        val dateSearchState = timeTableResult.dateSearchState
        val currentRouteId = timeTableResult.tripTypeList.selectedTab.type
        // Example: a date was picked (selectedDate > 0) and the tab type changes from "R" to "O",
        // so every tab is made unclickable; the only call in this class that makes them clickable
        // again is the delayed one in setupViews.
        if (selectedDate > 0L && currentRouteId != previousRoute) {
            setTabsClickable(false)
        }
        // Stored after the comparison so the next bind compares against this one.
        previousRoute = currentRouteId

        // Default calendar title; only the "O" branch below replaces it.
        var titleText = ResourceStore.getText("tx_merci_text_booking_cal_bookingFlow")

        // ---- Arrival Field ----
        if (timeTableResult.tripTypeList.selectedTab.type == "R") {
            // Type "R" fills the arrival date fields and installs the round-trip listener; type
            // "O" installs the one-way listener instead; any other type installs neither.
            setupArrivalDates(dateSearchState)
        }
        else if (timeTableResult.tripTypeList.selectedTab.type == "O") {
            setupDateListener()
            titleText = ResourceStore.getText("tx_merci_text_booking_selectdate")
        }
        dateSelector.apply {
            depDateView.text = dateSearchState.depDate
            // Builds the month text, then a space, then at most four characters of the formatted
            // year; a null from format is printed as "null".
            depMonthYearView.text = String.format(
                "%s %s",
                dateSearchState.depMonth,
                monthYearFormatter.format(
                    dateSearchState.depYear,
                    DeviceInfoHolder.getLanguage()
                )?.take(4)
            )
            depDayView.text = dateSearchState.depDay
            // Replaced on every bind, so the calendar always opens with the latest state, result
            // and title.
            setOnClickListener {
                TimeTableUtils.openCalendar(
                    this@TimeTableFragment,
                    titleText,
                    dateSearchState,
                    timeTableResult
                )
            }
        }
    }

    /**
     * The "select" resource text is the placeholder title of an unchosen airport, so comparing
     * against it tells whether both ends have been picked.
     */
    private fun setupButton(timeTableResult: TimeTableResult) {
        val selectedText = ResourceStore.getText("tx_merciapps_select")

        showTimeTableButton.apply {
            text = timeTableResult.searchButtonText
            setOnClickListener {
                val airport = timeTableResult.airportData
                // Only search once both airports have been chosen
                if (airport.departureTitle != selectedText && airport.arrivalTitle != selectedText) {
                    searchTimeTable(timeTableResult)
                }
            }
        }

        // Disable clicking on the switch icon unless both airports are selected
        airportSelector.switchIcon.isClickable =
            (timeTableResult.airportData.departureTitle != selectedText && timeTableResult.airportData.arrivalTitle != selectedText)
    }


    private fun setupTabs(timeTableResult:TimeTableResult){
        val tabsObj = timeTableResult.tripTypeList
        tabView.apply {
            // A null onTabSelected marks the first bind with a non-empty tab list: tabs are built
            // and the handler attached once, and later binds only reselect.
            if (onTabSelected == null && tabsObj.tabs.size > 0) {
                setup(tabsObj.tabs)
                onTabSelected = { tabViewObject: TabViewObject ->
                    sendRequest(tabViewObject)
                }
            }
            // Selecting the position from the result keeps the UI in step with the service; an
            // out-of-range position gives null and is skipped.
            tabLayout.getTabAt(tabsObj.selectedTab.position)
                ?.select()
        }
    }

    /**
     * One-time view setup run from onViewCreated.
     */
    private fun setupViews() {
        if(displayBackIcon){
            pageHeader.apply{
                pageHeaderIcon.visibility = View.VISIBLE
                pageHeaderIcon.setImageDrawable(
                    AndroidUtils.getDrawable(safeContext, DrawableIds.img_page_back)
                )
                // With no attached activity the back click does nothing.
                pageHeaderIcon.setOnClickListener { activity?.onBackPressed() }
            }

        }

        // Created on the main thread, so the delayed block runs there; tabs become clickable 500
        // ms after the view is set up.
        val handler = Handler()
        handler.postDelayed({
            setTabsClickable(true)
        }, 500)

        // Plural title as the starting text; setupDateListener and setupArrivalDates overwrite it
        // on each bind.
        dateSelector.titleView.text =
            ResourceStore.getText("tx_merci_traveldates")

        pageHeader.pageHeaderText.text =
            ResourceStore.getText("tx_merciapps_timetable_search")
        setupHeaderTexts()

        // Adds a 4 dp left inset, converted to pixels, to the departure day text.
        dateSelector.depDayView.setPadding(
            DimensionUtils.dpToPx(4).toInt(),
            0, 0, 0
        )
    }

    /**
     * Applies the named styles "headerText" and "btnPrimaryText" through ViewStyler with the
     * fragment's current context.
     */
    private fun setupHeaderTexts() {
        ViewStyler.applyStyle(
            pageHeader.pageHeaderText,
            "headerText",
            context
        )

        ViewStyler.applyStyle(
            showTimeTableButton,
            "btnPrimaryText",
            context
        )
    }


    /**
     * The current selectedDate is passed as the initial value, and the callback stores each new
     * pick so it survives later binds.
     */
    private fun setupDateListener() {
        dateSelector.setOneWayListener(
            selectedDate
        ) { date: Long ->
            selectedDate = date
        }

        dateSelector.titleView.text = ResourceStore.getText("tx_merci_traveldate")

    }

    /**
     * Relies on tabView's layout: child 0 is a ViewGroup whose child 0 holds one view per tab, and
     * each tab view gets the given clickability. Empty containers are left untouched.
     */
    private fun setTabsClickable(isClickable: Boolean) {
        val container = tabView.getChildAt(0) as ViewGroup

        if (container.childCount > 0) {
            val tabLayout = container.getChildAt(0) as ViewGroup
            if (tabLayout.childCount > 0) {
                val count = tabLayout.childCount

                for (i in 0..count - 1) {
                    val child = tabLayout.getChildAt(i)
                    child.isClickable = isClickable
                }
            }
        }
    }

    /**
     * Same pattern as setupDateListener but for round trips, and it also fills the arrival date,
     * month-and-year and day fields.
     */
    private fun setupArrivalDates(dateSearchState: DateSearchState) {
        dateSelector.setRoundTripListener(
            selectedDate
        ) { date: Long ->
            selectedDate = date
        }
        dateSelector.arrDateView.text =
            dateSearchState.arrDate
        dateSelector.arrMonthYearView.text =
            String.format(
                "%s %s",
                dateSearchState.arrMonth,
                monthYearFormatter.format(
                    dateSearchState.arrYear,
                    DeviceInfoHolder.getLanguage()
                )?.take(4)
            )
        dateSelector.arrDayView.text =
            dateSearchState.arrDay

        dateSelector.titleView.text =
            ResourceStore.getText("tx_merci_traveldates")
    }

    /**
     * Expects result[0] to be an airport code and result[1] a list holding a routes string, an
     * Int, a string and an optional function. The casts throw when the shapes differ; a null
     * result[0] does nothing.
     */
    private fun runAsyncLoad(result: ArrayList<Any?>) {
        doAsync {
            if (result[0] != null) {
                val airportCode = result[0].toString()

                @Suppress("UNCHECKED_CAST")
                val routeResult = result[1] as ArrayList<Any?>

                val routes = routeResult[0].toString()
                val direction = routeResult[1] as Int
                val airportsJson = routeResult[2].toString()

                // The function, when present, is invoked with the whole route list; the
                // loadAirports request passes filterRoutes here.
                @Suppress("UNCHECKED_CAST")
                val listener =
                    routeResult[3] as ((ArrayList<Any?>) -> String)?

                val departureAirports = listener?.invoke(routeResult)

                // Arrival candidates: the routes narrowed to those for the departure airport code.
                val filteredRoutes =
                    SearchHelpers.filterRoutesForAirport(routes, airportCode)

                // ----------------------------------------------------
                // UPDATE UI
                // ----------------------------------------------------
                uiThread {
                    // Views are touched only on the main thread, after the filtering work above
                    // finishes.
                    setupArrivalSelectors(filteredRoutes, departureAirports)
                }
            }
        }
    }
    /**
     * Each bind starts a new airport-list request before the selector is bound.
     */
    private fun setupAirportFields(timeTableResult: TimeTableResult) {
        val airport = timeTableResult.airportData

        loadAirports(timeTableResult)

        // When no arrival airport is chosen at all, the placeholder hint texts are written into
        // the AirportData so bindAirportSelector below shows them.
        if(airport.arrCode == ""
            && airport.arrivalTitle == ""){
            setupAirportHints(airport)
        }

        TimeTableUtils.bindAirportSelector(airport, airportSelector)
        logAirportCodes(airport)
    }

    /**
     * The service reports the search as a string, which is posted on the bus for
     * timeTableDataSubscriber.
     */
    private fun searchTimeTable(timeTableResult: TimeTableResult) {
        timeTableService.searchTimeTable(safeContext, timeTableResult) { timeTableData: String ->
            postTimeTableData(timeTableData)
        }
    }

    /**
     * Also used by onActivityResult for the picked departure airport; the subscriber ignores any
     * string that does not start with "{".
     */
    fun postTimeTableData(timeTableData: String) {
        MessageBus.getInstance().post(TimeTableDataEvent(timeTableData))
    }

    /**
     * Opens the timetable request the search posted (TimeTableDataEvent, {"url", "params"}) in the
     * web view, as the flight-status page opens; a picked airport posted on the bus is no request.
     */
    private val timeTableDataSubscriber = k.d.i_2<Action?> { event ->
        val data = (event as? TimeTableDataEvent)?.data?.takeIf { it.startsWith("{") } ?: return@i_2
        // Only brace-prefixed strings reach here; they need a "url" string and a "params" object,
        // otherwise JSONException is thrown. Each param value is read with getString into a map
        // before ParamEncoder.encode, and the fragment must be attached to an AppCompatActivity
        // for the cast.
        val request = JSONObject(data)
        val params = request.getJSONObject("params")
        MessageBus.getInstance().post(NavigationEvent("TIMETABLE", "WEB_VIEW", WeakReference(activity as AppCompatActivity), bundleOf(
                "WV_TITLE" to ResourceStore.getText("tx_merciapps_timetable_search"),
                "WV_REQ_URL" to request.getString("url"),
                "WV_TYPE" to "DX",
                "WV_SOURCE" to "TIMETABLE",
                "WV_REQ_PARAMS" to ParamEncoder.encode(params.keys().asSequence().associateWith { params.getString(it) }))))
    }

    /**
     * Saves departure under 4 and arrival under 5, the same numbers used as directions in
     * showAirportSearch and as request codes in onActivityResult.
     */
    private fun logAirportCodes(airport: AirportData) {
        TimeTableUtils.saveAirport(4, airport.depCode + "#secondpartdoesn'tmatter")
        TimeTableUtils.saveAirport(5, airport.arrCode + "#secondpartdoesn'tmatter")
    }

    /**
     * Changes the AirportData passed in, so the hint texts become visible to later readers of that
     * object.
     */
    private fun setupAirportHints(airport: AirportData){
        airport.arrDesc = ResourceStore.getText("tx_merciapps_arrival")
        airport.depDesc = ResourceStore.getText("tx_merciapps_select")
        TimeTableUtils.clearSelection()
    }

    /**
     * Three paths. With the routeRestriction flag off, "airportList" feeds both pickers. With the
     * flag on and the departure title accepted by isAirportPairValid, the routes for that
     * departure are loaded and filtered in runAsyncLoad. With the flag on otherwise,
     * "airportRoutesMap" is requested with no arguments and the result goes through the
     * restriction filter.
     */
    private fun loadAirports(timeTableResult: TimeTableResult){
        val dataFlowManager = ApiClient()
        val selectedText = ResourceStore.getText("tx_merciapps_select")
        val isValid = TimeTableUtils.isAirportPairValid(timeTableResult.airportData.departureTitle, selectedText)

        val isFlagEnabled = FeatureFlags.isEnabled(ResourceStore.getSetting("routeRestriction"))

        if (isFlagEnabled) {
            if (isValid) {
                // The argument list is the departure code, 0, "code#title" and filterRoutes as the
                // function runAsyncLoad invokes.
                dataFlowManager.flow().request(
                    "airportRoutesMap",
                    { result: ArrayList<Any?> -> runAsyncLoad(result) },
                    arrayListOf<Any?>(
                        timeTableResult.airportData.depCode,
                        0,
                        timeTableResult.airportData.depCode + "#" + timeTableResult.airportData.departureTitle,
                        { result: ArrayList<Any?> -> filterRoutes(result) }
                    )
                )
            } else {
                dataFlowManager.flow().request(
                    "airportRoutesMap",
                    { result: ArrayList<Any?> -> bindRestrictedAirportList(result) },
                    ArrayList<Any?>()
                )
            }
        } else {
            dataFlowManager.flow().request(
                "airportList",
                { result: ArrayList<Any?> -> bindAirportList(result) },
                ArrayList<Any?>()
            )
        }
    }

    /**
     * Used as the route-list function: only element 0 is read.
     */
    private fun filterRoutes(result: ArrayList<Any?>): String {
        return SearchHelpers.filterRouteRestrictions(result[0].toString())
    }

    /**
     * Applies the route restriction filter, then binds the same way as the unrestricted list; a
     * null first element does nothing.
     */
    private fun bindRestrictedAirportList(result: ArrayList<Any?>) {
        if (result[0] != null) {
            bindAirportList(arrayListOf<Any?>(SearchHelpers.filterRouteRestrictions(result[0].toString())))
        }
    }

    /**
     * The one airport string is used for both the departure and arrival pickers.
     */
    private fun bindAirportList(result: ArrayList<Any?>) {
        if (result[0] != null) {
            val departureAirports = result[0].toString()
            val arrivalAirports = result[0].toString()
            setupAirportSelectors(Pair(departureAirports, arrivalAirports))
        }
    }

    /**
     * Departure opens the search with direction 4 and route id "dept"; arrival uses direction 5
     * and an empty route id.
     */
    private fun setupAirportSelectors(result:Pair<Any,Any>) {
        airportSelector.setOnDepartureSelected {
            showAirportSearch(
                airportsJson = result.first,
                direction = 4,
                routeId = "dept"
            )
        }
        airportSelector.setOnArrivalSelected {
            showAirportSearch(
                airportsJson = result.second,
                direction = 5,
                routeId = ""
            )
        }
    }

    private fun showAirportSearch(
        airportsJson: Any?,
        direction: Int,
        routeId: String
    ) {
        // Search, hint and empty-state texts come from ResourceStore, and the key is always
        // "autoComplete".
        TimeTableUtils.showAirportSearch(
            fragment = this,
            routeId = routeId,
            searchHint = ResourceStore.getText("tx_merciapps_autocomplete_airport_hint"),
            emptyTitle = ResourceStore.getText("tx_merciapps_autocomplete_empty_title"),
            emptyDesc = ResourceStore.getText("tx_merciapps_autocomplete_empty_desc"),
            airportsJson = airportsJson,
            key = "autoComplete",
            direction = direction
        )
    }

    /**
     * airportCode here is the filtered route string used as the arrival list; the departure
     * handler is replaced only when departure data is non-null, otherwise the earlier one stays.
     */
    private fun setupArrivalSelectors(
        airportCode: Any,
        airportData: Any?
    ) {
        if (airportData != null) {
            airportSelector.setOnDepartureSelected {
                showAirportSearch(
                    airportsJson = airportData,
                    direction = 4,
                    routeId = "dept"
                )
            }
        }
        airportSelector.setOnArrivalSelected {
            showAirportSearch(
                airportsJson = airportCode,
                direction = 5,
                routeId = ""
            )
        }
        if (jumpToArrival) {
            // Opens the arrival search right away once the arrival list is ready, then clears the
            // flag so later loads do not reopen it.
            airportSelector.arrivalContainer.performClick()
            jumpToArrival = false
        }
    }

    fun setJumpToArrival(jumpToArrival: Boolean) {
        this.jumpToArrival = jumpToArrival
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports this fragment's tag to the host callbacks; onViewCreated reports its removal.
        fragmentCallbacks?.onFragmentTag("TIME_TABLE_FRAGMENT")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        displayBackIcon = arguments?.getBoolean("DISPLAY_BACK") ?: false
        context?.let { safeContext = it  }
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(LayoutIds.layout_mdp_time_table, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<Fragment>.onViewCreated(view, savedInstanceState)
        // View references must be found before setupViews or any bind touches them.
        pageHeader = requireView().findViewById(ResourceIds.page_header_view)
        tabView = requireView().findViewById(ResourceIds.tab_view)
        airportSelector = requireView().findViewById(ResourceIds.airport_selector)
        dateSelector = requireView().findViewById(ResourceIds.date_selector)
        showTimeTableButton = requireView().findViewById(ResourceIds.search_button)

        timeTableService = TimeTableService()
        // Each result the service emits is sent to bindResult, where null is ignored.
        timeTableService.setListener { timeTableResult: TimeTableResult? ->
            bindResult(timeTableResult)
        }
        setupViews()
        fragmentCallbacks?.onFragmentTagRemoved("TIME_TABLE_FRAGMENT")

    }

    private fun sendRequest(v1:TabViewObject){
        // Each tab tap is forwarded to the service as a selection.
        timeTableService.selectTab(v1)
    }

    /**
     * Empty: this fragment does nothing with tag events sent to it.
     */
    override fun onFragmentTag(tag: String) {

    }

    override fun onFragmentTagRemoved(tag: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registers before loading. The bus subscription here is removed in onStop, so web-view
        // navigation happens only while the fragment is started.
        timeTableService.register()
        timeTableService.load()
        MessageBus.getInstance().a(timeTableDataSubscriber) { root: k.d.q<AppEvent> -> root.a { it.sessionEvent } }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart so neither the service nor the bus reaches this fragment while it is
        // stopped.
        timeTableService.unregister()
        MessageBus.getInstance().unsubscribe(timeTableDataSubscriber)
    }

    /**
     * Handles the returned data from activities
     */
    override fun onActivityResult(requestCode:Int, resultCode:Int, intent:Intent? ) {
        // Results other than RESULT_OK are ignored. Code 5 is the arrival airport, 4 the departure
        // and 3 the date range; super is always called afterwards.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                5 -> {
                    val aimport = intent?.getStringExtra("airport")
                    if (aimport != null) {
                        timeTableService.setAirport(
                            aimport,
                            requestCode
                        )
                    }
                }

                4 -> {
                    if (intent != null) {
                        // The airport string is also posted on the bus; the subscriber skips it
                        // unless it starts with "{".
                        postTimeTableData(intent.getStringExtra("airport")!!)
                    }
                    val aimport = intent?.getStringExtra("airport")
                    if (aimport != null) {
                        timeTableService.setAirport(
                            aimport,
                            requestCode
                        )
                    }
                    // Stored only when a non-null airport differs from the one already kept.
                    if (departureAirport != aimport && aimport != null) {
                        departureAirport = aimport
                    }
                }

                // DATE SELECTOR RESULT
                3 -> {
                    // Missing FROM_DATE or TO_DATE extras are read as 0 by getLong.
                    intent?.extras?.let { extras ->
                        timeTableService.setDates(
                            extras.getLong("FROM_DATE"), extras.getLong("TO_DATE")
                        )
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }
}
