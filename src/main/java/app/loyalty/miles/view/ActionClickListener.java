/*
 * Click handler that passes every tap on its view to the held ProfilePresenter's openMilesSearch.
 * It does not look at which view was clicked.
 */
package app.loyalty.miles.view;

import android.graphics.drawable.Drawable;
import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ProfilePresenter presenter;
    final Drawable drawable;

    /**
     * Both references are stored as given, with no null check.
     */
    ActionClickListener(ProfilePresenter profilePresenter, Drawable drawable) {
        this.presenter = profilePresenter;
        this.drawable = drawable;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.openMilesSearch();
    }
}
