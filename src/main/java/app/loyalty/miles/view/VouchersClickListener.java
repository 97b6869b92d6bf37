/*
 * Profile screen tap handler that requests navigation from VIEW_PROFILE to VOUCHERS. Each click
 * packs the current profile state under profileData in a bundle, weakly references the presenter's
 * activity, and passes the NavigationEvent to the object EventBus.get() returns.
 */
package app.loyalty.miles.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.os.BundleKt;

import app.bus.EventBus;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.ui.claim.screen.ProfileScreenViews;
import kotlin.Pair;

import java.lang.ref.WeakReference;

final class VouchersClickListener implements View.OnClickListener {
    final ProfilePresenter presenter;
    final ProfileScreenViews view;
    final Drawable drawable;

    VouchersClickListener(ProfileScreenViews view, ProfilePresenter profilePresenter, Drawable drawable) {
        this.view = view;
        this.presenter = profilePresenter;
        this.drawable = drawable;
    }

    @Override
    public final void onClick(View view) {
        // The profile state is read on each tap rather than cached at construction.
        EventBus.get().b(new NavigationEvent("VIEW_PROFILE", "VOUCHERS", new WeakReference(ProfilePresenter.getActivity(this.presenter)), BundleKt.bundleOf(new Pair<>("profileData", this.view.getProfileState()))));
    }
}
