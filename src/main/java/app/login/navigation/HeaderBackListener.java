/*
 * Click listener that LoginFragment puts on the header back arrow only when the arrow is shown. It
 * forwards a back press to the host activity, if there is one.
 */
package app.login.navigation;

import android.view.View;

import androidx.activity.ComponentActivity;

final class HeaderBackListener implements View.OnClickListener {
   final LoginFragment activity;

   @Override
   public final void onClick(View view) {
      ComponentActivity hostActivity = this.activity.getActivity();
      if(hostActivity != null) {
         hostActivity.onBackPressed();
      }

   }

   HeaderBackListener(LoginFragment loginFragment) {
      this.activity = loginFragment;
   }
}
