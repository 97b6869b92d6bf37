package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.login.navigation.LoginFragment;
import app.prefs.PreferenceStore;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoyaltyScreenTest {
    private LoginFragment login;

    @Before
    public void openLogin() {
        login = open(LoginFragment.create(null));
    }

    /** The screen leaves, so it stops following the app's store, which outlives a test. */
    @After
    public void closeLogin() {
        login.getParentFragmentManager().beginTransaction().remove(login).commitNow();
    }

    private void signIn(String id, String pin) {
        login.getEmailTextInput().getTextInputEditText().setText(id);
        login.getPasswordTextInput().getTextInputEditText().setText(pin);
        login.loginButton.performClick();
    }

    @Test
    public void memberPinStoresEncryptedCredentialsAndProfile() throws Exception {
        // The app's storage outlives a test: a profile an earlier test stored is cleared first.
        clearStoredProfiles();
        signIn("100200300", "1234");
        AtomicReference<String> profiles = new AtomicReference<>();
        await(() -> {
            AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });
        assertTrue(profiles.get(), profiles.get().contains("\"firstName\":\"Ann\"") && profiles.get().contains("\"miles\":\"42500\""));
        assertEquals("100200300", PreferenceStore.Companion.getPreferences().getString("user_name", ""));
        String pin = PreferenceStore.Companion.getPreferences().getString("user_pwd", "");
        assertTrue(pin.length() > 0);
        assertNotEquals("1234", pin);
        assertTrue(DeviceInfoHolder.isConsent());
    }

    @Test
    public void wrongPinShowsTheServersMessage() throws Exception {
        signIn("100200300", "9999");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid member ID or PIN", ShadowToast.getTextOfLatestToast());
    }
}
