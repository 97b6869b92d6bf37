/*
 * Runnable that starts a Picasso load of the stored URL into a new LoyaltyCardLoadCallback. When
 * the image arrives or fails, the callback reads the views and presenter kept in this object's
 * fields.
 */
package app.loyalty.miles.view;

import app.ui.claim.screen.ProfileScreenViews;

import com.squareup.picasso.Picasso;

final class LoyaltyCardLoadRunnable implements Runnable {
    final ProfilePresenter activity;
    final ProfileScreenViews owner;
    final String url;

    LoyaltyCardLoadRunnable(ProfileScreenViews profileScreenViews, ProfilePresenter profilePresenter, String str) {
        this.owner = profileScreenViews;
        this.activity = profilePresenter;
        this.url = str;
    }

    @Override
    public final void run() {
        Picasso.get().load(this.url).into(new LoyaltyCardLoadCallback(this));
    }
}
