/*
 * Forwards a click to the hosting activity's back handling; while the fragment has no activity the
 * click does nothing.
 */
package app.checkin.form;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final CheckinFragment fragment;

  @Override public final void onClick(View it) {
    androidx.activity.ComponentActivity activity = fragment.getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }

  BackClickListener(CheckinFragment checkinFragment) {
    this.fragment = checkinFragment;
  }
}
