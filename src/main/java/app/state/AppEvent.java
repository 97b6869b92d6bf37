/*
 * Holds one snapshot of the store's root state. Its thirteen final slices are set by the
 * constructor and read through getters, so an instance never changes once built. AppReducer.reduce
 * makes a new instance for each action through the thirteen-argument constructor. It feeds each
 * slice reducer the previous instance's getter, or null when there is no previous state. The two
 * shorter constructors chain into the full one and pass null for the trailing slices; a null
 * homeState becomes HomeState() on the next reduce. getBookingState and getState return the same
 * slice.
 */
package app.state;

import app.booking.state.BookingState;
import app.booking.state.DetailViewState;
import app.booking.state.EnrollState;
import app.booking.state.HomeState;
import app.booking.state.ListViewState;
import app.booking.state.SearchModel;
import app.booking.state.SearchResult;
import app.booking.state.UserState;
import app.booking.state.VoucherState;
import app.booking.state.WebViewState;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.shared.data.state.StateChange;

/**
 * The store's root state: one slice per screen family, each built by its reducer in AppReducer.
 */
public final class AppEvent {
    private final BookingState bookingState;
    private final SearchModel searchModel;
    private final SearchResult searchResult;
    private final ListViewState listViewState;
    private final DetailViewState detailViewState;
    private final VoucherState voucherState;
    private final WebViewState webViewState;
    private final UserState userState;
    private final EnrollState enrollState;
    /**
     * Carried over unchanged until the next StoreAction replaces it, so it holds the latest
     * analytics change rather than one per action.
     */
    private final StateChange stateChange;
    /**
     * Unlike most slices, this one is not carried over: reduceNavigation ignores the previous
     * value.
     */
    private final NavigationEvent navigationEvent;
    /**
     * Typed as a bare Action because AppReducer passes through any of four unrelated event types
     * here; nothing from the previous state is kept.
     */
    private final redux.api.Action sessionEvent;
    /**
     * Null when the instance is built through either shorter constructor.
     */
    private final HomeState homeState;

    /**
     * Eleven-slice form; delegates with sessionEvent null.
     */
    public AppEvent(BookingState bookingState, SearchModel searchModel, SearchResult searchResult,
                    ListViewState listViewState, DetailViewState detailViewState, VoucherState voucherState,
                    WebViewState webViewState, UserState userState, EnrollState enrollState,
                    StateChange stateChange, NavigationEvent navigationEvent) {
        // A null here does no harm, because the next reduce fills the session slot from the action
        // alone.
        this(bookingState, searchModel, searchResult, listViewState, detailViewState, voucherState, webViewState,
                userState, enrollState, stateChange, navigationEvent, null);
    }

    /**
     * Twelve-slice form; delegates with homeState null.
     */
    public AppEvent(BookingState bookingState, SearchModel searchModel, SearchResult searchResult,
                    ListViewState listViewState, DetailViewState detailViewState, VoucherState voucherState,
                    WebViewState webViewState, UserState userState, EnrollState enrollState,
                    StateChange stateChange, NavigationEvent navigationEvent, redux.api.Action sessionEvent) {
        this(bookingState, searchModel, searchResult, listViewState, detailViewState, voucherState, webViewState,
                userState, enrollState, stateChange, navigationEvent, sessionEvent, null);
    }

    /**
     * Stores each argument as given, with no null checks or copies; AppReducer calls this form.
     */
    public AppEvent(BookingState bookingState, SearchModel searchModel, SearchResult searchResult,
                    ListViewState listViewState, DetailViewState detailViewState, VoucherState voucherState,
                    WebViewState webViewState, UserState userState, EnrollState enrollState,
                    StateChange stateChange, NavigationEvent navigationEvent, redux.api.Action sessionEvent,
                    HomeState homeState) {
        this.bookingState = bookingState;
        this.searchModel = searchModel;
        this.searchResult = searchResult;
        this.listViewState = listViewState;
        this.detailViewState = detailViewState;
        this.voucherState = voucherState;
        this.webViewState = webViewState;
        this.userState = userState;
        this.enrollState = enrollState;
        this.stateChange = stateChange;
        this.navigationEvent = navigationEvent;
        this.sessionEvent = sessionEvent;
        this.homeState = homeState;
    }

    public BookingState getBookingState() {
        return bookingState;
    }

    /** The booking state under the name the push settings read it by. */
    public BookingState getState() {
        return bookingState;
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public ListViewState getListViewState() {
        return listViewState;
    }

    public DetailViewState getDetailViewState() {
        return detailViewState;
    }

    public VoucherState getVoucherState() {
        return voucherState;
    }

    public WebViewState getWebViewState() {
        return webViewState;
    }

    public UserState getUserState() {
        return userState;
    }

    public EnrollState getEnrollState() {
        return enrollState;
    }

    public StateChange getStateChange() {
        return stateChange;
    }

    /** The navigation just dispatched, or null once any other action followed it. */
    public NavigationEvent getNavigationEvent() {
        return navigationEvent;
    }

    /** The sign-in event (refresh started, success, error) or timetable result just dispatched, else null. */
    public redux.api.Action getSessionEvent() {
        return sessionEvent;
    }

    /** The home page's slice: welcome text, static cards, dynamic views, location. */
    public HomeState getHomeState() {
        return homeState;
    }
}
