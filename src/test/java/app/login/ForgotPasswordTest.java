/*
 * Opens the forgotten-password page from the login page and sends a member id. It then checks the
 * page's email-sent state, the user id stored in the preferences and the reset link mailed for
 * that id.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.LoginActivity;
import app.config.remote.ResourceStore;
import app.login.forgotpassword.view.ForgotPasswordFragment;
import app.login.navigation.LoginFragment;
import app.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends LoyaltyScreenTest {
    @Test
    public void sendingAMemberIdReachesTheEmailSentStateAndMailsTheMemberAResetLink() throws Exception {
        LoginActivity host = tapHeaderIcon();
        ((LoginFragment) screen(host)).forgotPasswordText.performClick();
        await(() -> screen(host) instanceof ForgotPasswordFragment && screen(host).getView() != null);
        ForgotPasswordFragment page = (ForgotPasswordFragment) screen(host);
        // Paused and resumed without a stop (a window over it): the answer still reaches the page.
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        // commitNow applies each cap at once, so the page has been paused and resumed before the
        // member id is typed.
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        page.getEmailInput().getTextInputEditText().setText("100200300");
        page.getSendEmailButton().performClick();
        await(() -> page.getGoToHomeButton().getVisibility() == View.VISIBLE);
        assertEquals(ResourceStore.getString("tx_merciapps_loyalty_email_sent_label"), page.getForgotPasswordLabel().getText().toString());
        assertEquals(View.GONE, page.getSendEmailButton().getVisibility());
        // The id that was sent is the one left under USER_ID in the app's preferences.
        assertEquals("100200300", PreferenceStore.Companion.getPreferences().getString("USER_ID", ""));
        // The link mailed for the same id must be the app's password-reset deep link with a hash
        // parameter.
        assertTrue(mailedLink("100200300").startsWith("dalrotia://password-reset?hash="));
    }
}
