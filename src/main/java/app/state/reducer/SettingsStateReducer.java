/*
 * Reduces the single-field web view state: three actions each replace that field through copy, and
 * any other action returns the state unchanged. A null state first becomes the default built with
 * mask 1.
 */
package app.state.reducer;

import app.core.mobile.account.model.details.ProfileDetails;
import app.core.mobile.account.store.action.ClearProfileAction;
import app.core.mobile.account.store.action.SetProfileAction;
import app.core.mobile.account.store.action.SetProfileDetailsAction;
import app.booking.state.WebViewState;
import app.timetable2.TimeTableWebViewFactory;
import kotlin.jvm.internal.Intrinsics;
import redux.api.Action;

public final class SettingsStateReducer {
    public static final WebViewState reduceSettingsState(Action action, WebViewState state) {
        Intrinsics.checkParameterIsNotNull(action, "action");

        WebViewState intermediate = state != null ? state : new WebViewState(null, 1, null);

        if (action instanceof SetProfileAction) {
            intermediate = intermediate.copy(TimeTableWebViewFactory.createWebViewData(((SetProfileAction) action).getTitle(), ((SetProfileAction) action).getSubtitle(), ((SetProfileAction) action).getAvailability()));
        } else if (action instanceof SetProfileDetailsAction) {
            // Fresh details from the action's four values replace any earlier details as a whole.
            intermediate = intermediate.copy(new ProfileDetails(((SetProfileDetailsAction) action).getFirstName(), ((SetProfileDetailsAction) action).getLastName(), ((SetProfileDetailsAction) action).getEmail(), ((SetProfileDetailsAction) action).getPhone()));
        } else if (action instanceof ClearProfileAction) {
            // Mask 15 defaults all four ProfileDetails fields, so clearing stores an empty details
            // object rather than null.
            intermediate = intermediate.copy(new ProfileDetails(null, null, null, null, 15, null));
        }

        return intermediate;
    }
}
