package app.dorrovik.list;

import android.view.View;

import androidx.activity.c_2;
import androidx.fragment.app.k_2;

final class BackPressClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // The fragment is held weakly. If it, or the activity taken from it, is absent, the click
        // does nothing.
        k_2 current = (k_2) TripListPresenter.getFragmentRef(this.fragment).get();
        if (current != null) {
            k_2 fragment = current;
            c_2 activity = fragment.Xb();
            if (activity != null) {
                activity.onBackPressed();
            }
        }

    }

    BackPressClickListener(TripListPresenter fragment, boolean backEnabled) {
        this.fragment = fragment;
        this.backEnabled = backEnabled;
    }

    final TripListPresenter fragment;
    final boolean backEnabled;
}
