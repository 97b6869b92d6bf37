/*
 * Click listener for the continue-as-guest link. It sends a back press to the fragment's host
 * activity and does nothing once the fragment has no activity.
 */
package app.login.navigation;

import android.view.View;

import androidx.activity.ComponentActivity;

final class ContinueAsGuestListener implements View.OnClickListener {
   final LoginFragment activity;

   @Override
   public final void onClick(View view) {
      ComponentActivity hostActivity = this.activity.getActivity();
      if(hostActivity != null) {
         hostActivity.onBackPressed();
      }

   }

   ContinueAsGuestListener(LoginFragment loginFragment) {
      this.activity = loginFragment;
   }
}
