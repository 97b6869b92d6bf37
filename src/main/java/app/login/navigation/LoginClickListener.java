/*
 * Handles the login button. It reads and trims both fields and validates them through the
 * fragment. Only when both pass and the network is available does it start a login through the
 * fragment's ProfileManager; offline it shows an error toast instead.
 */
package app.login.navigation;

import android.text.Editable;
import android.view.View;

import app.config.remote.ResourceStore;
import app.util.AndroidUtils;
import app.profile.session.ProfileManager;

import kotlin.text.StringsKt;

final class LoginClickListener implements View.OnClickListener {
   final LoginFragment activity;

   @Override
   public final void onClick(View view) {
      Editable emailText = this.activity.getEmailTextInput().getTextInputEditText().getText();
      // Trimming means surrounding spaces neither fail validation nor reach the login call.
      String email = StringsKt.trim(emailText).toString();
      Editable passwordText = this.activity.getPasswordTextInput().getTextInputEditText().getText();
      String password = StringsKt.trim(passwordText).toString();
      // Both fields are validated, so each shows its own error; a failed check ends the click here
      // with nothing more done.
      if(LoginFragment.validateCredentialsFor(this.activity, email, password)) {
         if(AndroidUtils.isNetworkStatusAvailable(LoginFragment.getSafeContext(this.activity))) {
            ProfileManager loginService = LoginFragment.getLoginService(this.activity);
            LoginSuccessAction successAction = new LoginSuccessAction(this);
            ProfileManager.login(loginService, email, password, null, successAction, 4, null);
         } else {
            LoginFragment fragment = this.activity;
            ResourceStore.Companion resourceStore = ResourceStore.companion;
            fragment.showError(resourceStore.get("tx_merciapps_no_internet"));
         }
      }

   }

   LoginClickListener(LoginFragment loginFragment) {
      this.activity = loginFragment;
   }
}
