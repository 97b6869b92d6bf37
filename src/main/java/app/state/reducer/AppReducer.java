package app.state.reducer;

import app.booking.state.DetailViewState;
import app.booking.state.ListViewState;
import app.booking.state.UserState;
import app.booking.state.VoucherState;
import app.booking.state.WebViewState;
import app.core.base.feature.events.navigation.JsonEvent;
import com.dalrotia.mdp.webview.util.HeaderState;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.navigation.DismissDialogsEvent;
import app.navigation.RequestPasswordResetEvent;
import app.navigation.SetLoadingEvent;
import app.shared.data.state.StateChange;
import app.state.AppEvent;
import app.store.actions.StoreAction;
import redux.api.Action;

/**
 * The store's root reducer: runs every slice reducer on each action. A slice reducer returns its
 * slice unchanged for an action it does not handle.
 */
public final class AppReducer {
    private AppReducer() {
    }

    public static AppEvent reduce(Action action, AppEvent state) {
        return new AppEvent(
                BookingStateReducer.reduceBookingState(action, state == null ? null : state.getBookingState()),
                SearchStateReducer.reduceSearchModel(action, state == null ? null : state.getSearchModel()),
                SearchStateReducer.reduceSearchResult(action, state == null ? null : state.getSearchResult()),
                // SettingsStateReducer takes its slice once its model classes build.
                ListStateReducer.reduceListState(action, state == null ? null : state.getListViewState()),
                DetailStateReducer.reduceDetailState(action, state == null ? null : state.getDetailViewState()),
                TagStateReducer.reduceTagState(action, state == null ? null : state.getVoucherState()),
                reduceWebViewState(action, state == null ? null : state.getWebViewState()),
                reduceUserState(action, state == null ? null : state.getUserState()),
                EnrollStateReducer.reduceEnrollState(action, state == null ? null : state.getEnrollState()),
                reduceStateChange(action, state == null ? null : state.getStateChange()),
                reduceNavigation(action, state == null ? null : state.getNavigationEvent()),
                action instanceof app.events.LoginErrorEvent || action instanceof app.events.LoginSuccessEvent
                        || action instanceof app.events.ProfileRefreshEvent || action instanceof app.events.TimeTableDataEvent ? action : null,
                HomeStateReducer.reduceHomeState(action, state == null ? null : state.getHomeState()));
    }

    /**
     * A reset request shows the confirming step (success); the loading flag the reset result sets
     * finishes it; dismissing the dialogs clears both.
     */
    static UserState reduceUserState(Action action, UserState state) {
        if (action instanceof RequestPasswordResetEvent) {
            return new UserState(true, false);
        } else if (action instanceof SetLoadingEvent) {
            return new UserState(false, ((SetLoadingEvent) action).getLoading());
        } else if (action instanceof DismissDialogsEvent) {
            return new UserState(false, false);
        }
        return state != null ? state : new UserState(false, false);
    }

    /** The analytics change a StoreAction carries; FirebaseAnalyticsTracker logs each one. */
    static StateChange reduceStateChange(Action action, StateChange state) {
        if (action instanceof StoreAction) {
            return new StateChange(((StoreAction) action).getKey(), ((StoreAction) action).getData());
        }
        return state != null ? state : new StateChange(null, null);
    }

    /**
     * The page header a web page sends (JsonEvent) is held only for the dispatch that carried it,
     * so a later page does not take it for its own.
     */
    static WebViewState reduceWebViewState(Action action, WebViewState state) {
        if (action instanceof JsonEvent) {
            return new WebViewState(HeaderState.parse(((JsonEvent) action).getJson()));
        }
        return state == null || state.getData() instanceof HeaderState ? new WebViewState(null, 1, null) : state;
    }

    /** Holds a navigation only for the dispatch that carried it, so it is handled once. */
    static NavigationEvent reduceNavigation(Action action, NavigationEvent state) {
        return action instanceof NavigationEvent ? (NavigationEvent) action : null;
    }
}
