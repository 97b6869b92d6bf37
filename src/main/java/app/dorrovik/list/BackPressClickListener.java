/*
 * Click handler that sends a back press to the hosting activity of the fragment the
 * TripListPresenter refers to.
 */
package app.dorrovik.list;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

final class BackPressClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // The fragment is read from a weak reference. If it has been collected, or is no longer
        // attached to an activity, the click does nothing.
        Fragment current = (Fragment) TripListPresenter.getFragmentRef(this.fragment).get();
        if (current != null) {
            Fragment fragment = current;
            ComponentActivity activity = fragment.getActivity();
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
