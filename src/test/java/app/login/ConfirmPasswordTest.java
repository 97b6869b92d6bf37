package app.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.remote.ResourceStore;
import app.password.confirm.ConfirmPasswordFragment;
import com.dalrotia.mdesmdp.PhoneScreen;
import com.dalrotia.mdesmdp.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPasswordTest extends LoyaltyScreenTest {
    @Test
    public void theMailedResetLinkOpensTheAppOnTheNewPinPageAndTheNewPinSignsIn() throws Exception {
        // The member asked for a new PIN (the forgotten-password page's request); the link came by mail.
        assertEquals("OK", almsCall("forgotPassword", "{\"id\":\"100200311\"}").getString("status"));
        // A tap on the link starts the app with it; the launch pages pass as on any start.
        PhoneScreen.passLaunchPages(PhoneScreen.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(mailedLink("100200311")))));
        // The launch loads the app data from the asset (the server's usual port); the test's server runs elsewhere.
        loadAppData();
        MainActivity main = startNext(MainActivity.class);
        await(() -> screen(main) instanceof ConfirmPasswordFragment && screen(main).getView() != null);

        ConfirmPasswordFragment page = (ConfirmPasswordFragment) screen(main);
        page.getPasswordInput().getTextInputEditText().setText("2468");
        page.getRepeatPasswordInput().getTextInputEditText().setText("2468");
        page.getConfirmPasswordButton().performClick();
        await(() -> page.getGoToLoginButton().getVisibility() == View.VISIBLE);
        assertEquals(ResourceStore.getString("tx_merciapps_loyalty_cnfrm_pwd_login_label"), page.getConfirmPageLabel().getText().toString());
        assertEquals(View.GONE, page.getConfirmPasswordButton().getVisibility());
        assertEquals("OK", almsCall("login", "{\"id\":\"100200311\",\"pin\":\"2468\"}").getString("status"));
    }
}
