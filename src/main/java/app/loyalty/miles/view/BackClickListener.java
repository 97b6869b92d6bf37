/*
 * Handles a click by forwarding it as a back press to the activity that
 * ProfilePresenter.getActivity returns for the owning presenter.
 */
package app.loyalty.miles.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ProfilePresenter owner;

    BackClickListener(ProfilePresenter profilePresenter) {
        this.owner = profilePresenter;
    }

    @Override
    public final void onClick(View view) {
        ProfilePresenter.getActivity(this.owner).onBackPressed();
    }
}
