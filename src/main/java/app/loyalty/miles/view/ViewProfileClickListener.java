/*
 * On click, posts a NavigationEvent built with "VIEW_PROFILE" and "ACCOUNT_INFORMATION" on the
 * default EventBus. The event holds the activity weakly and carries the current profile state in a
 * bundle.
 */
package app.loyalty.miles.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;

import app.bus.EventBus;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.ui.claim.screen.ProfileScreenViews;

import java.lang.ref.WeakReference;

import kotlin.Pair;

final class ViewProfileClickListener implements View.OnClickListener {
    final ProfilePresenter activity;
    final Drawable icon;
    final ProfileScreenViews owner;

    ViewProfileClickListener(ProfileScreenViews profileScreenViews, ProfilePresenter profilePresenter, Drawable drawable) {
        this.owner = profileScreenViews;
        this.activity = profilePresenter;
        this.icon = drawable;
    }

    @Override
    public final void onClick(View view) {
        // The WeakReference lets the activity be collected if it is destroyed while the event is
        // still held. The profile state is read at click time under the key "profileData" and can
        // be null.
        EventBus.getDefault().post(new NavigationEvent("VIEW_PROFILE", "ACCOUNT_INFORMATION", new WeakReference<AppCompatActivity>(ProfilePresenter.getActivity(this.activity)), BundleKt.bundleOf(new Pair<>("profileData", this.owner.getProfileState()))));
    }
}
