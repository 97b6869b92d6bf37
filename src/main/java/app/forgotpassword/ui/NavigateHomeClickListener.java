/*
 * Click handler that posts a navigation event from the forgot-password fragment to the home
 * destination, passing the host activity looked up at click time.
 */
package app.forgotpassword.ui;

import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter;

import android.view.View;

import app.bus.EventBus;
import app.mobile.core.domain.event.navigation.NavigationEvent;

import java.lang.ref.WeakReference;

public final class NavigateHomeClickListener implements View.OnClickListener {
    final ForgotPasswordPresenter fragment;

    @Override
    public final void onClick(View view) {
        // The activity goes in a WeakReference so the posted event does not keep it from being
        // collected.
        EventBus.getInstance().post(new NavigationEvent("FORGOT_PASSWORD_FRAGMENT", "HOME", new WeakReference(ForgotPasswordPresenter.getActivity(this.fragment)), null, 8, null));
    }

    public NavigateHomeClickListener(ForgotPasswordPresenter presenter) {
        this.fragment = presenter;
    }
}
