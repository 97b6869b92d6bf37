/*
 * Handles a click by calling openMilesSearch on the owning ProfilePresenter.
 */
package app.loyalty.miles.view;

import android.view.View;

final class ProfileBackClickListener implements View.OnClickListener {
    final ProfilePresenter owner;

    ProfileBackClickListener(ProfilePresenter profilePresenter) {
        this.owner = profilePresenter;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openMilesSearch();
    }
}
