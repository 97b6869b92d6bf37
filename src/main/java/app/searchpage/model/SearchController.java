/*
 * Drives a flight search page by recording which search flow is active and reacting to incoming
 * search results. Setters for deal, recent, miles and chat data each replace currentFlow. The
 * a(SearchResult) callback compares currentFlow with the shared SearchFlowState flow, and
 * applyCurrentFlow copies it there and pushes the matching search data out. Most other public
 * methods wrap their arguments in an event object and hand it to the shared EventBus. Route
 * restrictions parsed by fetchRouteRestrictions live in the static RouteRestrictionCache, which
 * dispatchSearchRequest reads later, so fetching has to happen first for route-specific date
 * ranges. onStop unsubscribes any running DxSearchFlow and stops the lifecycle helper.
 */
package app.searchpage.model;

import android.content.Context;

import com.travel.app.booking.data.airport.Airport;
import app.bridge.card.CardItem;
import app.profile.model.ProfileDetails;
import app.search.model.Destination;
import app.search.model.MilesAndCashObject;
import app.search.model.PaxObject;
import app.search.model.PaxInfoType;
import app.search.model.SearchData;
import app.search.model.SearchPageData;
import app.search.model.TabViewObject;

import app.config.SearchHelpersKt;
import app.config.SearchManagement;

import com.travel.app.booking.store.event.AirportResultEvent;
import com.travel.app.booking.store.event.AirportSaveEvent;
import com.travel.app.booking.store.event.AirportSelectedEvent;
import com.travel.app.booking.store.event.AirportSelectionEvent;
import com.travel.app.booking.store.event.BooleanEvent;
import com.travel.app.booking.store.event.CabinFilterEvent;
import com.travel.app.booking.store.event.CalendarRangeEvent;
import com.travel.app.booking.store.event.DateRangeEvent;
import com.travel.app.booking.store.event.DateSelectedEvent;
import com.travel.app.booking.store.event.DefaultEvent;
import com.travel.app.booking.store.event.DepartureArrivalEvent;
import com.travel.app.booking.store.event.EmptyEvent;
import com.travel.app.booking.store.event.EventWithFlag;
import com.travel.app.booking.store.event.IndexEvent;
import com.travel.app.booking.store.event.IntEvent;
import com.travel.app.booking.store.event.MilesAndCashEvent;
import com.travel.app.booking.store.event.MilesAndCashListEvent;
import com.travel.app.booking.store.event.NotifyEvent;
import com.travel.app.booking.store.event.PageIndexEvent;
import com.travel.app.booking.store.event.PaxFilterEvent;
import com.travel.app.booking.store.event.PaxSelectionEvent;
import com.travel.app.booking.store.event.RecentSearchStatusEvent;
import com.travel.app.booking.store.event.ResetEvent;
import com.travel.app.booking.store.event.RouteCodesEvent;
import com.travel.app.booking.store.event.SearchCodesEvent;
import com.travel.app.booking.store.event.SearchDataChangeEvent;
import com.travel.app.booking.store.event.SearchDataEvent;
import com.travel.app.booking.store.event.SimpleEvent;
import com.travel.app.booking.store.event.StateEvent;
import com.travel.app.booking.store.event.TabViewEvent;

import com.travel.app.booking.store.state.RecentSearchState;
import com.travel.app.booking.store.state.SearchFlow;
import com.travel.app.booking.store.state.SearchFlowState;
import app.booking.state.SearchResult;

import app.config.remote.ResourceStore;
import app.util.FeatureFlags;
import app.bus.EventBus;

import app.search.dx.DxSearchFlow;
import com.travel.app.ui.searchpage.LifecycleHelper;
import app.search.routes.RouteSearchForm;
import app.searchpage.view.SearchDataListener;
import app.searchpage.view.SearchTextListener;
import app.search.callbacks.FragmentCallbacks;
import com.travel.app.ui.searchpage.worker.RecentSearchDbWorker;
import com.travel.app.ui.searchpage.worker.SearchDataDbWorker;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SearchController implements k.d.i_2<SearchResult> {

    /**
     * True until the first a(SearchResult) call ends. While it is true, that call forwards data
     * and fires completionCallback even without a reload flag. It is cleared even when the result
     * is null.
     */
    private boolean initialLoad = true;

    private final SearchDataListener searchDataDb;
    private final SearchTextListener recentSearchDb;

    /**
     * The helper gets only a weak reference, so it does not keep this controller reachable by
     * itself.
     */
    private LifecycleHelper lifecycleHelper = new LifecycleHelper(new WeakReference<>(this));
    /**
     * Set by setSelectedDeal, the recent, miles and chat setters, or setCurrentFlow.
     * a(SearchResult) compares it with SearchFlowState, and applyCurrentFlow publishes it there.
     */
    public SearchFlow currentFlow;

    /**
     * applyCurrentFlow uses only the first non-null of recent, chat and miles data, in that order.
     * The setters never clear the other two, so data set earlier keeps priority over data set
     * later.
     */
    private SearchData recentSearchData;
    private SearchData milesSearchData;
    private SearchData chatSearchData;

    private Function1<? super Boolean, Unit> loadingListener;
    private Function0<Unit> completionCallback;
    private Function1<? super SearchData, Unit> searchDataListener;
    private Function1<? super RecentSearchState, Unit> flowListener;

    private Function2<? super String, ? super String, Unit> stringPairCallback;

    /**
     * Must stay declared before searchPageResponse, because Java runs field initializers in order
     * and the next field calls into this form. The same form also stores the airports chosen by
     * postSearchCodes, which dispatchSearchRequest reads back as origin and destination.
     */
    private RouteSearchForm restrictionParser = new RouteSearchForm();
    private SearchPageData searchPageResponse = this.restrictionParser.createTripTypeConfig();
    private DxSearchFlow searchRequest;

    private CardItem selectedDeal;
    /**
     * Set to true by setSelectedDeal. While it is true, a reload result does not start the
     * background refresh in a(SearchResult).
     */
    private boolean dealPending;
    /**
     * Stays null until the first non-null result reaches a(SearchResult).
     */
    public SearchResult searchState;

    /** The host's callbacks the search page's dialogs open through; set by the page that owns this controller. */
    private FragmentCallbacks fragmentCallbacks;

    public final FragmentCallbacks getFragmentCallbacks() {
        return this.fragmentCallbacks;
    }

    public final void setFragmentCallbacks(FragmentCallbacks fragmentCallbacks) {
        this.fragmentCallbacks = fragmentCallbacks;
    }

    public SearchController(SearchDataListener searchDataDbWorker, SearchTextListener recentSearchDbWorker) {
        this.searchDataDb = searchDataDbWorker;
        this.recentSearchDb = recentSearchDbWorker;
    }

    /**
     * Each mask bit replaces one argument with a fresh worker. Bit 1 replaces the search data
     * listener and bit 2 the recent search listener. For example, mask 2 keeps the given
     * searchDataDbWorker but builds a new RecentSearchDbWorker.
     */
    public SearchController(SearchDataListener searchDataDbWorker, SearchTextListener recentSearchDbWorker, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new SearchDataDbWorker() : searchDataDbWorker, (mask & 2) != 0 ? new RecentSearchDbWorker() : recentSearchDbWorker);
    }

    /**
     * Passes mask 3, so both workers are freshly built and the null arguments are never used.
     */
    public SearchController() {
        this(null, null, 3, null);
    }

    public static final SearchDataListener access$getSearchDataDb$p(SearchController searchController) {
        return searchController.searchDataDb;
    }

    /**
     * Narrows the wildcard type stored by setFlowListener to the exact type. Because of generic
     * erasure, the cast is not checked at runtime.
     */
    @SuppressWarnings("unchecked")
    public final Function1<RecentSearchState, Unit> getFlowListener() {
        return (Function1<RecentSearchState, Unit>) this.flowListener;
    }

    public final void setFlowListener(Function1<? super RecentSearchState, Unit> listener) {
        this.flowListener = listener;
    }

    public final void setSearchDataListener(Function1<? super SearchData, Unit> listener) {
        this.searchDataListener = listener;
    }

    public final void postNullRecentSearch() {
        EventBus.getInstance().b(new RecentSearchStatusEvent("RECENT_SEARCH_NULL", new RecentSearchState.NullState()));
    }

    public final CardItem getSelectedDeal() {
        return this.selectedDeal;
    }

    /**
     * Returns null before the first result has arrived.
     */
    public final SearchResult getSearchState() {
        SearchResult localCopyOfSearchState = this.searchState;
        return localCopyOfSearchState;
    }

    public final void postResetEvent() {
        EventBus.getInstance().b(new ResetEvent());
    }

    public final void postNotifyEvent() {
        EventBus.getInstance().b(new NotifyEvent());
    }

    public final void postDefaultEvent() {
        EventBus.getInstance().b(new DefaultEvent());
    }

    public final void postEventWithFlag() {
        EventBus.getInstance().b(new EventWithFlag(true));
    }

    public final void postIndexEvent(int index) {
        EventBus.getInstance().b(new IndexEvent(index));
    }

    public final void postIndexEvent(int index, String departureCode, String arrivalCode) {
        EventBus.getInstance().b(new SearchCodesEvent(index, departureCode, arrivalCode));
    }

    public final void postDateRangeEvent(long minDate, long maxDate, int index) {
        // Index -1 sends a whole range. The max is pushed to the end of its day: a maxDate of 0
        // becomes 0 + 86,400,000 − 1 = 86,399,999. The route banner from the trip-type config goes
        // along with it.
        if (index == -1) {
            // extend the range to the last millisecond of the max day
            EventBus.getInstance().b(new DateRangeEvent(minDate, (maxDate + ((long) 1000 * 60 * 60 * 24)) - ((long) 1), this.searchPageResponse.getRouteBanner()));
            return;
        }
        // Any other index selects a single date at that index using only minDate; maxDate is
        // ignored here.
        EventBus.getInstance().b(new DateSelectedEvent(index, minDate));
    }

    public final void postPageIndexEvent() {
        EventBus.getInstance().b(new PageIndexEvent(this.searchPageResponse.getRecentSearchCount()));
    }

    private final void postAirportSelected(String airportCode, int btnIndex) {
        EventBus.getInstance().b(new AirportSelectedEvent(airportCode, btnIndex));
    }

    public final void postEmptyEvent() {
        EventBus.getInstance().b(new EmptyEvent());
    }

    public final void setDealPending(boolean isDealPending) {
        this.dealPending = isDealPending;
    }

    /**
     * Choosing a deal also makes the deal the current flow and marks it pending, which holds back
     * background refreshes until setDealPending(false).
     */
    public final void setSelectedDeal(CardItem dealObject) {
        this.selectedDeal = dealObject;
        this.dealPending = true;
        this.currentFlow = new SearchFlow.DealFlow(dealObject);
    }

    public final void postSimpleEvent() {
        EventBus.getInstance().b(new SimpleEvent());
    }

    /**
     * btnIndex −1 stores the code at airportCodeIndex in the route form and sends a save event.
     * Any other btnIndex sends a result event keyed by btnIndex, and airportCodeIndex is ignored.
     */
    public final void postIndexEvent(String airportCode, int airportCodeIndex, int btnIndex) {
        if (btnIndex == -1) {
            postSearchCodes(airportCode, airportCodeIndex);
        } else {
            postAirportResult(airportCode, btnIndex);
        }
    }

    private final void postSearchCodes(String strSearchCode, int btnIndex) {
        // Storing the code in the form first means a later dispatchSearchRequest looks up
        // restrictions for this airport.
        this.restrictionParser.setAirport(btnIndex, strSearchCode);
        EventBus.getInstance().b(new AirportSaveEvent(strSearchCode, btnIndex));
    }

    private final void postAirportResult(String strSearchCode, int btnIndex) {
        EventBus.getInstance().b(new AirportResultEvent(strSearchCode, btnIndex));
    }

    /**
     * Parses only when either cached collection is empty, so the shared cache is filled once per
     * process. When both collections already hold data, nothing is parsed and callBack is not
     * invoked.
     */
    public final void fetchRouteRestrictions(String routeRestrictionJson, Function0<Unit> callBack) {
        if (RouteRestrictionCache.getRouteList().isEmpty() || RouteRestrictionCache.getRestrictionMap().isEmpty()) {
            Pair<List<Airport>, Map<String, List<Destination>>> response = this.restrictionParser.parseRouteRestrictions(routeRestrictionJson);
            List<Airport> airportList = response.getFirst();
            Map<String, List<Destination>> restrictionMap = response.getSecond();
            // Keeps only the airports accepted by SearchFilterPredicate and appends them to the
            // cached route list.
            kotlin.sequences.SequencesKt.toCollection(kotlin.sequences.SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence((Iterable) airportList), SearchFilterPredicate.instance), RouteRestrictionCache.getRouteList());
            // Copies every parsed entry into the cached map. Duplicate keys take the parsed value.
            kotlin.collections.MapsKt.toMap(restrictionMap, RouteRestrictionCache.getRestrictionMap());
            // Runs only after parsing, so a caller waiting on it knows the cache was just filled.
            callBack.invoke();
        }
    }

    /**
     * Does nothing when no search has been started.
     */
    public final void cancelSearchTask() {
        DxSearchFlow dxSearchFlow = this.searchRequest;
        if (dxSearchFlow != null) {
            dxSearchFlow.unsubscribe();
        }
    }

    public final void setStringPairCallback(Function2<? super String, ? super String, Unit> callback) {
        this.stringPairCallback = callback;
    }

    public final void postDepartureArrival(String departureCode, String arrivalCode) {
        EventBus.getInstance().b(new DepartureArrivalEvent(departureCode, arrivalCode));
    }

    public final void postRouteCodes(String departureCode, String arrivalCode) {
        EventBus.getInstance().b(new RouteCodesEvent(departureCode, arrivalCode));
    }

    /**
     * Pairs with onStop; the lifecycle helper is started after the bus call.
     */
    public final void onStart() {
        EventBus.getInstance().a(this, SearchResultStreamMapper.instance);
        this.lifecycleHelper.start();
    }

    /**
     * Also unsubscribes a running search, so no search is left subscribed after the page stops.
     */
    public final void onStop() {
        EventBus.getInstance().a(this);
        DxSearchFlow dxSearchFlow = this.searchRequest;
        if (dxSearchFlow != null) {
            dxSearchFlow.unsubscribe();
        }
        this.lifecycleHelper.stop();
    }

    /**
     * With btnIndex −1, a selection event is sent before the code is stored and saved. Otherwise
     * only an airport-selected event keyed by btnIndex is sent.
     */
    public final void onAirportSelected(String airportCode, int airportCodeIndex, int btnIndex) {
        if (btnIndex == -1) {
            EventBus.getInstance().b(new AirportSelectionEvent(airportCode));
            postSearchCodes(airportCode, airportCodeIndex);
            return;
        }
        postAirportSelected(airportCode, btnIndex);
    }

    /**
     * Requires a result to have reached a(SearchResult) first, since searchState is dereferenced
     * without a null check. Sends StateEvent(false) only while that result is still loading.
     */
    public final void dispatchStateIfReady() {
        SearchResult localCopyOfSearchState = this.searchState;
        if (localCopyOfSearchState.isLoading()) {
            EventBus.getInstance().b(new StateEvent(false));
        }
    }

    /**
     * Installs a handler holding this controller on the recent-search worker's text-changed hook.
     */
    public final void loadRecentSearches() {
        this.recentSearchDb.setOnTextChanged(new RecentSearchHandlerReference(this));
    }

    /**
     * The data is marked inactive here. applyCurrentFlow later marks it active and sends it as a
     * change, so nothing is sent at this point.
     */
    public final void setRecentSearchData(SearchData recentSearchData2) {
        recentSearchData2.setActive(false);
        this.recentSearchData = recentSearchData2;
        this.currentFlow = new SearchFlow.RecentFlow(recentSearchData2);
    }

    /**
     * Unlike recent data, miles and chat data are sent at once as a search data event before
     * becoming the current flow.
     */
    public final void setMilesSearchData(SearchData milesSearchData2) {
        postSearchDataEvent(milesSearchData2);
        this.milesSearchData = milesSearchData2;
        this.currentFlow = new SearchFlow.MilesFlow(milesSearchData2);
    }

    public final void setChatSearchData(SearchData chatSearchData2) {
        postSearchDataEvent(chatSearchData2);
        this.chatSearchData = chatSearchData2;
        this.currentFlow = new SearchFlow.ChatFlow(chatSearchData2);
    }

    public final void postSearchDataEvent(SearchData searchData) {
        EventBus.getInstance().b(new SearchDataEvent(searchData));
    }

    public final void postSearchDataChange(SearchData searchData) {
        EventBus.getInstance().b(new SearchDataChangeEvent(searchData));
    }

    /**
     * Null and "" both count as empty. Any other string, even whitespace, reports existing recent
     * searches.
     */
    public final void postRecentSearchResult(String result) {
        if (result == null || result.length() == 0) {
            EventBus.getInstance().b(new RecentSearchStatusEvent("RECENT_SEARCH_EMPTY", new RecentSearchState.EmptyState()));
        } else {
            EventBus.getInstance().b(new RecentSearchStatusEvent("RECENT_SEARCH_EXISTS", new RecentSearchState.ExistsState()));
        }
    }

    /**
     * Stores the result, reports its loading flag, then acts only when the search data is valid
     * and this controller's flow equals the shared flow. Otherwise it falls back to
     * applyCurrentFlow(false).
     */
    @Override
    public void a(SearchResult searchResult) {
        if (searchResult != null) {
            this.searchState = searchResult;
            Function1<? super Boolean, Unit> oneArgFunction = this.loadingListener;
            if (oneArgFunction != null) {
                oneArgFunction.invoke(searchResult.isLoading());
            }
            if (searchResult.getSearchData().isValid()) {
                SearchFlow test = SearchFlowState.getCurrentFlow();
                SearchFlow searchFlow = this.currentFlow;
                if (Objects.equals(test, searchFlow)) {
                    // Data reaches the listener on every reload and on the very first result, even
                    // if that first result is not a reload.
                    if (searchResult.isReload() || this.initialLoad) {
                        Function1<? super SearchData, Unit> oneArgFunction2 = this.searchDataListener;
                        if (oneArgFunction2 != null) {
                            oneArgFunction2.invoke(searchResult.getSearchData());
                        }
                    }
                    if (this.initialLoad) {
                        Function0<Unit> zeroArgFunction = this.completionCallback;
                        if (zeroArgFunction != null) {
                            zeroArgFunction.invoke();
                        }
                    }
                    // A pending deal blocks the background refresh, so a deal-driven search is not
                    // overwritten by reloaded data.
                    if (searchResult.isReload() && !this.dealPending) {
                        // Runs SearchDataRefreshAction through Anko's doAsync, off the calling
                        // thread.
                        org.jetbrains.anko.AsyncKt.doAsync(searchResult, null, new SearchDataRefreshAction(searchResult, this, searchResult));
                    }
                } else {
                    // The flows differ, so applyCurrentFlow copies this controller's flow into
                    // SearchFlowState and sends its data.
                    applyCurrentFlow$default(this, false, 1, (Object) null);
                }
            } else {
                applyCurrentFlow$default(this, false, 1, (Object) null);
            }
        }
        // Cleared on every call, including a null result, so only the first call ever counts as
        // the initial load.
        this.initialLoad = false;
    }

    public final void setLoadingListener(Function1<? super Boolean, Unit> listener) {
        this.loadingListener = listener;
    }

    public final void setCompletionCallback(Function0<Unit> callback) {
        this.completionCallback = callback;
    }

    /**
     * Bit 1 of i selects the default, which is false. Every call in this class passes 1, so
     * isPublicMkt is always false on these paths.
     */
    public static /* synthetic */ void applyCurrentFlow$default(SearchController searchController, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        searchController.applyCurrentFlow(z);
    }

    /**
     * Synchronized so two callers cannot interleave setting the shared flow and sending data.
     * Recent data wins over chat, chat over miles, and with none of them the deal or default page
     * config is used.
     */
    public final synchronized void applyCurrentFlow(boolean isPublicMkt) {
        SearchFlow searchFlow = this.currentFlow;
        SearchFlowState.setCurrentFlow(searchFlow);
        if (this.recentSearchData != null) {
            SearchData recentData = this.recentSearchData;
            if (recentData != null) {
                recentData.setActive(true);
                postSearchDataChange(recentData);
                // The departure and arrival pair is skipped when the trip type value is "M".
                if (!Objects.equals(recentData.getTrip().getTripType().getValue(), "M")) {
                    postDepartureArrival(recentData.getAirportData().getDepartureCode(), recentData.getAirportData().getArrivalCode());
                }
            }
        } else if (this.chatSearchData != null) {
            SearchData chatData = this.chatSearchData;
            if (chatData != null) {
                chatData.setActive(true);
                postSearchDataChange(chatData);
            }
        } else if (this.milesSearchData != null) {
            // This branch only checks that miles data was set. The data sent is built fresh from
            // the trip-type config, pinned and active, and the search as a whole is marked loaded.
            SearchData searchData = SearchHelpersKt.parseSearchData(null, this.searchPageResponse, isPublicMkt);
            SearchManagement.instance.setLoaded(true);
            searchData.setPinned(true);
            searchData.setActive(true);
            postSearchDataChange(searchData);
        } else {
            // With no stored flow data, initialization works from the page config and the selected
            // deal, which may be null. PostSearchDataAction receives the result.
            SearchHelpersKt.handleSearchDataInit(this.searchPageResponse, isPublicMkt, this.selectedDeal, PostSearchDataAction.instance);
        }
    }

    public final void setCurrentFlow(SearchFlow searchFlow) {
        this.currentFlow = searchFlow;
    }

    /**
     * Sends a calendar range. By default it runs from now to 361 days ahead. When the route-sale
     * flag is on, the restriction cache decides instead.
     */
    public final void dispatchSearchRequest() {
        Calendar instance = Calendar.getInstance();
        Calendar instanceOneYearAdded = Calendar.getInstance();
        // 6 is Calendar.DAY_OF_YEAR
        instanceOneYearAdded.add(6, 361);
        if (FeatureFlags.isEnabled(ResourceStore.instance.get("flightRouteSaleEnabled"))) {
            // Looks up the destinations cached for the origin stored in the route form. This is
            // empty until fetchRouteRestrictions has filled the cache.
            List<Destination> objects = RouteRestrictionCache.getRestrictionMap().get(this.restrictionParser.getOrigin());
            if (objects != null) {
                // Only the first destination whose code matches the stored destination is used;
                // the method returns right after it.
                for (Destination destinationItem : objects) {
                    if (Objects.equals(destinationItem.getCode(), this.restrictionParser.getDestination())) {
                        // Both times must be present to use the route's own window. If either is
                        // missing, the default range applies.
                        if (destinationItem.getFlightStartTime() != null && destinationItem.getFlightEndTime() != null) {
                            long startTime = destinationItem.getFlightStartTime();
                            long endTime = destinationItem.getFlightEndTime();
                            EventBus.getInstance().b(new CalendarRangeEvent(startTime, endTime, this.searchPageResponse.getRouteBanner()));
                        } else {
                            long it2 = instance.getTimeInMillis();
                            long it3 = instanceOneYearAdded.getTimeInMillis();
                            EventBus.getInstance().b(new CalendarRangeEvent(it2, it3, this.searchPageResponse.getRouteBanner()));
                        }
                        return;
                    }
                }
            }
            // Reached when the origin has no cached entry or no destination matches. No range is
            // sent in that case; at most a loading-state event is sent.
            dispatchStateIfReady();
            return;
        }
        // Flag off, so the default range is sent.
        long it4 = instance.getTimeInMillis();
        long it5 = instanceOneYearAdded.getTimeInMillis();
        EventBus.getInstance().b(new CalendarRangeEvent(it4, it5, this.searchPageResponse.getRouteBanner()));
    }

    public final void postBooleanEvent(boolean booleanValue) {
        EventBus.getInstance().b(new BooleanEvent(booleanValue));
    }

    /**
     * Does nothing for a null context. Otherwise a new DxSearchFlow replaces the stored one, is
     * subscribed before the search launches, and passes the allowCustomMkt flag along.
     */
    public final void startSearchTask(SearchData searchData, Context context, Function1<? super ProfileDetails, Unit> onSuccess, Function1<? super String, Unit> onError) {
        if (context != null) {
            this.searchRequest = new DxSearchFlow(EventBus.getInstance(), context);
            DxSearchFlow dxSearchFlow = this.searchRequest;
            if (dxSearchFlow != null) {
                dxSearchFlow.subscribe();
            }
            DxSearchFlow dxSearchFlow2 = this.searchRequest;
            if (dxSearchFlow2 != null) {
                dxSearchFlow2.launchSearch(searchData, FeatureFlags.isEnabled(ResourceStore.instance.get("allowCustomMkt")), onSuccess, onError);
            }
        }
    }

    public final void postMilesAndCashObject(MilesAndCashObject milesAndCashObject, ArrayList<String> restrictedPaxTypes) {
        EventBus.getInstance().b(new MilesAndCashEvent(milesAndCashObject, restrictedPaxTypes));
    }

    public final void postTabView(TabViewObject tabViewObject) {
        EventBus.getInstance().b(new TabViewEvent(tabViewObject));
    }

    public final void postMilesAndCashList(ArrayList<MilesAndCashObject> milesAndCashList, ArrayList<String> restrictedPaxTypes) {
        EventBus.getInstance().b(new MilesAndCashListEvent(milesAndCashList, restrictedPaxTypes));
    }

    public final void postPaxSelection(ArrayList<PaxObject> paxList, ArrayList<PaxInfoType> paxInfoTypes) {
        EventBus.getInstance().b(new PaxSelectionEvent(paxList, paxInfoTypes));
    }

    public final void postIntEvent(int id) {
        EventBus.getInstance().b(new IntEvent(id));
    }

    /**
     * Sends the cabin filters before the pax filters, although the parameters list the pax sets
     * first.
     */
    public final void postPaxCabinFilters(LinkedHashSet<String> disabledPaxList, LinkedHashSet<String> enabledPaxList, LinkedHashSet<String> disabledCabinList, LinkedHashSet<String> enabledCabinList) {
        EventBus.getInstance().b(new CabinFilterEvent(disabledCabinList, enabledCabinList));
        EventBus.getInstance().b(new PaxFilterEvent(disabledPaxList, enabledPaxList));
    }
}
