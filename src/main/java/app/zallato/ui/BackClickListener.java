/*
 * Click listener that turns a tap into a back press on the host fragment's activity, and ignores
 * taps while the fragment has no activity.
 */
package app.zallato.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

final class BackClickListener implements View.OnClickListener {
   final PreferencesFragment host;

   @Override
   public final void onClick(View view) {
      ComponentActivity activity = host.getActivity();
      if (activity != null) {
         activity.onBackPressed();
      }
   }

   BackClickListener(PreferencesFragment host) {
      this.host = host;
   }
}
