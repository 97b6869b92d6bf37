package app.search.viewmodel

import android.content.Context
import app.booking.state.SearchResult
import app.config.SearchManagement
import app.config.addMultiCityItem
import app.config.buildAirportsJson
import app.config.deleteMultiCityItem
import app.config.departureAirportChanged
import app.config.filterPaxByMilesAndCash
import app.config.handleSearchDataInit
import app.config.processCalendarUpdate
import app.config.updateAirportData
import app.config.updateCabinClassAvailability
import app.config.updateCabinPaxRestrictions
import app.config.updateCabinTypeAvailability
import app.config.updateMilesAndCashAvailability
import app.config.updateMultiCityArrival
import app.config.updateMultiCityDate
import app.config.updateMultiCityDeparture
import app.config.updatePaxData
import app.config.updatePaxTypeAvailability
import app.config.updateTripType
import app.config.remote.ResourceStore
import app.common.core.base.config.AppConfig
import app.search.routes.RouteSearchForm
import app.data.recent.RecentSearchState
import app.data.recent.source.RecentSearchRepository
import app.model.deal.CustomDeal
import app.search.model.FlightSegment
import app.search.model.MilesAndCashObject
import app.search.model.PaxInfoType
import app.search.model.PaxObject
import app.search.model.SearchData
import app.search.model.TabViewObject

/**
 * Holds the state of the book-flight form for SearchPagePresenter: the search being edited, the
 * deal or recent search it came from, and the observers the presenter attaches in onResume.
 * Every change is made on the one SearchData and handed to the search-data observer.
 */
class SearchPageViewModel {

    /** The search being edited and the last result of a search run. */
    class SearchState(var currentSearch: SearchData = SearchData(), var result: SearchResult? = null)

    val searchState = SearchState()
    var customDeal: CustomDeal? = null
    var fromDealCard = false
        private set
    var pastDatesSelected = false
        private set
    /** Row of the multi-city list the next airport or date pick applies to. */
    var selectedIndex = 0

    private var recentSearchRepository: RecentSearchRepository? = null
    private var recentSearchData: SearchData? = null
    private var onRecentSearchRestored: ((SearchData) -> Unit)? = null
    private var milesSearchData: SearchData? = null
    private var chatSearchData: SearchData? = null
    private var disabledPaxTypes = LinkedHashSet<String>()
    private var enabledPaxTypes = LinkedHashSet<String>()
    private var routeSaleDatesLoaded = false
    private var paused = false

    private var loadingObserver: ((Boolean) -> Unit)? = null
    private var recentSearchStateObserver: ((RecentSearchState) -> Unit)? = null
    private var searchDataObserver: ((SearchData?) -> Unit)? = null
    private var tabsStateObserver: ((SearchData) -> Unit)? = null

    private val current: SearchData get() = searchState.currentSearch

    fun setLoadingObserver(observer: (Boolean) -> Unit) { loadingObserver = observer }
    fun setRecentSearchStateObserver(observer: (RecentSearchState) -> Unit) { recentSearchStateObserver = observer }
    fun setSearchDataObserver(observer: (SearchData?) -> Unit) { searchDataObserver = observer }
    fun setTabsStateObserver(observer: (SearchData) -> Unit) { tabsStateObserver = observer }
    fun setRecentSearchRepository(repository: RecentSearchRepository) { recentSearchRepository = repository }
    fun setFromCustomDeal(fromCustomDeal: Boolean) { fromDealCard = fromCustomDeal }
    fun setPastDatesSelected(selected: Boolean) { pastDatesSelected = selected }
    fun updateSelectedIndex(index: Int) { selectedIndex = index }

    /** Observers stay attached, but nothing is handed to them until onResume. */
    fun onPause() { paused = true }

    fun onResume() {
        paused = false
        loadInitialSearch()
        publish()
    }

    /**
     * With no chat, recent, miles or deal search handed over, the form starts from the stored
     * search ("search_data_key") or, without one, a fresh search built from the app data; a deal
     * already handed over is applied to it.
     */
    private fun loadInitialSearch() {
        if (current.dataLoaded) return
        handleSearchDataInit(RouteSearchForm().createTripTypeConfig(), AppConfig.isUserLoggedIn(), null) { data ->
            if (!current.dataLoaded) {
                load(data)
                customDeal?.let { applyCustomDeal(it) }
            }
        }
    }

    private var publishing = false

    /**
     * Hands the current search to the observers unless the page is paused. Changes the observers
     * make while binding it are made on the same search, so they are not handed on again.
     */
    private fun publish() {
        if (paused || publishing || !current.dataLoaded) return
        publishing = true
        try {
            tabsStateObserver?.invoke(current)
            searchDataObserver?.invoke(current)
        } finally {
            publishing = false
        }
    }

    private fun load(data: SearchData) {
        data.dataLoaded = true
        searchState.currentSearch = data
        publish()
    }

    /** A chat search wins over a recent search, which wins over a miles search. */
    fun setChatSearchData(data: SearchData) { chatSearchData = data; load(data) }

    fun setRecentSearchData(data: SearchData) {
        recentSearchData = data
        if (chatSearchData == null) load(data)
    }

    fun setOnRecentSearchRestored(callback: (SearchData) -> Unit) {
        onRecentSearchRestored = callback
        recentSearchData?.let(callback)
    }

    fun setMilesSearchData(data: SearchData) {
        milesSearchData = data
        if (chatSearchData == null && recentSearchData == null) load(data)
    }

    fun applyRecentSearch(data: SearchData) {
        pastDatesSelected = false
        load(data)
    }

    /** A deal that fixes its route sets both airports; tabs not in its trip types are disabled. */
    fun applyCustomDeal(deal: CustomDeal) {
        customDeal = deal
        fromDealCard = true
        current.tripTypeList?.tabs?.forEach { it.isDisabled = !deal.tripTypes.contains(it.type) }
        current.airportData?.let { airports ->
            if (!deal.origin.isNullOrEmpty()) airports.depCode = deal.origin
            if (!deal.destination.isNullOrEmpty()) airports.arrCode = deal.destination
        }
        publish()
    }

    fun resetCustomDeal() {
        customDeal = null
        fromDealCard = false
    }

    fun resetSearchState() { searchState.result = null }

    fun selectTab(tab: TabViewObject) {
        val tabs = current.tripTypeList ?: return
        updateTripType(tab, tabs, current.dateState, current.cabinData)
        // Multi-city starts from two empty rows, the fewest its list keeps.
        if (tab.type == "M") while (current.flightSegments.size < 2) current.flightSegments.add(FlightSegment())
        publish()
    }

    /** [airport] is "CODE#description"; multi-city picks go to the row set by updateSelectedIndex. */
    fun setDepartureAirport(airport: String, requestCode: Int, multiCityIndex: Int) {
        if (current.tripTypeList?.selectedTab?.type == "M") {
            current.flightSegments.updateMultiCityDeparture(airport, if (multiCityIndex >= 0) multiCityIndex else selectedIndex)
        } else {
            current.airportData?.departureAirportChanged(airport)
        }
        publish()
    }

    fun setArrivalAirport(airport: String, requestCode: Int, multiCityIndex: Int) {
        if (current.tripTypeList?.selectedTab?.type == "M") {
            current.flightSegments.updateMultiCityArrival(airport, if (multiCityIndex >= 0) multiCityIndex else selectedIndex)
        } else {
            current.updateAirportData(airport, requestCode)
        }
        publish()
    }

    /** The swap button: departure and arrival change places. */
    fun swapAirports() {
        current.airportData?.let {
            val code = it.depCode
            val desc = it.depDesc
            it.depCode = it.arrCode
            it.depDesc = it.arrDesc
            it.arrCode = code
            it.arrDesc = desc
        }
        publish()
    }

    fun updateRoute(departureCode: String, arrivalCode: String) {
        current.airportData?.let {
            it.depCode = departureCode
            it.arrCode = arrivalCode
        }
    }

    /** Adds a multi-city row after the last one, or removes the row at [index]. */
    fun addMultiCityItem() {
        current.flightSegments.addMultiCityItem()
        publish()
    }

    fun deleteMultiCityItem(index: Int) {
        current.flightSegments.deleteMultiCityItem(index)
        publish()
    }

    fun updateMultiCityRoute(index: Int, departureCode: String, arrivalCode: String) {
        current.flightSegments.getOrNull(index)?.let {
            it.depCode = departureCode
            it.arrCode = arrivalCode
        }
    }

    /** A new airport pair needs its route-sale dates loaded again. */
    fun refreshRouteSale() { routeSaleDatesLoaded = false }

    fun loadRouteSaleDates() {
        if (routeSaleDatesLoaded) return
        routeSaleDatesLoaded = true
        publish()
    }

    /** Under route sale the airport list is a route map; its origins become the departure list. */
    fun loadRouteAirports(airportList: String, callback: (ArrayList<Any?>) -> Unit) {
        RouteSaleData.load(airportList)
        callback(arrayListOf<Any?>(buildAirportsJson(airportList)))
    }

    fun updateDates(fromDate: Long, toDate: Long, index: Int) {
        if (current.tripTypeList?.selectedTab?.type == "M") {
            if (index in current.flightSegments.indices) current.flightSegments.updateMultiCityDate(index, fromDate)
        } else {
            current.dateState?.processCalendarUpdate(fromDate, toDate, ResourceStore.getSetting("returnDayRange").toIntOrNull() ?: 0)
        }
        pastDatesSelected = false
        publish()
    }

    fun updatePassengers(paxList: ArrayList<PaxObject>?, paxInfoTypes: ArrayList<PaxInfoType>?) {
        val group = current.paxInfo ?: return
        if (paxList != null) group.updatePaxData(paxList)
        if (paxInfoTypes != null) group.paxInfoList = paxInfoTypes
        current.cabinData?.cabinList?.let { updateCabinClassAvailability(group.paxList, it) }
        publish()
    }

    /** The cabin picked in the cabin dialog, for the selected trip type. */
    fun applySelection(selection: Int) {
        val cabins = current.cabinData ?: return
        cabins.updateSelection(selection, current.tripTypeList?.selectedTab?.type ?: "R")
        publish()
    }

    /** Passengers not allowed in the selected cabin (config "paxTypeRestriction") are disabled. */
    fun applyPaxTypeRestriction() {
        val cabin = current.cabinData?.selectedCabin ?: return
        current.paxInfo?.let { updateCabinPaxRestrictions(it.paxList, cabin) }
        publish()
    }

    fun refreshPaxTypeRestriction() {
        val group = current.paxInfo ?: return
        current.cabinData?.cabinList?.let { updateCabinClassAvailability(group.paxList, it) }
        publish()
    }

    fun applyRouteRestrictions(
        disabledPax: LinkedHashSet<String>,
        enabledPax: LinkedHashSet<String>,
        disabledCabins: LinkedHashSet<String>,
        enabledCabins: LinkedHashSet<String>
    ) {
        disabledPaxTypes = disabledPax
        enabledPaxTypes = enabledPax
        current.paxInfo?.updatePaxTypeAvailability(disabledPax, enabledPax)
        current.updateCabinTypeAvailability(disabledCabins, enabledCabins)
        publish()
    }

    /** Miles payment disables the award-restricted passenger types, cash enables them again. */
    fun applyPaymentOption(option: MilesAndCashObject, restrictedPaxTypes: ArrayList<String>) {
        val group = current.paxInfo ?: return
        filterPaxByMilesAndCash(option, restrictedPaxTypes, group.paxList, current.tripTypeList?.selectedTab?.type ?: "R")
        publish()
    }

    fun updatePaymentOptions(options: ArrayList<MilesAndCashObject>, restrictedPaxTypes: ArrayList<String>) {
        current.paxInfo?.let { updateMilesAndCashAvailability(options, restrictedPaxTypes, it.paxList) }
    }

    fun fetchRecentSearches() {
        val repository = recentSearchRepository ?: return
        recentSearchStateObserver?.invoke(RecentSearchState.Loading)
        repository.load { searches ->
            recentSearchStateObserver?.invoke(
                if (searches.isEmpty()) RecentSearchState.Empty else RecentSearchState.Available(searches)
            )
        }
    }

    fun onRecentSearchHandled() { loadingObserver?.invoke(false) }

    fun onDialogShown() { loadingObserver?.invoke(false) }

    /**
     * Checks the search before it is handed on: an airport pair and a departure date (or, for
     * multi-city, every row's airports) must be set; [onError] gets the message otherwise.
     */
    fun search(data: SearchData, context: Context, onResult: (SearchResult) -> Unit, onError: (String) -> Unit) {
        loadingObserver?.invoke(true)
        val multiCity = data.tripTypeList?.selectedTab?.type == "M"
        val airports = data.airportData
        val routeSet = if (multiCity) data.flightSegments.all { it.depCode.isNotEmpty() && it.arrCode.isNotEmpty() }
        else airports != null && !airports.depCode.isNullOrEmpty() && !airports.arrCode.isNullOrEmpty()
        val dateSet = multiCity || (data.dateState?.departureMillis ?: 0L) > 0L
        loadingObserver?.invoke(false)
        when {
            !routeSet -> onError(ResourceStore.getTranslation("tx_merciapps_no_airports_selected"))
            !dateSet -> onError(ResourceStore.getTranslation("tx_merciapps_please_select_dates"))
            else -> {
                val result = SearchResult(false, false, data)
                searchState.result = result
                onResult(result)
            }
        }
    }
}
