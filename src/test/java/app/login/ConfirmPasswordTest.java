package app.login;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.remote.ResourceStore;
import app.password.confirm.ConfirmPasswordFragment;
import app.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPasswordTest extends LoyaltyScreenTest {
    /** The reset link's hash, as the server's forgotPassword hands it out. */
    private static String resetHash(String memberId) throws Exception {
        URL url = new URL("http://" + ResourceStore.getValue("host") + "/merciClientWS/api/mobile/alms/forgotPassword");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"id\":\"" + memberId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("hash");
    }

    @Test
    public void aNewPasswordFromTheResetLinkIsChangedAndTheLoginOffered() throws Exception {
        PreferenceStore.Companion.getPreferences().edit().putString("EXPIRABLE_LINK_HASH", resetHash("100200311")).commit();
        ConfirmPasswordFragment page = open(ConfirmPasswordFragment.Companion.newInstance(null));
        page.getPasswordInput().getTextInputEditText().setText("5678");
        page.getRepeatPasswordInput().getTextInputEditText().setText("5678");
        page.getConfirmPasswordButton().performClick();
        await(() -> page.getGoToLoginButton().getVisibility() == View.VISIBLE);
        assertEquals(ResourceStore.getString("tx_merciapps_loyalty_cnfrm_pwd_login_label"), page.getConfirmPageLabel().getText().toString());
        assertEquals(View.GONE, page.getConfirmPasswordButton().getVisibility());
        assertEquals("", PreferenceStore.Companion.getPreferences().getString("EXPIRABLE_LINK_HASH", null));
    }
}
