/*
 * Signs the user out on click, in this order. Consent is cleared first, so the "login" value
 * tracked next is read from the cleared flag. Then the loyalty tier is blanked, no-op handlers are
 * registered for both user-profile keys, and the activity receives a back press.
 */
package app.loyalty.miles.view;

import android.view.View;

import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;

final class LogoutClickListener implements View.OnClickListener {
    final ProfilePresenter owner;

    LogoutClickListener(ProfilePresenter profilePresenter) {
        this.owner = profilePresenter;
    }

    @Override
    public final void onClick(View view) {
        DeviceInfoHolder.setConsent(false);
        Analytics.track("login", String.valueOf(DeviceInfoHolder.isConsent()));
        Analytics.track("loyaltyTier", "");
        AnalyticsTracker.Companion.register("DB_USERPROFILES", EmptyFunctionA.INSTANCE);
        AnalyticsTracker.Companion.register("DB_USERPROFILES_RESPONSE", EmptyFunctionB.INSTANCE);
        ProfilePresenter.getActivity(this.owner).onBackPressed();
    }
}
