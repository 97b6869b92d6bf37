package app.login;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.remote.ResourceStore;
import app.login.forgotpassword.view.ForgotPasswordFragment;
import app.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends LoyaltyScreenTest {
    @Test
    public void sendingAMemberIdReachesTheEmailSentState() throws Exception {
        ForgotPasswordFragment page = open(ForgotPasswordFragment.Companion.create(null));
        page.getEmailInput().getTextInputEditText().setText("100200300");
        page.getSendEmailButton().performClick();
        await(() -> page.getGoToHomeButton().getVisibility() == View.VISIBLE);
        assertEquals(ResourceStore.getString("tx_merciapps_loyalty_email_sent_label"), page.getForgotPasswordLabel().getText().toString());
        assertEquals(View.GONE, page.getSendEmailButton().getVisibility());
        assertEquals("100200300", PreferenceStore.Companion.getPreferences().getString("USER_ID", ""));
    }
}
