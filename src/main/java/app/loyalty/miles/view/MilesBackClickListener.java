/*
 * Back-button handler for the miles screen. Each tap calls onBackPressed on the activity held by
 * the presenter.
 */
package app.loyalty.miles.view;

import android.view.View;

final class MilesBackClickListener implements View.OnClickListener {
    final MilesPresenter presenter;

    MilesBackClickListener(MilesPresenter milesPresenter) {
        this.presenter = milesPresenter;
    }

    @Override
    public final void onClick(View view) {
        MilesPresenter.getActivity(this.presenter).onBackPressed();
    }
}
